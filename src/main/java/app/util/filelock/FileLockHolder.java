/*
 * Serialises work on a named resource across threads through a shared in-process lock. On request
 * it also locks across processes through an OS file lock on a .lck file. Callers construct a
 * holder, call lock, do their work, then call unlock on the same thread.
 */
package app.util.filelock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class FileLockHolder {
    /**
     * Maps each name to its ReentrantLock. Entries are added here and kept, so every later holder
     * with the same name shares that lock.
     */
    public static final HashMap LOCKS = new HashMap();
    public FileChannel channel;
    public final boolean exclusive;
    public final File lockFile;
    public final Lock threadLock;

    public FileLockHolder(final String name, final File lockFileDir, final boolean exclusive) {
        this.exclusive = exclusive;
        File lockFile;
        if (lockFileDir != null) {
            // For a name of db and a directory d, the lock file is d/db.lck. A null directory
            // leaves lockFile null, and file locking then fails.
            lockFile = new File(lockFileDir, name.concat(".lck"));
        } else {
            lockFile = null;
        }
        this.lockFile = lockFile;
        final HashMap locks = LOCKS;
        // One in-process lock per name, shared by all holders of that name.
        synchronized (locks) {
            final Object value = locks.get(name);
            Object o;
            if (value == null) {
                o = new ReentrantLock();
                locks.put(name, o);
            } else {
                o = value;
            }
            this.threadLock = (Lock)o;
        }
    }

    // Always takes the in-process lock; the file lock is optional and left unset when it cannot be acquired.
    public final void lock(final boolean useFileLock) {
        // The thread lock comes first because file locks are held for the whole JVM, so they
        // cannot keep two threads of one process apart.
        this.threadLock.lock();
        if (useFileLock) {
            final File lockFile = this.lockFile;
            try {
                if (lockFile == null) {
                    throw new IOException("No lock directory was provided.");
                }
                final File parentFile = lockFile.getParentFile();
                if (parentFile != null) {
                    parentFile.mkdirs();
                }
                // FileOutputStream creates the file, or truncates it if it exists, and
                // channel.lock blocks until the lock is granted.
                final FileChannel channel = new FileOutputStream(lockFile).getChannel();
                channel.lock();
                this.channel = channel;
            }
            catch (final IOException lockException) {
                // A failure here still leaves the thread lock held, so unlock must still be
                // called.
                this.channel = null;
            }
        }
    }

    public final void unlock() {
        try {
            final FileChannel channel = this.channel;
            if (channel != null) {
                // Closing the channel releases the file lock. The thread lock is released
                // afterwards, and ReentrantLock requires that to happen on the thread that locked.
                channel.close();
            }
        }
        catch (final IOException ex) {}
        this.threadLock.unlock();
    }
}
