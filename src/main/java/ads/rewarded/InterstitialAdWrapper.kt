/*
 * Adapts the Google Mobile Ads interstitial to FullScreenAd, which calls these overrides with an
 * untyped ad. Each override casts that ad to InterstitialAd, so an ad of any other type throws
 * ClassCastException. Loading goes through InterstitialAd.load, and its outcome reaches the base
 * class's AdLoadListener.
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
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/** Interstitial format. Every untyped ad passed in must be an InterstitialAd. */
class InterstitialAdWrapper(
    context: Context,
    coroutineScope: LifecycleCoroutineScope,
    remoteLabel: String,
    speechViewModel: AdsFlags,
    logLabel: String,
) : FullScreenAd(context, coroutineScope, remoteLabel, speechViewModel, logLabel) {

    override fun loadAd(context: Context, adUnitId: String, request: AdRequest, listener: AdLoadListener) {
        // Reports the load outcome to the listener: the loaded ad on success, the LoadAdError on
        // failure.
        InterstitialAd.load(context, adUnitId, request, object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) = listener.onLoaded(ad)

            override fun onAdFailedToLoad(error: LoadAdError) = listener.onLoadFailed(error)
        })
    }

    /**
     * Only attaches the callback for full-screen events; putting the ad on screen is done in
     * showAdInternal.
     */
    override fun showAd(ad: Any, callback: AdCallback) {
        (ad as InterstitialAd).fullScreenContentCallback = callback
    }

    /**
     * Immersive mode hides the system bars while this ad is shown.
     */
    override fun onAdLoaded(ad: Any) {
        (ad as InterstitialAd).setImmersiveMode(true)
    }

    override fun showAdInternal(ad: Any, activity: Activity) {
        (ad as InterstitialAd).show(activity)
    }

    override fun getResponseInfo(ad: Any): ResponseInfo = (ad as InterstitialAd).responseInfo
}
