/*
 * Adapts five composable functions of ScopedComposables to a two-argument function interface,
 * always passing the same stored owner and state. mode picks header, body, item, group or footer
 * content. Every branch casts the first argument to the composer and unboxes the second as an
 * Integer without using it. It then passes the stored flags, with bit 0 set, through v_2.C as the
 * changed value and returns wg.z_2.a.
 */
package app.dispatch;

import app.speech.a1_2;
import app.speech.o_2;
import app.speech.v_2;

public final class ComposeBlockLambda implements kh.e_2 {
    /**
     * Values 0 to 3 pick header, body, item or group content. Any other value runs footerContent.
     */
    public final int mode;
    public final c0.v0_2 owner;
    public final a1_2 state;
    /**
     * The low bit is forced on before each call. For example, flags 4 becomes 5 and flags 5 stays
     * 5 before v_2.C is applied.
     */
    public final int flags;

    /**
     * The third argument is stored as flags and the fourth as mode, which is the reverse of the
     * field order.
     */
    public ComposeBlockLambda(c0.v0_2 owner, a1_2 state, int i, int i2) {
        this.mode = i2;
        this.owner = owner;
        this.state = state;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                o_2 composer = (o_2) obj;
                ((Integer) obj2).intValue();
                int changed = v_2.C(this.flags | 1);
                ScopedComposables.headerContent(this.owner, this.state, composer, changed);
                return wg.z_2.a;
            case 1:
                o_2 composer2 = (o_2) obj;
                ((Integer) obj2).intValue();
                int changed2 = v_2.C(this.flags | 1);
                ScopedComposables.bodyContent(this.owner, this.state, composer2, changed2);
                return wg.z_2.a;
            case 2:
                o_2 composer3 = (o_2) obj;
                ((Integer) obj2).intValue();
                int changed3 = v_2.C(this.flags | 1);
                ScopedComposables.itemContent(this.owner, this.state, composer3, changed3);
                return wg.z_2.a;
            case 3:
                o_2 composer4 = (o_2) obj;
                ((Integer) obj2).intValue();
                int changed4 = v_2.C(this.flags | 1);
                ScopedComposables.groupContent(this.owner, this.state, composer4, changed4);
                return wg.z_2.a;
            default:
                o_2 composer5 = (o_2) obj;
                ((Integer) obj2).intValue();
                int changed5 = v_2.C(this.flags | 1);
                ScopedComposables.footerContent(this.owner, this.state, composer5, changed5);
                return wg.z_2.a;
        }
    }
}
