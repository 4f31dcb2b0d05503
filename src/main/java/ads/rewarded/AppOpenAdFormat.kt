package ads.rewarded

import logging.EventLogger
import android.app.Activity
import android.content.Context
import androidx.lifecycle.r
import adload.AdLoadListener
import app.ads.AdsFlags
import app.ads2.AdCallback
import app.ads2.FullScreenAd
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * App open format. Every untyped ad passed in must be an AppOpenAd, or the cast throws
 * ClassCastException.
 */
class AppOpenAdFormat(
    context: Context,
    lifecycle: r,
    appId: String,
    adsFlags: AdsFlags,
    traceName: String
) : FullScreenAd(context, lifecycle, appId, adsFlags, traceName) {

    override fun loadAd(context: Context, adUnitId: String, adRequest: AdRequest, callback: AdLoadListener) {
        AppOpenLoadCallback(callback)
        EventLogger.log()
    }

    override fun showAd(ad: Any, callback: AdCallback) {
        (ad as AppOpenAd).setFullScreenContentCallback(callback)
    }

    /**
     * Immersive mode is set once, when the ad loads, rather than on each show.
     */
    override fun onAdLoaded(ad: Any) {
        (ad as AppOpenAd).setImmersiveMode(true)
    }

    override fun showAdInternal(ad: Any, activity: Activity) {
        EventLogger.log()
    }

    override fun getResponseInfo(ad: Any): ResponseInfo = (ad as AppOpenAd).responseInfo
}
