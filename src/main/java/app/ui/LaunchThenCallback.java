/*
 * Starts a coroutine on the main dispatcher in the captured scope and then runs a callback at
 * once, without waiting for the coroutine. The constructor's argument order picks the kind: kind 0
 * always launches and calls back, while kind 1 does both only when the callback is not null. The
 * two kinds build the SuspendingAction over the same HostState but with different last arguments,
 * 2 and 3.
 */
package app.ui;

import app.compose.actions.SuspendingAction;
import app.host.HostState;
import async.CoroutineLauncher;
import async.CoroutineScope;
import async.Schedulers;
import async.scheduling.Dispatcher;
import functions.NullaryAction;
import lang.Unit;

public final class LaunchThenCallback implements NullaryAction {
    public final int kind;
    public final CoroutineScope scope;
    public final NullaryAction callback;
    public final HostState source;

    public LaunchThenCallback(CoroutineScope coroutineScope, NullaryAction nullaryAction, HostState hostState) {
        this.kind = 0;
        this.scope = coroutineScope;
        this.callback = nullaryAction;
        this.source = hostState;
    }

    public LaunchThenCallback(NullaryAction nullaryAction, CoroutineScope coroutineScope, HostState hostState) {
        this.kind = 1;
        this.callback = nullaryAction;
        this.scope = coroutineScope;
        this.source = hostState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Dispatcher dispatcher = Schedulers.MAIN;
                SuspendingAction action = new SuspendingAction(this.source, null, 2);
                CoroutineLauncher.launch(this.scope, dispatcher, null, action, 2);
                // Called right after launch returns, so the callback runs before the launched work
                // has necessarily finished.
                this.callback.invoke();
                return Unit.INSTANCE;
            default:
                NullaryAction nullaryAction = this.callback;
                // A null callback in kind 1 means nothing is launched at all.
                if (nullaryAction != null) {
                    Dispatcher dispatcher2 = Schedulers.MAIN;
                    SuspendingAction action2 = new SuspendingAction(this.source, null, 3);
                    CoroutineLauncher.launch(this.scope, dispatcher2, null, action2, 2);
                    nullaryAction.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
