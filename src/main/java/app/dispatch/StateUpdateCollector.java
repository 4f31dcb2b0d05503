/*
 * Copies each emitted value into one MutableState, with kind choosing how the value is read. Kind
 * 0 takes the showAds flag out of AdSettings, and kinds 1 to 4 store the emitted Boolean as it is.
 * Kind 5 maps a TtsState to a Boolean, and the remaining kinds read an AdConfig. Each emit writes
 * synchronously and returns Unit.
 */
package app.dispatch;

import android.view.View;

import ads.rewarded.AdConfig;
import androidx.compose.runtime.MutableState;
import app.config.AdSettings;
import app.tts.EngineEntry;
import app.tts.EngineGroup;
import app.tts.Initial;
import app.tts.TtsState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class StateUpdateCollector implements FlowCollector {
    public final int kind;
    /**
     * The held type depends on kind: Boolean for kinds 0 to 5 and View for the rest, and setValue
     * here does not check it.
     */
    public final MutableState state;

    @Override
    public final Object emit(Object value, Continuation continuation) {
        switch (kind) {
            case 0:
                // The boxed Boolean from getShowAds is stored without unboxing.
                Boolean showAds = ((AdSettings) value).getShowAds();
                this.state.setValue(showAds);
                return Unit.INSTANCE;
            case 1:
                Boolean shouldStartListen = (Boolean) value;
                this.state.setValue(shouldStartListen);
                return Unit.INSTANCE;
            case 2:
                Boolean shouldShowHoldDialog = (Boolean) value;
                this.state.setValue(shouldShowHoldDialog);
                return Unit.INSTANCE;
            case 3:
                Boolean shouldApplyConfigs = (Boolean) value;
                this.state.setValue(shouldApplyConfigs);
                return Unit.INSTANCE;
            case 4:
                Boolean shouldToggleService = (Boolean) value;
                this.state.setValue(shouldToggleService);
                return Unit.INSTANCE;
            case 5:
                TtsState ttsState = (TtsState) value;
                MutableState state = this.state;
                // Initial stores true, and EngineGroup or EngineEntry store false; any other
                // TtsState, or null, leaves the state unchanged.
                if (ttsState instanceof Initial) {
                    state.setValue(true);
                } else if (ttsState instanceof EngineGroup || (ttsState instanceof EngineEntry)) {
                    state.setValue(false);
                }
                return Unit.INSTANCE;
            case 6:
                // Kinds 6, 7 and every higher kind all store the emitted banner's View, or null.
                View view = value == null ? null : ((AdConfig) value).getAdView();
                this.state.setValue(view);
                return Unit.INSTANCE;
            case 7:
                // A null emission clears the stored View rather than being skipped.
                View view2 = value == null ? null : ((AdConfig) value).getAdView();
                this.state.setValue(view2);
                return Unit.INSTANCE;
            default:
                View view3 = value == null ? null : ((AdConfig) value).getAdView();
                this.state.setValue(view3);
                return Unit.INSTANCE;
        }
    }

    public StateUpdateCollector(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }
}
