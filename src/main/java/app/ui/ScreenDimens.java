/*
 * Fixed float sizes for button height, icon size and small spacing, shared as constants.
 */
package app.ui;

public abstract class ScreenDimens {
    public static final float buttonHeight = 40.0F;
    public static final float iconSize = 24.0F;
    public static final float smallSpacing = 8.0F;
}
