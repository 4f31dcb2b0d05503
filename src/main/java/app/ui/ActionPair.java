/*
 * Immutable holder pairing a no-argument action with a one-argument handler; both references are
 * fixed at construction.
 */
package app.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActionPair {
    public final Function0 action;
    public final Function1 handler;

    public ActionPair(Function0 action, Function1 handler) {
        this.action = action;
        this.handler = handler;
    }
}
