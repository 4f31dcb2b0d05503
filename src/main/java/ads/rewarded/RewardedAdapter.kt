package ads.rewarded

import android.app.Activity
import android.content.Context
import androidx.lifecycle.r
import app.ads.AdsFlags
import app.ads2.AdCallback
import app.ads2.FullScreenAd
import listeners.AdLoadListener
import tasks.DelayedTask
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import events.EventLogger

/**
 * adType picks the format for every method: 0 means RewardedAd, any other value
 * RewardedInterstitialAd. Each ad passed as Any must match it, or the casts throw
 * ClassCastException.
 */
class RewardedAdapter(
    context: Context, lifecycleOwner: r, tag: String, flags: AdsFlags, adId: String,
    val adType: Int // 0 for rewarded, otherwise rewarded interstitial
) : FullScreenAd(context, lifecycleOwner, tag, flags, adId) {

    var rewardItem: RewardItem? = null

    override fun loadAd(adContext: Context, adId: String, adRequest: AdRequest, listener: AdLoadListener) {
        // The load callback is created, but no load request is issued with it.
        when (adType) {
            0 -> {
                RewardedLoadCallback(listener)
                EventLogger.log()
            }
            else -> {
                RewardedInterstitialLoadCallback(listener)
                EventLogger.log()
            }
        }
    }

    /**
     * Full-screen events of this ad reach the callback only once it is attached here.
     */
    override fun showAd(ad: Any, callback: AdCallback) {
        when (adType) {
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
                // Reset before each show so a reward from an earlier showing does not carry over.
                this.rewardItem = null
                DelayedTask(this, 11)
                EventLogger.log()
            }
            else -> {
                this.rewardItem = null
                DelayedTask(this, 12)
                EventLogger.log()
            }
        }
    }

    /**
     * Immersive mode is set when the ad loads, before any show.
     */
    override fun onAdLoaded(ad: Any) {
        when (adType) {
            0 -> (ad as RewardedAd).setImmersiveMode(true)
            else -> (ad as RewardedInterstitialAd).setImmersiveMode(true)
        }
    }
}
