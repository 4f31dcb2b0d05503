/*
 * Replays an AnimatedPurchaseVisibility call with a captured LayoutScope, three booleans, bits and
 * mask whenever a composer invokes it.
 */
package app.ui;

import app.speech.ComposeHelpers;
import app.speech.Composer;
import functions.Function2;
import lang.Unit;
import layout.LayoutScope;

public final class FlagsBlock implements Function2 {
    public final LayoutScope state;
    public final boolean first;
    public final boolean second;
    public final boolean third;
    public final int bits;
    public final int mask;

    public FlagsBlock(LayoutScope layoutScope, boolean z, boolean z2, boolean z3, int i, int i2) {
        this.state = layoutScope;
        this.first = z;
        this.second = z2;
        this.third = z3;
        this.bits = i;
        this.mask = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The invocation's integer is ignored; the stored bits, with their low bit forced on,
        // become the flags, and the mask goes through untouched.
        int flags = ComposeHelpers.updateFlags(this.bits | 1);
        ComposeScreensKt.AnimatedPurchaseVisibility(this.state, this.first, this.second, this.third, composer, flags, this.mask);
        return Unit.INSTANCE;
    }
}
