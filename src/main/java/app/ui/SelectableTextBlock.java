/*
 * Renders a text field decoration for a language choice. It reads the current LanguageOption from
 * a supplier and shows its value, or an empty string when there is none. It also wires in content,
 * label and leading slots built from the captured state, the title and the enabled flag, plus
 * default colors and padding.
 */
package app.ui;

import app.dispatch.ScreenLambda;
import app.flow.Interactions;
import app.speech.Composer;
import app.speech.MutableValue;
import app.ui.content.TitleContent;
import app.voice.data.LanguageOption;
import functions.Function2;
import functions.NullaryAction;
import lang.Unit;
import layout.Padding;
import material.FieldColors;
import material.FieldDefaults;
import runtime.lambdas.ComposableLambda;
import runtime.lambdas.ComposableLambdas;
import slots.EnabledStateLambda;
import textinput.InputOptions;

public final class SelectableTextBlock implements Function2 {
    public final NullaryAction content;
    public final boolean enabled;
    public final Interactions colors;
    public final Function2 action;
    public final MutableValue shape;
    public final String title;

    public SelectableTextBlock(NullaryAction nullaryAction, boolean z, Interactions interactions, Function2 function2, MutableValue mutableValue, String str) {
        this.content = nullaryAction;
        this.enabled = z;
        this.colors = interactions;
        this.action = function2;
        this.shape = mutableValue;
        this.title = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            FieldDefaults fieldDefaults = FieldDefaults.INSTANCE;
            NullaryAction nullaryAction = this.content;
            // The supplier is called on each composition pass, so the shown label follows its
            // latest result; a null option and a null value both become "".
            LanguageOption language = (LanguageOption) nullaryAction.invoke();
            String value = language != null ? language.getValue() : null;
            String label = value == null ? "" : value;
            // The same supplier and the MutableValue also feed the inner content slot through
            // ScreenLambda, so the slot and the label read one source.
            ComposableLambda content = ComposableLambdas.create(135825031, new ScreenLambda(17, nullaryAction, this.shape), composer);
            ComposableLambda labelContent = ComposableLambdas.create(327718541, new TitleContent((byte) 0, 5, this.title), composer);
            FieldColors interactionSource = FieldDefaults.colors(6, composer);
            Padding padding = FieldDefaults.contentPadding(fieldDefaults, 0.0f, 0.0f, 15);
            boolean z = this.enabled;
            Interactions interactions = this.colors;
            // The enabled flag goes both to decorationBox and to the leading slot, together with
            // the same Interactions object, so the two agree.
            ComposableLambda leading = ComposableLambdas.create(-196270365, new EnabledStateLambda(z, interactions), composer);
            fieldDefaults.decorationBox(label, content, z, true, InputOptions.DEFAULT, interactions, false, labelContent, this.action, null, interactionSource, padding, leading, composer, 12807216, 14155776, 15680);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
