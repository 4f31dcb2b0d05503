/*
 * Reacts to banner load outcomes for the owning AdConfig. Both load paths set the Firebase
 * Performance trace's "loaded" attribute, stop the trace, log a timestamped event through the
 * owner's eventSink and clear the owner's loading flag. Clicks are logged as events, and the
 * remaining callbacks do nothing.
 */
package ads.rewarded

import android.os.Bundle
import app.analytics.Analytics
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.metrics.Trace

class BannerAdListener(
    private val owner: AdConfig,
    private val trace: Trace,
    private val adView: AdView
) : AdListener() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        adError.toString()
        trace.putAttribute("loaded", "false")
        trace.stop()
        owner.eventSink.log(AdLoadFailedEvent(System.currentTimeMillis()))
        owner.loading.set(false)
    }

    override fun onAdImpression() {
    }

    override fun onAdLoaded() {
        val adName = owner.adName
        owner.eventSink.log(AdLoadedEvent(System.currentTimeMillis()))
        val ri = adView.responseInfo
        trace.putAttribute("loaded", "true")
        // Falls back to "<empty>" when the banner has no response info or no adapter name, so the
        // attribute is set even then.
        trace.putAttribute("adapter", ri?.mediationAdapterClassName ?: "<empty>")
        trace.stop()
        val adId = ri?.responseId ?: "<empty>"
        FirebaseCrashlytics.getInstance().let {
            // The key comes from the ad name with spaces replaced by underscores and lowercased;
            // for example, "Home Banner" gives "home_banner_id".
            it.setCustomKey(adName.replace(' ', '_').lowercase() + "_id", adId)
            Analytics.get().logEvent("banner_loaded", Bundle().apply {
                putString("value", adName.replace(' ', '_').lowercase())
                putString("id", adId)
            })
        }
        owner.loading.set(false)
    }

    override fun onAdClicked() {
        owner.eventSink.log(AdClickedEvent(System.currentTimeMillis()))
    }

    override fun onAdClosed() {
    }

    override fun onAdOpened() {
    }

    override fun onAdSwipeGestureClicked() {
    }
}
