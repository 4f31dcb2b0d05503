/*
 * Passes the SDK's rewarded interstitial load results to the listener: a loaded ad goes to
 * onLoaded and a LoadAdError goes to onLoadFailed, with no other handling.
 */
package ads.rewarded

import callbacks.AdLoadListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback

class RewardedInterstitialLoadCallback(val listener: AdLoadListener) :
    RewardedInterstitialAdLoadCallback() {
    override fun onAdLoaded(rewardedInterstitialAd: RewardedInterstitialAd) =
        listener.onLoaded(rewardedInterstitialAd)

    override fun onAdFailedToLoad(error: LoadAdError) = listener.onLoadFailed(error)
}
