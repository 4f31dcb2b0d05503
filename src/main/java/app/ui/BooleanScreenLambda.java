/*
 * Recomposition entry for BooleanScreen that re-renders it with the captured enabled flag and
 * passes w0.v_2.C(1) as its flags.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BooleanScreenLambda implements Function2 {
    public final boolean enabled;

    /**
     * The int argument is neither stored nor read.
     */
    public BooleanScreenLambda(boolean enabled, int ignored) {
        this.enabled = enabled;
    }

    /**
     * The incoming changed value is converted but unused, so the flags given to BooleanScreen
     * never depend on the caller.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        w0.o_2 composer = (w0.o_2) composerArg;
        ((Number) changedArg).intValue();
        ComposeScreensKt.BooleanScreen(this.enabled, composer, w0.v_2.C(1));
        return Unit.INSTANCE;
    }
}
