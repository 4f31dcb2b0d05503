/*
 * Fits two Google Mobile Ads formats, rewarded and rewarded interstitial, into the shared
 * full-screen ad flow, choosing one by type. Loading wraps the listener in the matching load
 * callback. The other overrides take the ad as Any and cast it to the class that type selects, so
 * an ad of the other class throws ClassCastException. Showing records any reward the user earns in
 * rewardItem.
 */
package ads.rewarded

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import app.ads.AdsFlags
import app.ads2.AdCallback
import app.ads2.FullScreenAd
import callbacks.AdLoadListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd

class RewardedAdapter(
    context: Context, coroutineScope: LifecycleCoroutineScope, remoteLabel: String, speechViewModel: AdsFlags, logLabel: String,
    val type: Int // 0 for rewarded, otherwise rewarded interstitial
) : FullScreenAd(context, coroutineScope, remoteLabel, speechViewModel, logLabel) {
    val adType: Int get() = type

    /**
     * Reward from the latest show. It is cleared before each show and set only by the SDK's reward
     * listener, so null after a show means no reward has been earned yet.
     */
    var rewardItem: RewardItem? = null

    override fun loadAd(adContext: Context, adId: String, adRequest: AdRequest, listener: AdLoadListener) {
        // Type 0 loads a RewardedAd. Every other value, such as 1 or -1, loads a
        // RewardedInterstitialAd.
        when (adType) {
            0 -> RewardedAd.load(adContext, adId, adRequest, RewardedLoadCallback(listener))
            else -> RewardedInterstitialAd.load(adContext, adId, adRequest, RewardedInterstitialLoadCallback(listener))
        }
    }

    override fun showAd(ad: Any, callback: AdCallback) {
        when (adType) {
            // This only attaches callback as the ad's fullScreenContentCallback. The ad is
            // displayed in showAdInternal.
            0 -> (ad as RewardedAd).fullScreenContentCallback = callback
            else -> (ad as RewardedInterstitialAd).fullScreenContentCallback = callback
        }
    }

    override fun getResponseInfo(ad: Any): ResponseInfo {
        return when (adType) {
            0 -> (ad as RewardedAd).responseInfo
            else -> (ad as RewardedInterstitialAd).responseInfo
        }
    }

    override fun showAdInternal(ad: Any, activity: Activity) {
        when (adType) {
            0 -> {
                // Cleared first so that a reward left from an earlier show cannot count for this
                // one. The lambda stores the item once the user earns it.
                this.rewardItem = null
                (ad as RewardedAd).show(activity) { rewardItem = it }
            }
            else -> {
                this.rewardItem = null
                (ad as RewardedInterstitialAd).show(activity) { rewardItem = it }
            }
        }
    }

    override fun onAdLoaded(ad: Any) {
        when (adType) {
            // Immersive mode is set on the ad as soon as it loads, before it is shown.
            0 -> (ad as RewardedAd).setImmersiveMode(true)
            else -> (ad as RewardedInterstitialAd).setImmersiveMode(true)
        }
    }
}
