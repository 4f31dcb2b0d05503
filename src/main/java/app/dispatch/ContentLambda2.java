/*
 * Wraps a stored string as a composable content function that renders it through v7_2.b, with
 * every other parameter passed as zero, null or false. Both values of mode run identical code.
 */
package app.dispatch;

import s0.v7_2;
import app.speech.o_2;

public final class ContentLambda2 implements kh.e_2 {
    public final int mode;
    public final String text;

    public ContentLambda2(String str, int i) {
        this.mode = i;
        this.text = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o_2 composer = (o_2) obj;
        switch (this.mode) {
            case 0:
                // Number is used rather than Integer, so any boxed numeric type is accepted and
                // narrowed with intValue().
                int intValue = ((Number) obj2).intValue();
                String str = this.text;
                // N receives bit 0 of the changed value and whether the low two bits differ from
                // 2. When N returns false, Q() is called instead of rendering. For example, 2
                // gives N(0, false) and 3 gives N(1, true).
                if (composer.N(intValue & 1, (intValue & 3) != 2)) {
                    v7_2.b(str, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.Q();
                }
                return wg.z_2.a;
            default:
                int intValue2 = ((Number) obj2).intValue();
                String str2 = this.text;
                if (composer.N(intValue2 & 1, (intValue2 & 3) != 2)) {
                    v7_2.b(str2, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.Q();
                }
                return wg.z_2.a;
        }
    }
}
