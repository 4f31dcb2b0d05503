/*
 * Stateless p2_2 singleton whose status is always Hidden and whose a and b calls do nothing.
 * SearchBarLayout provides it in place of the real toolbar while its listening flag is false.
 */
package app.ui;

import i2.p2_2;
import i2.q2_2;

import kotlin.jvm.functions.Function0;

public final class HiddenTextToolbar implements p2_2 {
    public static final HiddenTextToolbar INSTANCE = new HiddenTextToolbar();
    public static final q2_2 hiddenStatus = q2_2.Hidden;

    @Override 
    public final q2_2 getStatus() {
        return hiddenStatus;
    }

    @Override 
    public final void a(o1.c_2 loaded, Function0 loadMore, n0.l1_2 sheetState, Function0 dismiss, Function0 expand, n0.l1_2 pick) {
    }

    @Override 
    public final void b() {
    }
}
