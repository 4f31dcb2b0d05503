package callbacks

import app.ads2.AdCallback
import app.ads2.FullScreenAd
import com.google.android.gms.ads.LoadAdError
import com.google.firebase.perf.metrics.Trace

/**
 * Receives a full-screen ad's load outcome: a loaded ad is cached on its owner with the time of
 * loading and gets the owner's show callback; either way the owner may load again and the trace
 * stops.
 */
class AdLoadListener(private val owner: FullScreenAd, private val trace: Trace) {
    fun onLoaded(ad: Any) {
        owner.ad = ad
        owner.loadTime = System.currentTimeMillis()
        owner.showAd(ad, AdCallback(owner))
        owner.onAdLoaded(ad)
        owner.loading.set(false)
        trace.putAttribute("loaded", "true")
        trace.stop()
    }

    fun onLoadFailed(error: LoadAdError) {
        error.toString()
        owner.loading.set(false)
        trace.putAttribute("loaded", "false")
        trace.stop()
    }
}
