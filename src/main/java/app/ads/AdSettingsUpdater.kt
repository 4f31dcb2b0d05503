/*
 * Copies remote ad settings onto the owner AdManager, or counts clicks, depending on clickCount
 * fixed at construction. With zero, each emitted value is a String naming a click counter, and the
 * matching interstitial step count in the owner's settings goes up by one. Otherwise each value is
 * an AdSettings whose fields are copied onto the owner. A change of the unique interstitial flag
 * drops all five interstitial references, and refreshAds is called last, after every field is set.
 */
package app.ads

import ads.AdManager.Companion.refreshAds
import app.config.AdSettings
import kotlinx.coroutines.flow.FlowCollector

class AdSettingsUpdater(
    private val owner: AdManager,
    private val clickCount: Int,
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        if (clickCount == 0) {
            // The cast throws ClassCastException for a non-String value; a key matching none of
            // the four branches changes nothing.
            when (value as String) {
                "mainPlayTotalClickCount" -> {
                    // The main and offline play keys both advance the same play step count by one.
                    owner.settings.setPlayInterstitialStepCount(owner.settings.playInterstitialStepCount.intValue + 1)
                }
                "offlinePlayTotalClickCount" -> {
                    owner.settings.setPlayInterstitialStepCount(owner.settings.playInterstitialStepCount.intValue + 1)
                }
                "speakPreviewTotalClickCount" -> {
                    val count = owner.settings.speakPreviewInterstitialStepCount.intValue + 1
                    // These two counters are written straight to prefs under their own keys, not
                    // through a settings setter.
                    val editor = owner.settings.prefs.edit()
                    editor.putInt("speakPreviewInterstitialStepCount", count)
                    editor.apply()
                }
                "savedAudioPlayTotalClickCount" -> {
                    val count = owner.settings.savedAudioPlayInterstitialStepCount.intValue + 1
                    val editor = owner.settings.prefs.edit()
                    editor.putInt("savedAudioPlayInterstitialStepCount", count)
                    editor.apply()
                }
            }
        } else {
            val adSettings = value as AdSettings
            owner.remoteLabel = adSettings.label
            owner.mainStepThreshold = adSettings.mainStepThreshold
            owner.previewStepThreshold = adSettings.previewStepThreshold
            owner.savedStepThreshold = adSettings.savedStepThreshold
            owner.offlinePlayThreshold = adSettings.offlinePlayThreshold
            owner.playerBottomSheetEnabled = adSettings.playerBottomSheetEnabled
            // Seconds become milliseconds, e.g. delaySeconds 5 gives interstitialDelayMs 5000.
            owner.interstitialDelayMs = adSettings.delaySeconds * 1000
            adSettings.uniqueInterstitialEnabled.also { enabled ->
                if (owner.uniqueInterstitialEnabled != enabled) {
                    owner.uniqueInterstitial = null
                    owner.mainInterstitial = null
                    owner.offlineInterstitial = null
                    owner.previewInterstitial = null
                    owner.savedInterstitial = null
                    owner.uniqueInterstitialEnabled = enabled
                }
            }
            adSettings.playerBannerHeight.also { height ->
                owner.playerBannerHeight = height
            }
            adSettings.playerBannerCollapsible.also { collapsible ->
                owner.playerBannerCollapsible = collapsible
            }
            // An existing bottom sheet banner gets update called only when its height or
            // collapsible flag differs from the new settings.
            owner.playerBottomSheetBanner?.also { banner ->
                if (banner.height != adSettings.playerBannerHeight || banner.collapsible != adSettings.playerBannerCollapsible) {
                    banner.height = adSettings.playerBannerHeight
                    banner.collapsible = adSettings.playerBannerCollapsible
                    banner.update()
                }
            }
            owner.refreshAds()
        }
    }
}
