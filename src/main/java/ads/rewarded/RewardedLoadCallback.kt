/*
 * Does the same passing for rewarded ads: the loaded RewardedAd goes to onLoaded and a LoadAdError
 * goes to onLoadFailed.
 */
package ads.rewarded

import callbacks.AdLoadListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class RewardedLoadCallback(val listener: AdLoadListener) : RewardedAdLoadCallback() {
    override fun onAdLoaded(rewardedAd: RewardedAd) = listener.onLoaded(rewardedAd)
    override fun onAdFailedToLoad(error: LoadAdError) = listener.onLoadFailed(error)
}
