/*
 * No-argument action that passes the current value of source to callback each time it runs, and
 * then returns Unit.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StringCallbackAction implements Function0 {
    public final Function1 callback;
    public final int kind;
    public final ObjectSet source;

    public StringCallbackAction(Function1 callback, ObjectSet source, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.source = source;
    }

    @Override 
    public final Object invoke() {
        switch (this.kind) {
            case 1: {
                // source.value is read at invocation rather than at construction, so later updates
                // to the ObjectSet are seen.
                this.callback.invoke(this.source.value);
                return Unit.INSTANCE;
            }
        }
        this.callback.invoke(this.source.value);
        return Unit.INSTANCE;
    }
}
