package app.ads

import ads.rewarded.RewardedAdapter
import com.google.android.gms.ads.rewarded.RewardItem
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout

// Polls every 50 milliseconds until the reward item is available
private suspend fun RewardedAdapter.awaitRewardItem(): RewardItem? {
    // Never ends on its own; only the caller's timeout bounds it.
    while (true) {
        if (rewardItem != null) return rewardItem
        delay(50L)
    }
}

// Waits while the ad is loading, then waits up to 2 seconds for the reward item.
// Returns null if loading failed or the wait timed out.
suspend fun RewardedAdapter.awaitRewardWithTimeout(): RewardItem? {
    while (true) {
        when {
            // The loading wait has no time limit; only the reward wait is capped.
            isLoading -> delay(50L)
            loadFailed -> return null
            else -> return try {
                withTimeout(2000L) {
                    awaitRewardItem()
                }
            } catch (e: TimeoutCancellationException) {
                null
            }
        }
    }
}
