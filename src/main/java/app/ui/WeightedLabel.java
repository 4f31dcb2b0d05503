/*
 * Provides a composable body with three forms chosen by kind. Kind 0 shows ConfirmDialog with the
 * two actions. Kind 1 lays out a weighted text label followed by wrapped content. Any other kind
 * calls LayoutContainer with both actions and flags derived from 49. The two-argument constructor
 * always gives kind 1, while the four-argument one takes the kind from its last argument and does
 * not keep the third.
 */
package app.ui;

import androidx.compose.foundation.layout.LayoutWeightElement;

import app.speech.ComposeHelpers;
import app.speech.Composer;
import app.voice.data.LanguageOption;
import checks.Errors;
import functions.Function2;
import functions.NullaryAction;
import lang.Unit;
import material.Texts;
import runtime.lambdas.ComposableLambdas;
import slots.SlotLambda;

public final class WeightedLabel implements Function2 {
    public final int kind;
    public final NullaryAction label;
    public final NullaryAction content;

    public WeightedLabel(NullaryAction nullaryAction, NullaryAction nullaryAction2, int i, int kind) {
        this.kind = kind;
        this.label = nullaryAction;
        this.content = nullaryAction2;
    }

    public WeightedLabel(NullaryAction nullaryAction, NullaryAction nullaryAction2) {
        this.kind = 1;
        this.label = nullaryAction;
        this.content = nullaryAction2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                int flags = ComposeHelpers.updateFlags(1);
                ComposeScreensKt.ConfirmDialog(this.label, this.content, composer, flags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if (composer2.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    NullaryAction nullaryAction = this.label;
                    // The label supplier is read on each pass; a null option or a null value shows
                    // as an empty string.
                    LanguageOption language = (LanguageOption) nullaryAction.invoke();
                    String value = language != null ? language.getValue() : null;
                    if (value == null) {
                        value = "";
                    }
                    // The weight is fixed at 1, so the greater-than-zero check never fails; the
                    // true argument makes the element fill its weighted share.
                    float f = 1;
                    if (!(f > 0.0d)) {
                        Errors.illegalArgument("invalid weight; must be greater than zero");
                    }
                    LayoutWeightElement layoutWeightElement = new LayoutWeightElement(f, true);
                    Texts.text(value, layoutWeightElement, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 262140);
                    // The content action is wrapped in a SlotLambda and handed to ContentWrapper
                    // after the text is emitted, so the two sit in the same layout in that order.
                    ComposeScreensKt.ContentWrapper(ComposableLambdas.create(-539265474, new SlotLambda(8, this.content), composer2), composer2, 6);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                // A fixed 49 is passed through updateFlags here, unlike the fixed 1 used by kind
                // 0.
                int flags3 = ComposeHelpers.updateFlags(49);
                ComposeWidgets.LayoutContainer(this.label, this.content, composer3, flags3);
                return Unit.INSTANCE;
        }
    }
}
