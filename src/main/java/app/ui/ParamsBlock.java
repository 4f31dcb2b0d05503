/*
 * Replays a ConfirmCancelDialog call with three captured integers and two actions when invoked by
 * a composer.
 */
package app.ui;

import app.speech.ComposeHelpers;
import app.speech.Composer;
import functions.Function2;
import functions.NullaryAction;
import lang.Unit;

public final class ParamsBlock implements Function2 {
    public final int first;
    public final int second;
    public final int third;
    public final NullaryAction onFirst;
    public final NullaryAction onSecond;

    public ParamsBlock(int i, int i2, int i3, NullaryAction nullaryAction, NullaryAction nullaryAction2, int i4) {
        this.first = i;
        this.second = i2;
        this.third = i3;
        this.onFirst = nullaryAction;
        this.onSecond = nullaryAction2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The flags are a fixed 1 rather than derived from stored bits, because this class keeps
        // no bits field.
        int flags = ComposeHelpers.updateFlags(1);
        ComposeScreensKt.ConfirmCancelDialog(this.first, this.second, this.third, this.onFirst, this.onSecond, composer, flags);
        return Unit.INSTANCE;
    }
}
