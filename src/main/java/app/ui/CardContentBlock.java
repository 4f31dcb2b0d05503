/*
 * Holds the arguments of one ContrastText call and replays that call when invoked with a composer,
 * so the same modifier, text, action, style and composable lambda can be drawn again later.
 */
package app.ui;

import app.speech.ComposeHelpers;
import app.speech.Composer;
import functions.Function2;
import functions.NullaryAction;
import lang.Unit;
import material.ComponentStyle;
import modifier.UiModifier;
import runtime.lambdas.ComposableLambda;

public final class CardContentBlock implements Function2 {
    public final int bits;
    public final int mask;
    public final UiModifier state;
    public final String text;
    public final NullaryAction content;
    public final ComponentStyle style;
    public final ComposableLambda params;

    public CardContentBlock(UiModifier state, String str, NullaryAction nullaryAction, ComponentStyle componentStyle, ComposableLambda composableLambda, int i, int i2) {
        this.state = state;
        this.text = str;
        this.content = nullaryAction;
        this.style = componentStyle;
        this.params = composableLambda;
        this.bits = i;
        this.mask = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The integer passed to invoke is ignored; the stored bits get their low bit set before
        // being passed on, while the mask goes through unchanged.
        int flags = ComposeHelpers.updateFlags(this.bits | 1);
        ComposeWidgets.ContrastText(this.state, this.text, this.content, this.style, this.params, composer, flags, this.mask);
        return Unit.INSTANCE;
    }
}
