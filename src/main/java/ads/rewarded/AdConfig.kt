/*
 * Holds one banner ad. The AdView gets its unit id on creation, and update() loads it, first from
 * init and again on each later call. A load goes ahead only while ads are allowed and consent was
 * checked. Each load picks an adaptive size, starts a performance trace, attaches a
 * BannerAdListener with that trace, and launches CollapsibleBannerRequest in the lifecycle scope.
 */
package ads.rewarded

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import app.ads.AdsFlags
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.firebase.perf.FirebasePerformance
import events.EventSink
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch

/**
 * A banner placement: its AdView, loaded while ads are allowed and consent was checked, at the
 * given width and, when set, height (else an adaptive height), collapsible or not.
 */
class AdConfig(
    context: Context,
    val coroutineScope: LifecycleCoroutineScope,
    val remoteLabel: String,
    val speechViewModel: AdsFlags,
    val logLabel: String,
    val adWidth: Int,
    adHeight: Int?,
    var collapsible: Boolean,
) {
    var height: Int? = adHeight
    val adName: String get() = logLabel
    /**
     * Set by update() just before a load starts; while it is set, update() returns without
     * loading.
     */
    val loading = AtomicBoolean(false)
    val eventSink = EventSink()
    val adView = AdView(context).apply { adUnitId = remoteLabel }

    init {
        update()
    }

    /** Loads the banner again with the current size and collapsible setting. */
    fun update() {
        // getAndSet runs last, so a call refused for ads or consent leaves the flag unset.
        if (!speechViewModel.adsAllowed || !speechViewModel.consentChecked || loading.getAndSet(true)) return
        // A height of 50 gives an inline adaptive size adWidth wide and up to 50 tall; a null
        // height gives the anchored size for the current orientation.
        adView.adSize = height?.let { AdSize.getInlineAdaptiveBannerAdSize(adWidth, it) }
            ?: AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(adView.context, adWidth)
        val trace = FirebasePerformance.getInstance().newTrace("load_banner")
        trace.putAttribute("name", adName)
        trace.start()
        adView.adListener = BannerAdListener(this, trace, adView)
        coroutineScope.launch { CollapsibleBannerRequest(this@AdConfig, adView).invoke(this) }
    }

    fun destroy() = adView.destroy()
}
