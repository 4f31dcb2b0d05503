/*
 * Tries to show one app open ad, native or interstitial, once the activity is resumed and no other
 * full screen ad is showing. The remote label picks which of the two is tried first, a cooldown
 * since the last full screen ad can block formats other than AppOpenAdFormat, and adLoadingState
 * is true for the whole attempt. After a show, it polls until the ad closes and records the close
 * time only when the show succeeded and the ad is not an AppOpenAdFormat.
 */
package app.ads

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.withResumed
import ads.rewarded.AppOpenAdFormat
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout

/**
 * Shows an app open ad when one is ready and no other full screen ad is on the screen.
 */
suspend fun AdManager.setupAppOpenAdListener() {
    // A set isReady flag is consumed: it is cleared, and this one call shows nothing.
    if (isReady) {
        isReady = false
        return
    }
    if (!isForeground) return
    val ad = (
            if (remoteLabel.equals("INTERSTITIAL", ignoreCase = true)) {
                appOpenInterstitial?.takeIf { it.isAvailable } ?: appOpenNative?.takeIf { it.isAvailable }
            } else {
                appOpenNative?.takeIf { it.isAvailable } ?: appOpenInterstitial?.takeIf { it.isAvailable }
            }
            ) ?: run {
        Log.w("", "setupAppOpenAdListener: no ad ready to show")
        return
    }
    // withTimeout throws TimeoutCancellationException to the caller if the activity is not resumed
    // within 5 seconds.
    activity?.let { resumedActivity ->
        withTimeout(5000L) { (resumedActivity as LifecycleOwner).lifecycle.withResumed { } }

        val fullScreenAds = listOf(appOpenInterstitial, appOpenNative, uniqueInterstitial, mainInterstitial, offlineInterstitial, previewInterstitial, savedInterstitial, premiumRewarded, premiumRewardedInterstitial)
        if (fullScreenAds.any { it?.isShowing == true }) {
            return@let Log.w("", "setupAppOpenAdListener: not showing because there's another full screen ad on the screen.")
        }

        adLoadingState.value = true
        // Wait a bit before trying to show the ad
        delay(500L)
        try {
            val isAppOpenAd = ad is AppOpenAdFormat
            val remainingDelay = if (isAppOpenAd) {
                -1L
            } else {
                // Example: interstitialDelayMs 30000 with the last ad shown 10000 ms ago leaves
                // 20000, so the show is skipped; a zero delay turns this check off.
                interstitialDelayMs - (System.currentTimeMillis() - settings.lastFullScreenAdShownTime.longValue)
            }
            if (interstitialDelayMs != 0 && remainingDelay >= 0L) {
                Log.d("", "showFullScreenAd: too early to show, can show again in ${remainingDelay.toDuration(DurationUnit.MILLISECONDS)}")
                return@let false
            }
            val showActivity = this.activity ?: return@let false
            if (!ad.showIfAvailable(showActivity)) return@let false

            // Poll every 50 milliseconds until the full screen ad is closed
            while (ad.isShowing) {
                delay(50L)
            }
            if (!ad.showFailed && ad !is AppOpenAdFormat) {
                settings.setLastFullScreenAdShownTime(System.currentTimeMillis())
            }
            !ad.showFailed
        } finally {
            adLoadingState.value = false
        }
    } ?: Log.w("", "setupAppOpenAdListener: no ad ready to show")
}
