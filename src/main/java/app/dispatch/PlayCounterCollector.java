/*
 * Collects a flow in one of two roles for a shared PlaybackViewModel. Kind 0 receives the key of a
 * changed preference; when the key is one of three play counters, it may flag that an app review
 * should be requested. Any other kind receives a ReviewConfig and stores its in-app review
 * threshold as the owner's remote limit, which kind 0 reads on its next check.
 */
package app.dispatch;

import app.remoteconfig.ReviewConfig;
import app.settings.SettingsStore;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class PlayCounterCollector implements FlowCollector<Object> {
    public final int kind;
    public final PlaybackViewModel owner;

    @Override
    public final Object emit(Object value, Continuation continuation) {
        switch (kind) {
            case 0:
                String key = (String) value;
                SettingsStore store = this.owner.getPreferences();
                // Once the app is marked reviewed, or a review request is already pending, no key
                // is examined.
                if (!((Boolean) store.getAppReviewed().getValue()).booleanValue() && !((Boolean) store.getAskForAppReview().getValue()).booleanValue()) {
                    int hashCode = key.hashCode();
                    // Only changes of the three play counters are considered
                    if (hashCode != -2086023448
                            ? hashCode != 148165140 ? hashCode == 594783870 && key.equals("mainPlayTotalClickCount")
                            : key.equals("offlinePlayTotalClickCount") : key.equals("savedAudioPlayTotalClickCount")) {
                        // The hash test only narrows the key and equals confirms it; the total is
                        // main plus offline plus saved-audio counts, so 4 + 3 + 3 gives 10.
                        int mainCount = store.getMainPlayTotalClickCount().getIntValue();
                        int withOfflineCount = store.getOfflinePlayTotalClickCount().getIntValue() + mainCount;
                        int totalCount = store.getSavedAudioPlayTotalClickCount().getIntValue() + withOfflineCount;
                        // The limit must be positive: with limit 10, totals 10 and 20 set the flag
                        // and 15 does not, while a zero limit makes the modulo throw
                        // ArithmeticException.
                        int limit = this.owner.getRemoteLimit();
                        // Ask for a review each time the total reaches a multiple of the limit
                        if (totalCount >= limit && totalCount % limit == 0) {
                            store.setAskForAppReview(true);
                        }
                    }
                }
                return Unit.INSTANCE;
            default:
                ReviewConfig settings = (ReviewConfig) value;
                // Each emission replaces the limit, so later counter checks use the newest
                // threshold.
                this.owner.setRemoteLimit(settings.getInAppReviewThreshold());
                return Unit.INSTANCE;
        }
    }

    public PlayCounterCollector(PlaybackViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
