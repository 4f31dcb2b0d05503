/* Stand-in for the Google Mobile Ads SDK's rewarded ads (see MobileAds.kt). */
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.StandInFullScreenAd

interface RewardItem {
    val amount: Int
    val type: String
}

class RewardedAd private constructor(adUnitId: String) : StandInFullScreenAd(adUnitId) {
    /**
     * The type is always "hours" here; the SDK gives the amount and type set for the ad unit.
     */
    val rewardItem: RewardItem = object : RewardItem {
        override val amount = MobileAds.rewardAmount
        override val type = "hours"
    }

    fun show(activity: Activity, listener: OnUserEarnedRewardListener) = play(activity) { listener.onUserEarnedReward(rewardItem) }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedAdLoadCallback) =
            MobileAds.load(adUnitId, { RewardedAd(adUnitId) }, callback::onAdLoaded, callback::onAdFailedToLoad)
    }
}

abstract class RewardedAdLoadCallback : AdLoadCallback<RewardedAd>()
