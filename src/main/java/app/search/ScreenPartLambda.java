/*
 * Draws search or TTS screen parts for a stored modifier, choosing the work by an index fixed at
 * construction. Cases 0, 1, 3, 4, 6 and the default each call one screen function with flags
 * v_2.C(1) and ignore the second argument. Cases 2, 5 and 7 read the second argument as an Integer
 * of change flags and pass them to composer.N. When N returns true they call several screens in a
 * fixed order with flags 0; otherwise they call composer.Q and draw nothing.
 */
package app.search;

import app.ui.tts.TtsScreens;

import c0.y_2;

import app.speech.v_2;

import wg.z_2;

public final class ScreenPartLambda implements kh.e_2 {
        public final y_2 modifier_field;
        /**
         * 0 results, 1 suggestions, 2 four search screens, 3 history, 4 voice, 5 language then
         * voice, 6 language, 7 three TTS screens; any other value runs whatToSpeakScreen.
         */
        public final int switching_field;

        /**
         * Both constructors store the same two fields, so objects built either way behave alike
         * for the same index.
         */
        public ScreenPartLambda(y_2 modifier, int i) {
                this.switching_field = i;
                this.modifier_field = modifier;
        }

        // the middle argument is ignored
        public ScreenPartLambda(y_2 modifier, int ignored, int i) {
                this.switching_field = i;
                this.modifier_field = modifier;
        }

        @Override
        public final Object invoke(Object obj, Object p1) {
                w0.o_2 composer = (w0.o_2) obj;
                // The single-screen cases leave the switch with break and return z_2.a at the end.
                // The grouped cases return the same value from inside their blocks.
                switch (switching_field) {
                        case 0:
                                SearchScreens.resultsScreen(
                                        modifier_field,
                                        composer,
                                        v_2.C(1));
                                break;
                        case 1:
                                SearchScreens.suggestionsScreen
                                        (this.modifier_field,
                                        composer,
                                        v_2.C(1));
                                break;
                        case 2: {
                                // The second argument must be an Integer here: null fails on
                                // unboxing and another type fails the cast.
                                int changed = (Integer) p1;
                                // N gets the lowest flag bit and whether the low two bits differ
                                // from 2. For changed = 2 it gets 0 and false; for changed = 3 it
                                // gets 1 and true.
                                if (composer.N(changed & 1, (changed & 3) != 2)) {
                                        y_2 modifier = this.modifier_field;
                                        // The calls run in this order: suggestions, results,
                                        // history, filters. filtersScreen takes no modifier and
                                        // receives its flags as the first argument.
                                        SearchScreens.suggestionsScreen(modifier, composer, 0);
                                        SearchScreens.resultsScreen(modifier, composer, 0);
                                        SearchScreens.historyScreen(modifier, composer, 0);
                                        SearchScreens.filtersScreen(0, composer);
                                } else {
                                        // When N declines, none of the four screens is called.
                                        composer.Q();
                                }
                                return z_2.a;
                        }
                        case 3:
                                SearchScreens.historyScreen
                                        (this.modifier_field,
                                        composer,
                                        v_2.C(1));
                                break;
                        case 4:
                                TtsScreens.voiceScreen
                                        (this.modifier_field,
                                        composer,
                                        v_2.C(1));
                                break;
                        case 5: {
                                int changed = (Integer) p1;
                                if (composer.N(changed & 1, (changed & 3) != 2)) {
                                        y_2 modifier = this.modifier_field;
                                        // Language comes before voice, and both get flags 0
                                        // instead of the v_2.C(1) used by the single-screen cases
                                        // 4 and 6.
                                        TtsScreens.languageScreen(modifier, composer, 0);
                                        TtsScreens.voiceScreen(modifier, composer, 0);
                                } else {
                                        composer.Q();
                                }
                                return z_2.a;
                        }
                        case 6:
                                TtsScreens.languageScreen(this
                                        .modifier_field, composer,
                                        v_2.C(1));
                                break;
                        case 7: {
                                int changed = (Integer) p1;
                                if (composer.N(changed & 1, (changed & 3) != 2)) {
                                        // Only whatToSpeakScreen gets the modifier. engineScreen
                                        // and realtimeSynthesisScreen get just flags 0 and the
                                        // composer.
                                        TtsScreens.whatToSpeakScreen
                                                (this.modifier_field, composer,
                                                0);
                                        TtsScreens.engineScreen
                                                (0,
                                                composer);
                                        TtsScreens.realtimeSynthesisScreen
                                                (0,
                                                composer);
                                } else {
                                        composer.Q();
                                }
                                return z_2.a;
                        }
                        // Reached for index 8, for any higher index and for any negative one.
                        default:
                                TtsScreens.whatToSpeakScreen
                                        (this.modifier_field, composer,
                                        v_2.C(1));
                                break;
                }
                return z_2.a;
        }
}
