/*
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: the members the app calls.
 * No ad loads unless an ad unit is put in [MobileAds.inventory] (a test's own call); then a load
 * of that unit succeeds and a shown ad runs its callbacks as if watched to the end, a rewarded ad
 * granting [MobileAds.rewardAmount].
 */
package com.google.android.gms.ads

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import java.util.UUID

object MobileAds {
    /** Ad units that have an ad to serve; "*" serves every unit. Empty unless a test fills it. */
    val inventory: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    var rewardAmount = 1

    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        post { listener.onInitializationComplete(InitializationStatus(mapOf("com.google.android.gms.ads.MobileAds" to AdapterStatus(AdapterStatus.State.READY, "", 0)))) }
    }

    internal fun hasFill(adUnitId: String) = "*" in inventory || adUnitId in inventory

    fun post(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    internal fun <T> load(adUnitId: String, ad: () -> T, loaded: (T) -> Unit, failed: (LoadAdError) -> Unit) = post {
        if (hasFill(adUnitId)) loaded(ad()) else failed(LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", MobileAds.ERROR_DOMAIN, null, null))
    }

    const val ERROR_DOMAIN = "com.google.android.gms.ads"
}

class MobileAdsInitProvider : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?) = null
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
}

class AdRequest private constructor(val networkExtras: Map<Class<*>, Bundle>) {
    class Builder {
        private val extras = LinkedHashMap<Class<*>, Bundle>()

        fun addNetworkExtrasBundle(adapterClass: Class<*>, networkExtras: Bundle) = apply { extras[adapterClass] = networkExtras }

        fun build() = AdRequest(extras)
    }

    fun getNetworkExtrasBundle(adapterClass: Class<*>): Bundle? = networkExtras[adapterClass]

    companion object {
        const val ERROR_CODE_NO_FILL = 3
    }
}

open class AdError(val code: Int, val message: String, val domain: String) {
    override fun toString() = "AdError(code=$code, message=$message, domain=$domain)"
}

class LoadAdError(code: Int, message: String, domain: String, val cause: AdError?, val responseInfo: ResponseInfo?) :
    AdError(code, message, domain)

class ResponseInfo(val responseId: String?, val mediationAdapterClassName: String?)

open class FullScreenContentCallback {
    open fun onAdClicked() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdImpression() {}
    open fun onAdShowedFullScreenContent() {}
}

abstract class AdLoadCallback<AdT> {
    open fun onAdLoaded(ad: AdT) {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(rewardItem: com.google.android.gms.ads.rewarded.RewardItem)
}

abstract class AdListener {
    open fun onAdClicked() {}
    open fun onAdClosed() {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
    open fun onAdImpression() {}
    open fun onAdLoaded() {}
    open fun onAdOpened() {}
    open fun onAdSwipeGestureClicked() {}
}

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField
        val BANNER = AdSize(320, 50)

        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) = AdSize(width, 50)

        @JvmStatic
        fun getInlineAdaptiveBannerAdSize(width: Int, maxHeight: Int) = AdSize(width, maxHeight)
    }
}

/** A banner: loads like a full-screen ad and shows nothing but its frame. */
class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String = ""
    var adSize: AdSize? = null
    var adListener: AdListener? = null
    var responseInfo: ResponseInfo? = null
        private set
    var paused = false
        private set
    var destroyed = false
        private set

    /**
     * The request and adSize are ignored. When the unit has fill, the listener gets onAdLoaded and
     * then onAdImpression at once. pause, resume and destroy only set flags.
     */
    fun loadAd(request: AdRequest) = MobileAds.load(
        adUnitId,
        { ResponseInfo(UUID.randomUUID().toString(), "com.google.ads.mediation.admob.AdMobAdapter") },
        { responseInfo = it; adListener?.onAdLoaded(); adListener?.onAdImpression() },
        { adListener?.onAdFailedToLoad(it) },
    )

    fun pause() {
        paused = true
    }

    fun resume() {
        paused = false
    }

    fun destroy() {
        destroyed = true
    }
}
