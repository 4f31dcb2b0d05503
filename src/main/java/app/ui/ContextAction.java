/*
 * Binds an UpdateViewModel and a Context into an action that asks the view model to open the app
 * store with that context; both kind values make the same call and return Unit.
 */
package app.ui;

import android.content.Context;

import functions.NullaryAction;
import lang.Unit;

public final class ContextAction implements NullaryAction {
    public final int kind;
    public final UpdateViewModel owner;
    public final Context context;

    public ContextAction(UpdateViewModel updateViewModel, Context context, int i) {
        this.kind = i;
        this.owner = updateViewModel;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.owner.openAppStore(this.context);
                return Unit.INSTANCE;
            default:
                this.owner.openAppStore(this.context);
                return Unit.INSTANCE;
        }
    }
}
