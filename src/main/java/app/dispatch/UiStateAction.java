/*
 * Implements callbacks over a single state whose value type depends on kind. Most kinds set a
 * Boolean flag, and some also log a Firebase event. Kinds 7 to 9 clear a String to empty, and
 * kinds 5, 16, 18 and 19 return something derived from the state instead of Unit. Logging follows
 * the write in most kinds, but kind 20 and the default log first.
 */
package app.dispatch;

import app.analytics.Analytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UiStateAction implements Function0 {
    public final int kind;
    /**
     * Holds a Boolean for the flag kinds, a String for kinds 5 and 7 to 9, and an f2.w_2 for kind
     * 16; a kind that reads the wrong type throws ClassCastException.
     */
    public final w0.u0_2 state;

    @Override
    public final Object invoke() {
        return switch (kind) {
            case 0 -> {
                this.state.setValue(false);
                yield Unit.INSTANCE;
            }
            case 1 -> {
                this.state.setValue(true);
                Analytics.get().a(null, "toolbar_menu_rate_us_click");
                yield Unit.INSTANCE;
            }
            case 2 -> {
                this.state.setValue(false);
                Analytics.get().a(null, "toolbar_menu_rate_us_dismissed");
                yield Unit.INSTANCE;
            }
            case 3 -> {
                // The toggle reads and then writes, so the held value must be a non-null Boolean,
                // or unboxing throws.
                this.state.setValue(!((Boolean) this.state.getValue()).booleanValue());
                Analytics.get().a(null, "toolbar_menu_more_click");
                yield Unit.INSTANCE;
            }
            case 4 -> {
                this.state.setValue(false);
                yield Unit.INSTANCE;
            }
            // Returns what n0 gives for the current String, not Unit.
            case 5 -> th.r.n0((String) this.state.getValue());
            case 6 -> {
                this.state.setValue(false);
                Analytics.get().a(null, "save_audio_dialog_cancelled");
                yield Unit.INSTANCE;
            }
            case 7 -> {
                this.state.setValue("");
                yield Unit.INSTANCE;
            }
            case 8 -> {
                this.state.setValue("");
                yield Unit.INSTANCE;
            }
            case 9 -> {
                this.state.setValue("");
                yield Unit.INSTANCE;
            }
            // Kinds 10 and 11, and likewise 14 and 15, are pairs that set the flag true or false
            // and log a matching click or dismissed event.
            case 10 -> {
                this.state.setValue(true);
                Analytics.get().a(null, "load_saved_configurations_click");
                yield Unit.INSTANCE;
            }
            case 11 -> {
                this.state.setValue(false);
                Analytics.get().a(null, "load_saved_configurations_dismissed");
                yield Unit.INSTANCE;
            }
            case 12 -> {
                this.state.setValue(false);
                yield Unit.INSTANCE;
            }
            case 13 -> {
                this.state.setValue(false);
                yield Unit.INSTANCE;
            }
            case 14 -> {
                this.state.setValue(true);
                Analytics.get().a(null, "save_current_configurations_click");
                yield Unit.INSTANCE;
            }
            case 15 -> {
                this.state.setValue(false);
                Analytics.get().a(null, "save_current_configurations_dismissed");
                yield Unit.INSTANCE;
            }
            // Returns the current value cast to f2.w_2 and writes nothing.
            case 16 -> (f2.w_2) this.state.getValue();
            case 17 -> {
                this.state.setValue(false);
                yield Unit.INSTANCE;
            }
            // Kinds 18 and 19 return the flag reboxed, so a null value throws when unboxed.
            case 18 -> Boolean.valueOf(((Boolean) this.state.getValue()).booleanValue());
            case 19 -> Boolean.valueOf(((Boolean) this.state.getValue()).booleanValue());
            case 20 -> {
                Analytics.get().a(null, "speech_recognizer_lang_dialog_dismiss");
                zh.c_2 instance = zh.c_2.d;
                // The state takes the value returned by z1.c_2.o(), not a Boolean.
                this.state.setValue(z1.c_2.o());
                yield Unit.INSTANCE;
            }
            default -> {
                Analytics.get().a(null, "speech_recognizer_dialog_dismiss");
                this.state.setValue(false);
                yield Unit.INSTANCE;
            }
        };
    }

    /**
     * kind is not validated; any value above 20 or below 0 runs the default branch.
     */
    public UiStateAction(w0.u0_2 state, int kind) {
        this.kind = kind;
        this.state = state;
    }
}
