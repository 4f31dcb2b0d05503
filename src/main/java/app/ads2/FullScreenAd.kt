/*
 * Caches one full-screen ad with its load time and its showing and failure flags, and only loads
 * while AdsFlags allows ads and has checked consent. loadAd claims the atomic loading flag, starts
 * a Firebase Performance trace and launches AdLoadCoroutine on the main dispatcher. That coroutine
 * calls the subclass loader with an AdLoadListener. showIfAvailable passes a fresh cached ad to
 * showAdInternal and marks it showing; AdCallback later clears isShowing and ad. A stale ad is
 * dropped, and a reload is tried instead.
 */
package app.ads2

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import app.ads.AdsFlags
import ads.rewarded.AppOpenAdFormat
import callbacks.AdLoadListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.ResponseInfo
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Base class for cached full-screen ads.
 */
abstract class FullScreenAd(
    context: Context,
    val lifecycle: LifecycleCoroutineScope,
    private val _adUnitId: String,
    val status: AdsFlags,
    private val _traceName: String
) {
    var ad: Any? = null
    /**
     * Set by loadAd so that overlapping loads are refused.
     */
    val loading = AtomicBoolean(false)
    var loadTime: Long = 0
    var isShowing = false
    var showFailed = false

    // A loaded ad is kept for 14,040,000 ms (3.9 hours)
    val isFresh: Boolean
        get() = (System.currentTimeMillis() - loadTime) < 1.404E7

    val adUnitId: String
        get() = _adUnitId

    val traceName: String
        get() = _traceName

    val isAvailable: Boolean get() = ad != null && !isShowing && isFresh

    fun loadAd(activity: Activity): Boolean {
        if (!status.adsAllowed || !status.consentChecked) return false
        // getAndSet is reached only when no fresh ad is cached, so it tests and claims the flag in
        // one atomic step; a second call during a load returns false.
        if (ad != null && isFresh || loading.getAndSet(true)) return false

        // Expire the ad if cached and expired
        if (ad != null) {
            ad = null
            loadTime = 0
        }
        val trace: Trace = FirebasePerformance.getInstance().newTrace("load_ad")
        trace.putAttribute("name", traceName)
        trace.start()

        val listener = AdLoadListener(this, trace)

        // Returns true once the load is launched, before it completes.
        lifecycle.launch(Dispatchers.Main, block = AdLoadCoroutine(this, activity, listener))
        return true
    }

    fun showIfAvailable(activity: Activity): Boolean {
        val current = ad
        if (current != null && !isShowing) {
            if (isFresh) {
                showFailed = false
                isShowing = true
                showAdInternal(current, activity)
                return true
            } else {
                // The stale ad is dropped and a reload is attempted; this call returns false even
                // if that reload starts, and the reload itself does nothing while ads are blocked
                // or a load is running.
                ad = null
                loadAd(activity) // Try reload
                return false
            }
        }
        return false
    }

    fun reset() {
        // App-open formats keep their state here; any other format that is still marked showing is
        // cleared and its ad forgotten.
        if (isShowing && this !is AppOpenAdFormat) {
            isShowing = false
            ad = null
        }
    }

    abstract fun onAdLoaded(ad: Any)

    abstract fun showAdInternal(ad: Any, activity: Activity)

    abstract fun loadAd(context: Context, adUnitId: String, request: AdRequest, listener: AdLoadListener)

    abstract fun showAd(ad: Any, callback: AdCallback)

    abstract fun getResponseInfo(ad: Any): ResponseInfo
}
