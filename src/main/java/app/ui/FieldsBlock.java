/*
 * Captures every argument of one LabeledDropdown call and reissues that call when invoked with a
 * composer. The arguments are a modifier, text, two composable slots, an enabled flag, two
 * actions, a three-argument function, a one-argument function and a label. The integer passed to
 * invoke is read and discarded; the stored bits and mask supply the flags instead.
 */
package app.ui;

import app.speech.ComposeHelpers;
import app.speech.Composer;
import functions.Function1;
import functions.Function2;
import functions.Function3;
import functions.NullaryAction;
import lang.Unit;
import modifier.UiModifier;

public final class FieldsBlock implements Function2 {
    public final int bits;
    public final int mask;
    public final UiModifier state;
    public final String text;
    public final Function2 leading;
    public final boolean enabled;
    public final Function2 trailing;
    public final NullaryAction onClick;
    public final Function3 shape;
    public final NullaryAction action;
    public final Function1 style;
    public final String label;

    public FieldsBlock(UiModifier state, String str, Function2 function2, boolean z, Function2 function22, NullaryAction nullaryAction, Function3 function3, NullaryAction nullaryAction2, Function1 function1, String str2, int i, int i2) {
        this.state = state;
        this.text = str;
        this.leading = function2;
        this.enabled = z;
        this.trailing = function22;
        this.onClick = nullaryAction;
        this.shape = function3;
        this.action = nullaryAction2;
        this.style = function1;
        this.label = str2;
        this.bits = i;
        this.mask = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Setting the low bit of the stored bits is the only change made before the call, so a
        // stored 4 becomes 5; the mask passes through as is.
        int flags = ComposeHelpers.updateFlags(this.bits | 1);
        ComposeWidgets.LabeledDropdown(this.state, this.text, this.leading, this.enabled, this.trailing, this.onClick, this.shape, this.action, this.style, this.label, composer, flags, this.mask);
        return Unit.INSTANCE;
    }
}
