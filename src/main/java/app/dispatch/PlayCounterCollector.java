package app.dispatch;

import app.config.AdSettings;
import app.settings.SettingsStore;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Kind 0 watches changed settings keys to decide when to ask for a review. Other kinds store the
 * remote limit on owner.
 */
public final class PlayCounterCollector implements FlowCollector {
    public final int kind;
    public final SettingsViewModel owner;

    @Override
    public final Object emit(Object value, Continuation continuation) {
        switch (kind) {
            case 0:
                String key = (String) value;
                SettingsStore store = this.owner.preferences;
                // Nothing happens once the app is reviewed or a review request is already pending.
                if (!((Boolean) store.appReviewed.getValue()).booleanValue() && !((Boolean) store.askForAppReview.getValue()).booleanValue()) {
                    // The hash only narrows the choice. equals on the matched name confirms it.
                    int hashCode = key.hashCode();
                    // Only changes of the three play counters are considered
                    if (hashCode != -2086023448
                            ? hashCode != 148165140 ? hashCode == 594783870 && key.equals("mainPlayTotalClickCount")
                            : key.equals("offlinePlayTotalClickCount") : key.equals("savedAudioPlayTotalClickCount")) {
                        int mainCount = store.mainPlayTotalClickCount.get();
                        int withOfflineCount = store.offlinePlayTotalClickCount.get() + mainCount;
                        int totalCount = store.savedAudioPlayTotalClickCount.get() + withOfflineCount;
                        // With a limit of 10, totals of 10, 20 and 30 ask and 15 does not. A total
                        // of 0 never asks because of the first test.
                        int limit = this.owner.remoteLimit;
                        // Ask for a review each time the total reaches a multiple of the limit
                        if (totalCount >= limit && totalCount % limit == 0) {
                            store.setAskForAppReview(true);
                        }
                    }
                }
                return Unit.INSTANCE;
            default:
                AdSettings settings = (AdSettings) value;
                this.owner.remoteLimit = settings.limit;
                return Unit.INSTANCE;
        }
    }

    public PlayCounterCollector(SettingsViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
