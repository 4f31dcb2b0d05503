/*
 * Carries a caught Throwable as a plain value so it can be passed along.
 */
package app.compose.actions;

public final class ErrorHolder
{
    public final Throwable e;
    
    public ErrorHolder(final Throwable e) {
        this.e = e;
    }
}
