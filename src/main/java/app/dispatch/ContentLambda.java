/*
 * Renders content from one PlaybackModel, chosen by kind. Kind 0 calls LayoutWithDivider with a
 * ScreenLambda2 over the same model. Any other kind passes the model's color and the p1.f0_2.a
 * shape into the modifier chain given to c0.e_2.b. Both kinds first call N with bits taken from
 * changed, and they call only Q when N returns false.
 */
package app.dispatch;

import app.playback.PlaybackModel;
import app.ui.ComposeScreensKt;

import c0.q1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    public final PlaybackModel model;
    public final int kind;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0:
                w0.o_2 composer = (w0.o_2) composerArg;
                int intValue = ((Number) changedArg).intValue();
                // For changed 3, N gets (1, true); for changed 2, it gets (0, false).
                if (!composer.N(intValue & 1, (intValue & 3) != 2)) {
                    composer.Q();
                } else {
                    // The inner ScreenLambda2 has kind 0 and is wrapped by e1.l_2.d under a fixed
                    // key; the two leading nulls and the trailing 384 and 3 are passed as they
                    // stand.
                    ComposeScreensKt.LayoutWithDivider(null, null, e1.l_2.d(-690550313, new ScreenLambda2(model, 0), composer), composer, 384, 3);
                }
                return Unit.INSTANCE;
            default:
                w0.o_2 composer2 = (w0.o_2) composerArg;
                int intValue2 = ((Number) changedArg).intValue();
                if (!composer2.N(intValue2 & 1, (intValue2 & 3) != 2)) {
                    composer2.Q();
                } else {
                    // color is read from the model on each invocation, so a new value takes effect
                    // the next time this branch runs.
                    long color = model.color;
                    p1.e0_2 shape = p1.f0_2.a;
                    c0.e_2.b(i1.a_2.a(androidx.compose.foundation.a_2.a(i1.p_2.a, color, shape)
                            .b(androidx.compose.foundation.layout.d_2.a), new q1_2(3, 1)), composer2);
                }
                return Unit.INSTANCE;
        }
    }

    public ContentLambda(PlaybackModel model, int kind) {
        this.kind = kind;
        this.model = model;
    }
}
