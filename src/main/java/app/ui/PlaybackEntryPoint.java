/*
 * Lists three named entry points: Unique, MainTab and PlayerBottomSheet.
 */
package app.ui;

public enum PlaybackEntryPoint {
    Unique,
    MainTab,
    PlayerBottomSheet,
}
