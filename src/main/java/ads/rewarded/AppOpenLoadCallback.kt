/*
 * Bridges the SDK's app-open load callback to AdLoadListener, passing the load error or the loaded
 * ad through unchanged without handling either itself.
 */
package ads.rewarded

import callbacks.AdLoadListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

class AppOpenLoadCallback(private val callback: AdLoadListener) : AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        callback.onLoadFailed(adError)
    }

    override fun onAdLoaded(ad: AppOpenAd) {
        callback.onLoaded(ad)
    }
}
