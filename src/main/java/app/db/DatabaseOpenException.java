/*
 * Unchecked exception that pairs the underlying failure with the OpenPhase in which opening the
 * database failed.
 */
package app.db;

public final class DatabaseOpenException extends RuntimeException {
    public final Throwable cause;
    public final OpenPhase phase;

    public DatabaseOpenException(OpenPhase phase, Throwable cause) {
        super(cause);
        this.phase = phase;
        this.cause = cause;
    }

    @Override
    public final Throwable getCause() {
        return this.cause;
    }
}
