/*
 * Calls one of seven screen functions, chosen by an index fixed at construction, with the stored
 * modifier, the composer given as the first argument and the stored change flags with their lowest
 * bit set and passed through v_2.C. The second argument is never read, and every call returns
 * z_2.a.
 */
package app.search;

import app.ui.ComposeScreensKt;
import app.ui.tts.TtsScreens;

import c0.y_2;

import app.speech.v_2;

import wg.z_2;

public final class ComposeSwitchLambda implements kh.e_2 {
    /**
     * Selects the screen to call: 0 to 5 pick the named cases, and any other value, negative ones
     * included, falls through to AnimatedBanner.
     */
    public final int switching_field;
    public final y_2 holder;
    public final int changed;

    public ComposeSwitchLambda(y_2 holder, int changed, int i) {
        this.switching_field = i;
        this.holder = holder;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.switching_field;
        w0.o_2 composer = (w0.o_2) obj;
        y_2 modifier = this.holder;
        // Each case differs only in the target function. For example, index 4 with changed 6 calls
        // TtsScreens.languageAndVoiceScreen with v_2.C(7).
        switch (kind) {
            case 0: {
                int changedFlags = v_2.C(this.changed | 1);
                SearchContent.contentScreen(modifier, composer, changedFlags);
                break;
            }
            case 1: {
                int changedFlags = v_2.C(this.changed | 1);
                SearchScreens.searchBarScreen(modifier, composer, changedFlags);
                break;
            }
            case 2: {
                int changedFlags = v_2.C(this.changed | 1);
                SearchScreens.emptyResultsScreen(modifier, composer, changedFlags);
                break;
            }
            case 3: {
                int changedFlags = v_2.C(this.changed | 1);
                SearchScreens.errorScreen(modifier, composer, changedFlags);
                break;
            }
            case 4: {
                int changedFlags = v_2.C(this.changed | 1);
                TtsScreens.languageAndVoiceScreen(modifier, composer, changedFlags);
                break;
            }
            case 5: {
                int changedFlags = v_2.C(this.changed | 1);
                TtsScreens.emptyStateScreen(modifier, composer, changedFlags);
                break;
            }
            default: {
                int changedFlags = v_2.C(this.changed | 1);
                ComposeScreensKt.AnimatedBanner(modifier, composer, changedFlags);
                break;
            }
        }
        // The result is the same whichever case ran, so callers cannot tell the cases apart by it.
        return z_2.a;
    }
}
