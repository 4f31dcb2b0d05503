/*
 * Toggles a window's translucent status bar by adjusting raw window flags and the helper's own
 * flags.
 */
package app.view;

import android.view.Window;

import version.VersionAdapter;

public final class TranslucentWindowHelper extends WindowHelper {
    @Override
    public final void setTranslucentStatusBar(final boolean translucentStatusBar) {
        final Window win = this.window;
        if (translucentStatusBar) {
            // Enabling clears window flag 134217728, adds the Integer.MIN_VALUE flag and calls
            // addFlag(16). Disabling only calls removeFlag(16) and leaves the window flags
            // unchanged.
            win.clearFlags(134217728);
            win.addFlags(Integer.MIN_VALUE);
            this.addFlag(16);
            return;
        }
        this.removeFlag(16);
    }
    
    public TranslucentWindowHelper(final Window window, final VersionAdapter versionAdapter, final int n) {
        super(window, versionAdapter, n);
    }
}
