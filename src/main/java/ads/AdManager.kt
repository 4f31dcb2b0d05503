/*
 * Creates, holds and shows the app's ads: interstitials, rewarded ads that unlock premium features
 * for a while, an app-open format and three banners. init starts a startup coroutine and watches
 * the lifecycle, and each later foreground or background change runs refreshAds. refreshAds keeps
 * or creates ad objects in the foreground, drops or destroys them in the background, and pushes
 * each new or removed banner to its flow for the UI. The interstitial show methods check a step
 * counter, availability and one cool-down shared through lastFullScreenAdShownTime, then poll
 * until the ad closes. Consent goes through requestConsentUpdate, which ends in startAds.
 */
package ads

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import androidx.core.content.edit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.startup.AppInitializer
import ads.rewarded.AdConfig
import ads.rewarded.AppOpenAdFormat
import ads.rewarded.InterstitialAdWrapper
import ads.rewarded.RewardedAdapter
import billing.BillingManager
import com.wellenix.avozdazueira.MainActivity
import com.wellenix.avozdazueira.di.MobileAdsInitProviderInitializer
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.android.gms.ads.MobileAds
import com.google.firebase.perf.FirebasePerformance
import androidx.compose.runtime.mutableStateOf
import app.ads.AdInitListener
import app.ads.StartupCoroutine
import app.ads.TtsCoroutine
import app.ads.AdsFlags
import app.ads.RewardedAdDetails
import app.remoteconfig.RemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.settings.SettingsStore
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Every ad object is built with the lifecycle owner's lifecycleScope, so the coroutines they
 * launch end when that owner is destroyed.
 */
