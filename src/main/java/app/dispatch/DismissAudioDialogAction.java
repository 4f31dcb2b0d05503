/*
 * Implements two dialog callbacks over a shared pair of states. Kind 0 hides the dialog and logs
 * the dismissal only while valueState is false. Any other kind clears valueState to an empty
 * string and hides the dialog without logging.
 */
package app.dispatch;

import app.analytics.Analytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissAudioDialogAction implements Function0 {
    public final int kind;
    public final w0.u0_2 valueState;
    public final w0.u0_2 dialogVisible;

    @Override
    public final Object invoke() {
        return switch (kind) {
            case 0 -> {
                // While valueState is true, this kind changes nothing and logs nothing.
                if (!((Boolean) this.valueState.getValue()).booleanValue()) {
                    this.dialogVisible.setValue(false);
                    Analytics.get().a(null, "save_audio_dialog_dismissed");
                }
                yield Unit.INSTANCE;
            }
            default -> {
                this.valueState.setValue("");
                this.dialogVisible.setValue(false);
                yield Unit.INSTANCE;
            }
        };
    }

    public DismissAudioDialogAction(w0.u0_2 valueState, w0.u0_2 dialogVisible, int kind) {
        this.kind = kind;
        this.valueState = valueState;
        this.dialogVisible = dialogVisible;
    }
}
