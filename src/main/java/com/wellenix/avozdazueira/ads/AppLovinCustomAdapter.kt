/*
 * Connects Google Mobile Ads mediation to AppLovin MAX. Each load method wraps the configuration
 * and load callback in a loader object. For banners and interstitials it builds the AppLovin ad on
 * the current main activity with the loader as listener; rewarded formats call the loader's own
 * load(). Each load replaces the loader in the matching field, so only the latest request per
 * format stays referenced.
 */
package com.wellenix.avozdazueira.ads

import android.content.Context
import androidx.annotation.Keep
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.sdk.AppLovinSdk
import com.wellenix.avozdazueira.ZueiraApplication
import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration
import com.google.android.gms.ads.mediation.MediationConfiguration
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration
import com.google.android.gms.ads.mediation.MediationRewardedAd
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration
import com.google.android.gms.ads.mediation.VersionInfo
import m2.AppLovinBannerLoader
import m2.AppLovinInterstitialLoader
import m2.AppLovinRewardedLoader
import p8.AnalyticsProvider
import t2.Logger
import u9.BundleBuilder

@Keep
class AppLovinCustomAdapter : Adapter() {

    /**
     * Set on every loadBannerAd, even when no activity existed and no ad view was built.
     */
    private var bannerLoader: AppLovinBannerLoader? = null
    private var interstitialLoader: AppLovinInterstitialLoader? = null
    private var rewardedLoader: AppLovinRewardedLoader? = null
    /**
     * Kept apart from rewardedLoader so a rewarded interstitial load does not overwrite the plain
     * rewarded one.
     */
    private var rewardedInterstitialLoader: AppLovinRewardedLoader? = null

    override fun getSDKVersionInfo(): VersionInfo {
        val versionString = AppLovinSdk.VERSION
        val splits = Regex("\\.").split(versionString).toTypedArray()
        return if (splits.size >= 3) {
            VersionInfo(splits[0].toInt(), splits[1].toInt(), splits[2].toInt())
        } else VersionInfo(0, 0, 0)
    }

    override fun getVersionInfo(): VersionInfo {
        return VersionInfo(1, 0, 0)
    }

    override fun initialize(
        context: Context,
        callback: InitializationCompleteCallback,
        configurations: List<MediationConfiguration>,
    ) {
        // Reports success at once without reading context or configurations or touching the
        // AppLovin SDK.
        callback.onInitializationSucceeded()
    }

    // Banner Ad
    override fun loadBannerAd(
        adConfiguration: MediationBannerAdConfiguration,
        callback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>,
    ) {
        val bannerLoader = AppLovinBannerLoader(adConfiguration, callback)

        // Ads are built on the main activity, not on a passed context; if it is null, no ad is
        // created or loaded, yet the loader is still stored below.
        val mainActivity = ZueiraApplication.mainActivity
        mainActivity?.apply {
            // The ad unit id is passed as the custom event's server parameter
            val adView = MaxAdView(bannerLoader.configuration.serverParameters.getString("parameter"), this)
            adView.setListener(bannerLoader)
            adView.loadAd()

            // A failure while logging analytics is only logged, so adView is still attached to the
            // loader afterwards.
            runCatching {
                AnalyticsProvider.getAnalytics().logEvent(
                    "AppLovinCustomBannerLoader_loadAd",
                    BundleBuilder().apply {
                        // Falls back to "empty" when the "parameter" server value is missing.
                        putString(
                            "adUnitId",
                            bannerLoader
                                .configuration
                                .serverParameters
                                .getString("parameter") ?: "empty",
                        )
                    }.bundle,
                )
            }.onFailure {
                Logger.logError(it)
            }
            bannerLoader.adView = adView
        }

        this.bannerLoader = bannerLoader
    }

    // Interstitial Ad
    override fun loadInterstitialAd(
        adConfiguration: MediationInterstitialAdConfiguration,
        callback: MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>,
    ) {
        val interstitialLoader = AppLovinInterstitialLoader(adConfiguration, callback)

        val mainActivity = ZueiraApplication.mainActivity
        mainActivity?.apply {
            // Same pattern as the banner: the ad unit id comes from "parameter", the loader is the
            // listener, and the ad is kept on the loader.
            val interstitialAd = MaxInterstitialAd(interstitialLoader.configuration.serverParameters.getString("parameter"), this)
            interstitialAd.setListener(interstitialLoader)
            interstitialAd.loadAd()
            interstitialLoader.interstitialAd = interstitialAd
        }

        this.interstitialLoader = interstitialLoader
    }

    // Rewarded Ad
    override fun loadRewardedAd(
        adConfiguration: MediationRewardedAdConfiguration,
        callback: MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>,
    ) {
        // Builds no AppLovin object here; the new loader runs load() and then replaces the stored
        // one.
        rewardedLoader = AppLovinRewardedLoader(adConfiguration, callback).also { it.load() }
    }

    // Rewarded Interstitial Ad
    override fun loadRewardedInterstitialAd(
        adConfiguration: MediationRewardedAdConfiguration,
        callback: MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>,
    ) {
        rewardedInterstitialLoader =
            AppLovinRewardedLoader(adConfiguration, callback).also { it.load() }
    }
}