class AdManager(
    val context: Context,
    val lifecycleOwner: LifecycleOwner,
    val settings: SettingsStore,
    val remoteConfig: RemoteConfig,
    val billingManager: BillingManager
) {
    /**
     * One flag holder is passed into every ad object built by refreshAds; startAds sets its
     * consentChecked flag once consent is settled.
     */
    val speechViewModel = AdsFlags()
    val readyLatch = CountDownLatch(1)

    /**
     * These flows keep no replay and buffer two values, dropping the oldest, so emit never
     * suspends and tryEmit never fails; a collector that subscribes after an emit does not see it.
     */
    val adEvents = MutableSharedFlow<Unit>(0, 2, BufferOverflow.DROP_OLDEST)
    /**
     * Banner flows carry the new AdConfig when refreshAds builds a banner and null when it tears
     * one down, so null means the banner view is gone.
     */
    val uniqueBannerEvents = MutableSharedFlow<AdConfig?>(0, 2, BufferOverflow.DROP_OLDEST)
    val mainTabBannerEvents = MutableSharedFlow<AdConfig?>(0, 2, BufferOverflow.DROP_OLDEST)
    val playerBannerEvents = MutableSharedFlow<AdConfig?>(0, 2, BufferOverflow.DROP_OLDEST)
    /**
     * The interstitial flows replay their last value, so a collector that starts after an emit
     * still receives it once.
     */
    val mainInterstitialEvents = MutableSharedFlow<Unit>(1, 1, BufferOverflow.DROP_OLDEST)
    val offlineInterstitialEvents = MutableSharedFlow<Unit>(1, 1, BufferOverflow.DROP_OLDEST)
    val previewInterstitialEvents = MutableSharedFlow<Unit>(1, 1, BufferOverflow.DROP_OLDEST)
    val savedInterstitialEvents = MutableSharedFlow<Unit>(1, 1, BufferOverflow.DROP_OLDEST)
    val premiumEvents = MutableSharedFlow<Unit>(0, 2, BufferOverflow.DROP_OLDEST)

    /** Whether ads may show, once consent and purchase state are known. */
    val adsEnabledEvents = MutableSharedFlow<Boolean>(1, 1, BufferOverflow.DROP_OLDEST)

    /**
     * The show methods and requestConsentUpdate need this; while it is null each show returns
     * false and the consent update does nothing.
     */
    var activity: MainActivity? = null
    /**
     * initializeAds sets this before requesting ads so an overlapping call does not request again.
     */
    var initialized = false
    var isReady = false

    // region Ad Objects
    var appOpenNative: AppOpenAdFormat? = null
    var appOpenInterstitial: InterstitialAdWrapper? = null
    var uniqueInterstitial: InterstitialAdWrapper? = null
    var mainInterstitial: InterstitialAdWrapper? = null
    var offlineInterstitial: InterstitialAdWrapper? = null
    var previewInterstitial: InterstitialAdWrapper? = null
    var savedInterstitial: InterstitialAdWrapper? = null
    var premiumRewarded: RewardedAdapter? = null
    var premiumRewardedInterstitial: RewardedAdapter? = null

    var uniqueBannerWidth = 0
    var uniqueBanner: AdConfig? = null
    var uniqueBannerJob: Job? = null
    var mainTabBannerWidth = 0
    var mainTabBanner: AdConfig? = null
    var mainTabBannerJob: Job? = null
    var playerBannerWidth = 0
    var playerBottomSheetBanner: AdConfig? = null
    var playerBottomSheetBannerJob: Job? = null

    /**
     * Remote ad settings are copied once, when the manager is built; later remote changes reach
     * these fields only if something assigns them.
     */
    var remoteLabel = remoteConfig.adSettings.label
    var mainStepThreshold = remoteConfig.adSettings.mainStepThreshold
    var previewStepThreshold = remoteConfig.adSettings.previewStepThreshold
    var savedStepThreshold = remoteConfig.adSettings.savedStepThreshold
    var offlinePlayThreshold = remoteConfig.adSettings.offlinePlayThreshold
    var playerBottomSheetEnabled = remoteConfig.adSettings.playerBottomSheetEnabled
    var uniqueInterstitialEnabled = remoteConfig.adSettings.uniqueInterstitialEnabled
    /**
     * Seconds become milliseconds, e.g. 30 gives 30000; a value of 0 turns the interstitial
     * cool-down off.
     */
    var interstitialDelayMs = remoteConfig.adSettings.delaySeconds * 1000
    var playerBannerHeight = remoteConfig.adSettings.playerBannerHeight
    var playerBannerCollapsible = remoteConfig.adSettings.playerBannerCollapsible
    /**
     * refreshAds builds banners only when installTime is greater than bannerCutoffMs, and the
     * app-open interstitial and rewarded interstitial only when it is greater than
     * interstitialCutoffMs.
     */
    val bannerCutoffMs = 1299999999
    val interstitialCutoffMs = 1919999999

    /**
     * Computed once, on first read; if the package lookup fails, the time of that first read is
     * used instead.
     */
    val installTimeLazy = lazy {
        var installTime = System.currentTimeMillis()
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            installTime = packageInfo.firstInstallTime
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("", "init: failed to get installation time", e)
        }
        installTime
    }
    val installTime: Long
        get() = installTimeLazy.value

    /**
     * The collector in init keeps this in step with the lifecycle; refreshAds and initializeAds
     * read it to decide whether ads may exist.
     */
    var isForeground = false

    /** Set when the user leaves for the store, so coming back does not count as an app open. */
    var leavingApp = false

    /** Set when the user opens the system TTS settings, for the same reason. */
    var isSettingsOpen = false

    /**
     * requestConsentUpdate returns without doing anything until this is set.
     */
    var consentInfo: ConsentInformation? = null
    // endregion

    val rewardDetails: RewardedAdDetails?
        get() {
            // With no premium ad to show there are no details to report.
            val ad = activePremiumAd ?: return null

            // A missing or zero reward amount becomes 1, e.g. an amount of 0 reports 1.
            val amount = ad.rewardItem?.amount
                ?.coerceAtLeast(1) ?: 1
            // adType 0 holds a RewardedAd and any other value a RewardedInterstitialAd; the
            // creative length comes from the ad metadata, and a missing ad, missing metadata or
            // negative value gives 0.
            val duration = when (ad.adType) {
                0 -> (ad.ad as RewardedAd?)?.let {
                    it.adMetadata?.getInt("CreativeDurationMs", 0)
                }
                else -> (ad.ad as RewardedInterstitialAd?)?.let {
                    it.adMetadata?.getInt("CreativeDurationMs", 0)
                }
            }?.coerceAtLeast(0) ?: 0
            // Only the rewarded interstitial format gets the remote dialog timeout; the plain
            // rewarded format gets 0.
            val timeout = if (ad.adType != 0) {
                remoteConfig.adSettings.dialogTimeout
            } else 0

            return RewardedAdDetails(amount, duration, timeout)
        }

    val activePremiumAd: RewardedAdapter?
        get() {
            // With placement "INTERSTITIAL" the rewarded interstitial wins when available,
            // otherwise the plain rewarded ad wins; the fallback is returned whether or not it is
            // available, so callers still check isAvailable.
            val prioritized = remoteConfig.adSettings.placement == "INTERSTITIAL"
            return when (prioritized) {
                true -> premiumRewardedInterstitial?.takeIf {
                    it.isAvailable
                } ?: premiumRewarded
                else -> premiumRewarded?.takeIf {
                    it.isAvailable
                } ?: premiumRewardedInterstitial
            }
        }

    val isPremiumAdReady: Boolean
        get() {
            val now = System.currentTimeMillis()
            val expiry = settings.premiumFeaturesExpiryTime.longValue
            // No rewarded offer while premium is still active, e.g. an expiry one hour ahead
            // returns false.
            if (now <= expiry) return false

            val count = settings.premiumFeaturesTotalClickCount.intValue
            // The premium click count must reach offlinePlayThreshold before the offer appears.
            if (count < offlinePlayThreshold) return false

            return activePremiumAd?.isAvailable == true
        }

    /** Expressions and extras need premium once a rewarded ad can grant it (see isPremiumAdReady). */
    fun isPremiumRequired(): Boolean = isPremiumAdReady

    /**
     * Returns true only when the step counter has reached mainStepThreshold, a loaded ad exists,
     * the cool-down has passed and the ad showed without failing.
     */
    suspend fun showMainInterstitial(): Boolean {
        val stepCount = settings.playInterstitialStepCount.intValue
        if (stepCount < mainStepThreshold) return false
        val ad = mainInterstitial?.takeIf { it.isAvailable } ?: return false
        val now = System.currentTimeMillis()
        val lastShown = settings.lastFullScreenAdShownTime.longValue
        // Time left in the cool-down: with a 30000 ms delay and the last full-screen ad shown
        // 10000 ms ago, delta is 20000, so the ad is skipped.
        val delta = interstitialDelayMs - (now - lastShown)
        if (interstitialDelayMs != 0 && delta >= 0) {
            Log.d("", "showFullScreenAd: too early to show, can show again in ${delta.toDuration(DurationUnit.MILLISECONDS)}")
            return false
        }
        // If the ad does not start, neither the counter nor the shown time changes.
        if (activity?.let { ad.showIfAvailable(it) } != true) return false
        // Suspends, checking every 50 ms, until the ad is dismissed, so showFailed reflects the
        // whole show.
        while (ad.isShowing) delay(50L)
        // The recorded time starts the cool-down that all four interstitial methods share.
        if (!ad.showFailed) settings.setLastFullScreenAdShownTime(System.currentTimeMillis())
        if (!ad.showFailed) {
            // The user has to reach mainStepThreshold again before the next main interstitial.
            settings.setPlayInterstitialStepCount(0)
            return true
        }
        return false
    }

    /**
     * Shares the step counter and threshold with showMainInterstitial, so a successful show of
     * either one resets the count for both.
     */
    suspend fun showOfflineInterstitial(): Boolean {
        val stepCount = settings.playInterstitialStepCount.intValue
        if (stepCount < mainStepThreshold) return false
        val ad = offlineInterstitial?.takeIf { it.isAvailable } ?: return false
        val now = System.currentTimeMillis()
        val lastShown = settings.lastFullScreenAdShownTime.longValue
        val delta = interstitialDelayMs - (now - lastShown)
        if (interstitialDelayMs != 0 && delta >= 0) {
            Log.d("", "showFullScreenAd: too early to show, can show again in ${delta.toDuration(DurationUnit.MILLISECONDS)}")
            return false
        }
        if (activity?.let { ad.showIfAvailable(it) } != true) return false
        while (ad.isShowing) delay(50L)
        if (!ad.showFailed) settings.setLastFullScreenAdShownTime(System.currentTimeMillis())
        if (!ad.showFailed) {
            settings.setPlayInterstitialStepCount(0)
            return true
        }
        return false
    }

    /**
     * Uses its own counter and previewStepThreshold, but the cool-down is shared with the other
     * interstitials.
     */
    suspend fun showPreviewInterstitial(): Boolean {
        val stepCount = settings.speakPreviewInterstitialStepCount.intValue
        if (stepCount < previewStepThreshold) return false
        val ad = previewInterstitial?.takeIf { it.isAvailable } ?: return false
        val now = System.currentTimeMillis()
        val lastShown = settings.lastFullScreenAdShownTime.longValue
        val delta = interstitialDelayMs - (now - lastShown)
        if (interstitialDelayMs != 0 && delta >= 0) {
            Log.d("", "showFullScreenAd: too early to show, can show again in ${delta.toDuration(DurationUnit.MILLISECONDS)}")
            return false
        }
        if (activity?.let { ad.showIfAvailable(it) } != true) return false
        while (ad.isShowing) delay(50L)
        if (!ad.showFailed) settings.setLastFullScreenAdShownTime(System.currentTimeMillis())
        if (!ad.showFailed) {
            val prefs = settings.prefs
            // The reset is written straight to the preferences key instead of through a settings
            // setter.
            prefs.edit { putInt("speakPreviewInterstitialStepCount", 0) }
            return true
        }
        return false
    }

    /**
     * Uses its own counter and savedStepThreshold, with the shared cool-down.
     */
    suspend fun showSavedInterstitial(): Boolean {
        val stepCount = settings.savedAudioPlayInterstitialStepCount.intValue
        if (stepCount < savedStepThreshold) return false
        val ad = savedInterstitial?.takeIf { it.isAvailable } ?: return false
        val now = System.currentTimeMillis()
        val lastShown = settings.lastFullScreenAdShownTime.longValue
        val delta = interstitialDelayMs - (now - lastShown)
        if (interstitialDelayMs != 0 && delta >= 0) {
            Log.d("", "showFullScreenAd: too early to show, can show again in ${delta.toDuration(DurationUnit.MILLISECONDS)}")
            return false
        }
        if (activity?.let { ad.showIfAvailable(it) } != true) return false
        while (ad.isShowing) delay(50L)
        if (!ad.showFailed) settings.setLastFullScreenAdShownTime(System.currentTimeMillis())
        if (!ad.showFailed) {
            val prefs = settings.prefs
            // As with the preview counter, the reset goes straight to the preferences key.
            prefs.edit { putInt("savedAudioPlayInterstitialStepCount", 0) }
            return true
        }
        return false
    }

    /**
     * Shows the active premium ad and, when it hands back a reward, grants premium from now for
     * one hour per reward unit.
     */
    suspend fun showPremiumReward(): Boolean {
        if (!isPremiumAdReady) return false
        val ad = activePremiumAd
        var rewardItem: RewardItem? = null
        if (ad != null) {
            val currentActivity = activity
            if (currentActivity != null && ad.showIfAvailable(currentActivity)) {
                // Wait for the shown ad to close and hand back its reward
                rewardItem = withContext(Dispatchers.IO) {
                    while (ad.isShowing) delay(50L)
                    ad.rewardItem
                }
            }
        }
        // No reward item, including when no ad or no activity was available, leaves premium
        // unchanged.
        if (rewardItem == null) return false

        // The amount counts hours, at least one: an amount of 2 gives now plus 7,200,000 ms,
        // counted from now rather than from the old expiry.
        val newExpiry = System.currentTimeMillis() + max(rewardItem.amount, 1) * 3600000
        settings.prefs.edit { putLong("premiumFeaturesExpiryTime", newExpiry) }
        return true
    }

    /**
     * Success and error both end in startAds, so the ads start even when the consent request
     * fails.
     */
    fun requestConsentUpdate() {
        val activity = activity ?: return
        val info = consentInfo ?: return
        info.requestConsentInfoUpdate(activity, ConsentRequestParameters.Builder().build(), {
            Log.d("", "requestConsentUpdate: request success, status ${info.consentStatus}")
            // The form shows only where consent is required; either way the ads start after it.
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { startAds() }
        }, {
            Log.e("", "requestConsentUpdate: request error ${it.message}")
            startAds()
        })
    }

    /** Consent is settled: the ads SDK starts, and its listener allows the ads. */
    private fun startAds() {
        // The flag is set before the ads SDK starts, so ad objects can see that consent is
        // settled.
        speechViewModel.consentChecked = true
        // The mediation's providers start before the ads SDK.
        val mediationTrace = FirebasePerformance.getInstance().newTrace("mediation_initializers")
        mediationTrace.start()
        try {
            AppInitializer.getInstance(context).initializeComponent(MobileAdsInitProviderInitializer::class.java)
        } finally {
            mediationTrace.stop()
        }
        val trace = FirebasePerformance.getInstance().newTrace("mobile_ads_init")
        trace.start()
        // The listener gets this manager and the still running trace.
        MobileAds.initialize(context, AdInitListener(this, trace))
    }

    /** Starts the ads at start-up: consent first, then the ad settings, app-open ads and banners. */
    fun init() {
        // The startup coroutine runs in lifecycleScope with this manager.
        lifecycleOwner.lifecycleScope.launch { StartupCoroutine(0, this@AdManager).run() }
        // Ads exist only while the app is in the foreground. The first foreground leaves them to
        // the ads' start after consent; every later change refreshes them.
        val launched = AtomicBoolean(false)
        lifecycleOwner.lifecycleScope.launch {
            // Lifecycle states become a background flag; distinctUntilChanged drops moves on the
            // same side, e.g. STARTED to RESUMED emits nothing.
            lifecycleOwner.lifecycle.currentStateFlow.map { !it.isAtLeast(Lifecycle.State.STARTED) }.distinctUntilChanged().collect { background ->
                isForeground = !background
                // launched makes only the first foreground value skip the refresh: foreground at
                // start skips, going to the background drops the ads, and coming back rebuilds
                // them.
                if (background || launched.getAndSet(true)) refreshAds()
            }
        }
    }

    /** True while an app-open ad is about to show. */
    val adLoadingState = mutableStateOf(false)

    companion object {
        @JvmStatic
        suspend fun AdManager.initializeAds() {
            // Ads are requested only in the foreground and only when no request is already marked
            // as running.
            if (isForeground && !initialized) {
                // The flag is set before switching context, so a later call sees it and does not
                // request again while this request runs; requestAds clears it when done. Ads are
                // requested only while in the foreground.
                initialized = true
                withContext(Dispatchers.Default) {
                    // The request runs on the Default dispatcher.
                    TtsCoroutine().requestAds(this@initializeAds)
                }
            }
        }

        @JvmStatic
        fun AdManager.refreshAds() {
            with(this) {
                // The lock on the manager keeps two refreshes from building the same ad object
                // twice.
                synchronized(this) {
                    // In the foreground an existing object is kept and only a missing one is
                    // built; in the background the reference is dropped.
                    appOpenNative = if (isForeground) {
                        appOpenNative ?: AppOpenAdFormat(
                            context = context,
                            coroutineScope = lifecycleOwner.lifecycleScope,
                            remoteLabel = "Z1eDeCE",
                            speechViewModel = speechViewModel,
                            logLabel = "App Open Native"
                        )
                    } else null
                    appOpenInterstitial = if (isForeground) {
                        // The app-open interstitial also needs installTime past
                        // interstitialCutoffMs, otherwise the slot stays null.
                        appOpenInterstitial ?: if (installTime > interstitialCutoffMs) {
                            InterstitialAdWrapper(
                                context = context,
                                coroutineScope = lifecycleOwner.lifecycleScope,
                                remoteLabel = "Z1eDeCE",
                                speechViewModel = speechViewModel,
                                logLabel = "App Open Interstitial"
                            )
                        } else null
                    } else null

                    // In unique mode one wrapper fills all four slots, so all four show methods
                    // use the same ad object; otherwise each slot gets its own wrapper and the
                    // unique slot is cleared.
                    if (uniqueInterstitialEnabled) {
                        uniqueInterstitial = if (isForeground) {
                            uniqueInterstitial ?: InterstitialAdWrapper(
                                context = context,
                                coroutineScope = lifecycleOwner.lifecycleScope,
                                remoteLabel = "Z1eDeCE",
                                speechViewModel = speechViewModel,
                                logLabel = "Unique Interstitial"
                            )
                        } else null
                        mainInterstitial = uniqueInterstitial
                        offlineInterstitial = uniqueInterstitial
                        previewInterstitial = uniqueInterstitial
                        savedInterstitial = uniqueInterstitial
                    } else {
                        mainInterstitial = if (isForeground) {
                            mainInterstitial ?: InterstitialAdWrapper(
                                context = context,
                                coroutineScope = lifecycleOwner.lifecycleScope,
                                remoteLabel = "Z1eDeCE",
                                speechViewModel = speechViewModel,
                                logLabel = "On Play Main Interstitial"
                            )
                        } else null
                        offlineInterstitial = if (isForeground) {
                            offlineInterstitial ?: InterstitialAdWrapper(
                                context = context,
                                coroutineScope = lifecycleOwner.lifecycleScope,
                                remoteLabel = "Z1eDeCE",
                                speechViewModel = speechViewModel,
                                logLabel = "On Play Offline Interstitial"
                            )
                        } else null
                        previewInterstitial = if (isForeground) {
                            previewInterstitial ?: InterstitialAdWrapper(
                                context = context,
                                coroutineScope = lifecycleOwner.lifecycleScope,
                                remoteLabel = "Z1eDeCE",
                                speechViewModel = speechViewModel,
                                logLabel = "On Play Preview Interstitial"
                            )
                        } else null
                        savedInterstitial = if (isForeground) {
                            savedInterstitial ?: InterstitialAdWrapper(
                                context = context,
                                coroutineScope = lifecycleOwner.lifecycleScope,
                                remoteLabel = "Z1eDeCE",
                                speechViewModel = speechViewModel,
                                logLabel = "On Play Saved Interstitial"
                            )
                        } else null
                        uniqueInterstitial = null
                    }

                    // The plain rewarded ad exists whenever the app is in the foreground; the
                    // rewarded interstitial also needs installTime past interstitialCutoffMs.
                    premiumRewarded = if (isForeground) {
                        premiumRewarded ?: RewardedAdapter(
                            context = context,
                            coroutineScope = lifecycleOwner.lifecycleScope,
                            remoteLabel = "Z1eDeCE",
                            speechViewModel = speechViewModel,
                            logLabel = "Premium Features Rewarded",
                            type = 0
                        )
                    } else null
                    premiumRewardedInterstitial = if (isForeground) {
                        premiumRewardedInterstitial ?: if (installTime > interstitialCutoffMs) {
                            RewardedAdapter(
                                context = context,
                                coroutineScope = lifecycleOwner.lifecycleScope,
                                remoteLabel = "Z1eDeCE",
                                speechViewModel = speechViewModel,
                                logLabel = "Premium Features Rewarded Int",
                                type = 1
                            )
                        } else null
                    } else null

                    // A new banner is sent to its flow from a job launched on IO; the job is kept
                    // so going to the background can cancel a send that has not run yet.
                    uniqueBanner = if (isForeground) {
                        uniqueBanner ?: if (installTime > bannerCutoffMs) {
                            AdConfig(
                                context = context,
                                coroutineScope = lifecycleOwner.lifecycleScope,
                                remoteLabel = "Z1eDeCE",
                                speechViewModel = speechViewModel,
                                logLabel = "Unique Banner",
                                adWidth = uniqueBannerWidth,
                                adHeight = null,
                                collapsible = false
                            ).also { config ->
                                uniqueBannerJob = lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                                    uniqueBannerEvents.emit(config)
                                }
                            }
                        } else null
                    } else {
                        // Teardown cancels any pending send, tells collectors with null that the
                        // banner is gone, then destroys the banner and clears the slot.
                        uniqueBannerJob?.cancel()
                        uniqueBannerEvents.tryEmit(null)
                        uniqueBanner?.destroy()
                        null
                    }
                    // The main tab banner asks for a height of 250, while the unique banner leaves
                    // its height null.
                    mainTabBanner = if (isForeground) {
                        mainTabBanner ?: if (installTime > bannerCutoffMs) {
                            AdConfig(
                                context = context,
                                coroutineScope = lifecycleOwner.lifecycleScope,
                                remoteLabel = "Z1eDeCE",
                                speechViewModel = speechViewModel,
                                logLabel = "Main Tab Banner",
                                adWidth = mainTabBannerWidth,
                                adHeight = 250,
                                collapsible = false
                            ).also { config ->
                                mainTabBannerJob = lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                                    mainTabBannerEvents.emit(config)
                                }
                            }
                        } else null
                    } else {
                        mainTabBannerJob?.cancel()
                        mainTabBannerEvents.tryEmit(null)
                        mainTabBanner?.destroy()
                        null
                    }
                    // The player banner also needs playerBottomSheetEnabled; while it is off, even
                    // in the foreground, the teardown branch runs.
                    playerBottomSheetBanner = if (isForeground && playerBottomSheetEnabled) {
                        playerBottomSheetBanner ?: if (installTime > bannerCutoffMs) {
                            AdConfig(
                                context = context,
                                coroutineScope = lifecycleOwner.lifecycleScope,
                                remoteLabel = "Z1eDeCE",
                                speechViewModel = speechViewModel,
                                logLabel = "Player Bottom Sheet Banner",
                                adWidth = playerBannerWidth,
                                adHeight = playerBannerHeight,
                                collapsible = playerBannerCollapsible
                            ).also { config ->
                                playerBottomSheetBannerJob = lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                                    playerBannerEvents.emit(config)
                                }
                            }
                        } else null
                    } else {
                        playerBottomSheetBannerJob?.cancel()
                        playerBannerEvents.tryEmit(null)
                        playerBottomSheetBanner?.destroy()
                        null
                    }
                }
            }
        }
    }
}
