/*
 * Connects Google Mobile Ads mediation to ironSource for banner ads only. initialize starts
 * ironSource for the banner ad unit on the main activity and reports completion through an
 * IronSourceInitListener that wraps the framework callback. loadBannerAd then creates a banner
 * layout on that activity, makes the loader its listener and asks ironSource to load it. Both
 * steps do nothing when ZueiraApplication.mainActivity is null.
 */
package com.wellenix.avozdazueira.ads

import android.content.Context
import com.wellenix.avozdazueira.ZueiraApplication
import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration
import com.google.android.gms.ads.mediation.MediationConfiguration
import com.google.android.gms.ads.mediation.VersionInfo
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.sdk.IronSourceNetwork
import m2.IronSourceBannerLoader
import m2.IronSourceInitListener
import t2.Logger

class IronSourceCustomAdapter : Adapter() {

    override fun getSDKVersionInfo(): VersionInfo {
        val versionString = IronSourceNetwork.getVersion()
        // Takes three or two dot-separated parts: "7.4.2" gives 7.4.2, "7.4" gives 7.4.0, and a
        // single part gives 0.0.0.
        val splits = Regex("\\.").split(versionString).toTypedArray()
        if (splits.size >= 3) {
            return VersionInfo(splits[0].toInt(), splits[1].toInt(), splits[2].toInt())
        }
        return if (splits.size >= 2) {
            VersionInfo(splits[0].toInt(), splits[1].toInt(), 0)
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
        // Runs only with a main activity; otherwise it returns without initializing or calling the
        // callback.
        ZueiraApplication.mainActivity?.let {
            IronSource.init(
                it,
                "YOUR_IRONSOURCE_APP_KEY",
                IronSourceInitListener(callback),
                IronSource.AD_UNIT.BANNER
            )
        }
    }

    // Banner Ad
    override fun loadBannerAd(
        adConfiguration: MediationBannerAdConfiguration,
        callback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>,
    ) {
        val bannerLoader = IronSourceBannerLoader(adConfiguration, callback)

        val mainActivity = ZueiraApplication.mainActivity
        mainActivity?.apply {
            // setAdaptive(true) is applied to the RECTANGLE size before createBanner receives it.
            val bannerLayout = IronSource.createBanner(this, ISBannerSize.RECTANGLE.apply { setAdaptive(true) })
            bannerLayout.setBannerListener(bannerLoader)
            IronSource.loadBanner(bannerLayout)
            Logger.log("IronSourceCustomBannerLoader_loadAd")
            // The loader gets the layout only after the load has been requested.
            bannerLoader.bannerLayout = bannerLayout
        }
    }
}
