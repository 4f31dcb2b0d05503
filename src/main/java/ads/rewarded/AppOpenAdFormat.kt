/*
 * Plugs the app-open ad format into the FullScreenAd base. Loading goes through AppOpenAd.load
 * with an AppOpenLoadCallback, which relays the result to the given AdLoadListener. Every other
 * override receives the ad as Any and casts it to AppOpenAd, so passing an object of another type
 * throws ClassCastException.
 */
package ads.rewarded

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import callbacks.AdLoadListener
import app.ads.AdsFlags
import app.ads2.AdCallback
import app.ads2.FullScreenAd
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.appopen.AppOpenAd

class AppOpenAdFormat(
    context: Context,
    coroutineScope: LifecycleCoroutineScope,
    remoteLabel: String,
    speechViewModel: AdsFlags,
    logLabel: String
) : FullScreenAd(context, coroutineScope, remoteLabel, speechViewModel, logLabel) {

    override fun loadAd(context: Context, adUnitId: String, adRequest: AdRequest, callback: AdLoadListener) {
        AppOpenAd.load(context, adUnitId, adRequest, AppOpenLoadCallback(callback))
    }

    /**
     * Only attaches the callback for full-screen content events; the ad is displayed only when
     * showAdInternal runs.
     */
    override fun showAd(ad: Any, callback: AdCallback) {
        (ad as AppOpenAd).setFullScreenContentCallback(callback)
    }

    override fun onAdLoaded(ad: Any) {
        (ad as AppOpenAd).setImmersiveMode(true)
    }

    override fun showAdInternal(ad: Any, activity: Activity) {
        (ad as AppOpenAd).show(activity)
    }

    override fun getResponseInfo(ad: Any): ResponseInfo = (ad as AppOpenAd).responseInfo
}
