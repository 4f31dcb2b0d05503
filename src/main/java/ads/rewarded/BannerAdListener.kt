package ads.rewarded

import android.os.Bundle
import app.ui.support.AdSettings
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.firebase.perf.metrics.Trace
import analytics.Analytics
import events.EventSink

class BannerAdListener(
    private val owner: AdConfig,
    private val trace: Trace,
    private val adView: AdView
) : AdListener() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        adError.toString()
        trace.putAttribute("loaded", "false")
        // The trace is stopped on failure too, so it closes on either outcome.
        trace.stop()
        (owner.eventSink as EventSink).log(AdLoadFailedEvent(System.currentTimeMillis()))
        owner.loading.set(false)
    }

    override fun onAdImpression() {
    }

    override fun onAdLoaded() {
        val n = owner.adName
        (owner.eventSink as EventSink).log(AdLoadedEvent(System.currentTimeMillis()))
        val ri = adView.responseInfo
        trace.putAttribute("loaded", "true")
        // A missing response info is recorded as "<empty>", so attributes and settings never get
        // null.
        trace.putAttribute("adapter", ri?.mediationAdapterClassName ?: "<empty>")
        trace.stop()
        val adId = ri?.responseId ?: "<empty>"
        AdSettings.instance().let {
            // The ad name becomes a key, e.g. "Home Banner" is stored as "home_banner_id".
            it.put((n as String).replace(' ', '_').lowercase() + "_id", adId)
            Analytics.get().a(Bundle().apply {
                putString("value", n.replace(' ', '_').lowercase())
                putString("id", adId)
            }, "banner_loaded")
        }
        // The loading flag is cleared on both success and failure, which lets a later load start.
        owner.loading.set(false)
    }

    override fun onAdClicked() {
        (owner.eventSink as EventSink).log(AdClickedEvent(System.currentTimeMillis()))
    }

    override fun onAdClosed() {
    }

    override fun onAdOpened() {
    }

    override fun onAdSwipeGestureClicked() {
    }
}
