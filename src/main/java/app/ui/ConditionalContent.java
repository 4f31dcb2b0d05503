/*
 * Provides one of two composable bodies, chosen by the constructor used. Kind 0 draws a background
 * from a Shade. Kind 1 shows a button whose label reads a remembered ButtonState. The level field
 * is the flags value in kind 0 and the value used to build the ButtonState in kind 1. In kind 1,
 * when level is above zero, an effect built from the action and that state is also launched.
 */
package app.ui;

import app.dispatch.ButtonLabelContent;
import app.speech.ButtonState;
import app.speech.ComposeHelpers;
import app.speech.Composer;
import app.speech.ComposerConstants;
import app.speech.EmptyMarker;
import functions.Function2;
import functions.NullaryAction;
import graphics.Shade;
import lang.Unit;
import material.Buttons;
import material.EffectBlock;
import runtime.lambdas.ComposableLambdas;

public final class ConditionalContent implements Function2 {
    public final int kind;
    public final int level;
    public final Object content;

    public ConditionalContent(Shade shade, int i) {
        this.kind = 0;
        this.content = shade;
        this.level = i;
    }

    public ConditionalContent(int i, NullaryAction nullaryAction) {
        this.kind = 1;
        this.level = i;
        this.content = nullaryAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Shade shade = (Shade) this.content;
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                ComposeScreensKt.DrawBackground(shade, composer, ComposeHelpers.updateFlags(this.level | 1));
                return Unit.INSTANCE;
            default:
                NullaryAction nullaryAction = (NullaryAction) this.content;
                Composer composer2 = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // The body runs unless the composer allows skipping; the decision uses the lowest
                // bit of the incoming flags and whether their low two bits equal 2.
                if (composer2.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    Object remembered = composer2.rememberedValue();
                    int i2 = this.level;
                    EmptyMarker empty = ComposerConstants.EMPTY;
                    // The ButtonState is created only while the slot still holds the EMPTY marker,
                    // so later passes reuse the same instance instead of building a new one.
                    if (remembered == empty) {
                        remembered = new ButtonState(i2);
                        composer2.updateRememberedValue(remembered);
                    }
                    ButtonState buttonState = (ButtonState) remembered;
                    // Each branch opens a replace group with its own key, and both are closed by
                    // the shared endGroup, so the composer's groups stay balanced whichever branch
                    // runs.
                    if (i2 > 0) {
                        composer2.startReplaceGroup(1002667467);
                        boolean f = composer2.changed(nullaryAction);
                        Object remembered2 = composer2.rememberedValue();
                        // The EffectBlock is rebuilt when the action instance changed or nothing
                        // is stored yet; otherwise the remembered one is reused.
                        if (f || remembered2 == empty) {
                            remembered2 = new EffectBlock(nullaryAction, buttonState, null, 17);
                            composer2.updateRememberedValue(remembered2);
                        }
                        ComposeHelpers.launchedEffect(Unit.INSTANCE, (Function2) remembered2, composer2);
                    } else {
                        composer2.startReplaceGroup(1001625898);
                    }
                    composer2.endGroup(false);
                    // The label content reads the same ButtonState that the effect was given, so
                    // the label and the effect share one state object.
                    Buttons.button(nullaryAction, null, false, null, null, null, null, null, ComposableLambdas.create(-964692088, new ButtonLabelContent(buttonState, 1), composer2), composer2, 805306368, 510);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
