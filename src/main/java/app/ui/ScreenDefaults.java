/*
 * Holds one shared l2_2, built from SplashScreenKt(13) when the class initializes.
 */
package app.ui;

import app.splash.SplashScreenKt;

import app.speech.l2_2;

public abstract class ScreenDefaults {
    public static final l2_2 defaults;

    static {
        defaults = new l2_2(new SplashScreenKt(13));
    }
}
