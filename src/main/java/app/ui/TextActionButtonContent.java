/*
 * Recomposition lambda that re-invokes TextActionButton with the captured text, enabled flag, icon
 * and click action.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TextActionButtonContent implements Function2 {
    public final v1.f_2 icon;
    public final int changed;
    public final Function0 onClick;
    public final boolean enabled;
    public final String text;

    public TextActionButtonContent(String text, boolean enabled, v1.f_2 icon, Function0 onClick, int changed) {
        this.text = text;
        this.enabled = enabled;
        this.icon = icon;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        w0.o_2 composer = (w0.o_2) composerArg;
        ((Number) changedArg).intValue();
        // Bit 0 is forced on in the stored flags before w0.v_2.C. A stored changed of 6 becomes 7,
        // and 7 stays 7. The incoming changedArg is read but never used.
        int changedFlags = w0.v_2.C(this.changed | 1);
        ComposeScreensKt.TextActionButton(this.text, this.enabled, this.icon, this.onClick, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
