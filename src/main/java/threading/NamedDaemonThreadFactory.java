/*
 * Supplies threads that all carry the same fixed name and the daemon flag given at construction;
 * each newThread call creates a new, unstarted Thread around the given runnable.
 */
package threading;

import java.util.concurrent.ThreadFactory;

public final class NamedDaemonThreadFactory implements ThreadFactory {

    public final String threadName;
    public final boolean daemon;

    public NamedDaemonThreadFactory(String threadName, boolean daemon) {
        this.threadName = threadName;
        this.daemon = daemon;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread result = new Thread(runnable, threadName);
        result.setDaemon(daemon);
        return result;
    }
}
