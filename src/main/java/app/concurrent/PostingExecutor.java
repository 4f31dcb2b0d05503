/*
 * Runs each command on one of two targets chosen by kind: kind 0 posts it to the Handler in a
 * Canvas2's handler field, and any other kind wraps it in WrappedRunnable with argument 1 and
 * passes that to another Executor.
 */
package app.concurrent;

import android.os.Handler;

import app.os.Canvas2;
import app.tasks.WrappedRunnable;

import java.util.concurrent.Executor;

public final class PostingExecutor implements Executor {
    public final int kind;
    /**
     * Must be a Canvas2 when kind is 0 and an Executor for any other kind, or execute throws
     * ClassCastException.
     */
    public final Object target;

    @Override
    public final void execute(Runnable command) {
        switch (kind) {
            case 0:
                ((Handler) ((Canvas2) target).handler).post(command);
                return;
            default:
                ((Executor) target).execute(new WrappedRunnable(command, 1));
                return;
        }
    }

    public PostingExecutor(Object obj, int kind) {
        this.kind = kind;
        target = obj;
    }
}
