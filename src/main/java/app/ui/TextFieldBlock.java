/*
 * Replays a LongPressLabel call with a captured modifier, text, two actions and an enabled flag
 * whenever a composer invokes it.
 */
package app.ui;

import app.speech.ComposeHelpers;
import app.speech.Composer;
import functions.Function2;
import functions.NullaryAction;
import lang.Unit;
import modifier.UiModifier;

public final class TextFieldBlock implements Function2 {
    public final int bits;
    public final int mask;
    public final UiModifier state;
    public final String text;
    public final NullaryAction leading;
    public final NullaryAction trailing;
    public final boolean enabled;

    public TextFieldBlock(UiModifier state, String str, NullaryAction nullaryAction, NullaryAction nullaryAction2, boolean z, int i, int i2) {
        this.state = state;
        this.text = str;
        this.leading = nullaryAction;
        this.trailing = nullaryAction2;
        this.enabled = z;
        this.bits = i;
        this.mask = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The flags are the stored bits with the low bit forced on, so 6 becomes 7; the mask goes
        // through as is, and the invocation's integer is ignored.
        int flags = ComposeHelpers.updateFlags(this.bits | 1);
        ComposeWidgets.LongPressLabel(this.state, this.text, this.leading, this.trailing, this.enabled, composer, flags, this.mask);
        return Unit.INSTANCE;
    }
}
