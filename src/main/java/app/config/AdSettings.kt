package app.config

import kotlinx.serialization.Serializable

/**
 * The ad settings that Remote Config's key `ad_settings` holds as JSON: whether ads show, the ad
 * label, the click
 * counts after which each interstitial and the premium offer show, the gap between full-screen
 * ads, the player banner and the rewarded placement.
 */
@Serializable
data class AdSettings(
    val showAds: Boolean = true,
    val label: String = "",
    val mainStepThreshold: Int = 0,
    val previewStepThreshold: Int = 0,
    val savedStepThreshold: Int = 0,
    val offlinePlayThreshold: Int = 0,
    val playerBottomSheetEnabled: Boolean = false,
    val uniqueInterstitialEnabled: Boolean = false,
    val delaySeconds: Int = 0,
    val playerBannerHeight: Int = 0,
    val playerBannerCollapsible: Boolean = false,
    val dialogTimeout: Int = 0,
    val placement: String = "",
)
