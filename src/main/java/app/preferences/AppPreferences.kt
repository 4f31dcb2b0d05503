/*
 * Each setter logs an analytics event with the chosen value, then writes one key of the settings'
 * preferences. showToggle is read once when the view model is built, and is false when there is no
 * consent information. The cache work runs in viewModelScope, so it is cancelled when the view
 * model is cleared.
 */
package app.preferences

import android.os.Bundle
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads.AdManager
import app.analytics.Analytics
import app.cache.CacheStatsReporter
import app.settings.SettingsStore
import com.google.android.ump.ConsentInformation
import kotlinx.coroutines.launch

/**
 * The Configuration tab's view model: the theme and dynamic colours, the cache, and whether the
 * privacy options (GDPR) are offered.
 */
class AppPreferences(
    val settings: SettingsStore,
    val cache: CacheStatsReporter,
    val adManager: AdManager,
) : ViewModel() {
    /** True while the consent SDK says the privacy options must be reachable. */
    val showToggle = mutableStateOf(
        adManager.consentInfo?.privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
    )

    val cacheSize = cache.cacheSize

    init {
        viewModelScope.launch { cache.reportState() }
    }

    /** null follows the system, and is stored as no value; true and false are stored as text. */
    fun setUseDarkTheme(value: Boolean?) {
        Analytics.get().logEvent("set_use_dark_theme", Bundle().apply { putString("value", value?.toString() ?: "default") })
        settings.prefs.edit { putString("useDarkTheme", value?.toString()) }
    }

    fun setUseDynamicColors(value: Boolean) {
        Analytics.get().logEvent("set_use_dynamic_colors", Bundle().apply { putString("value", value.toString()) })
        settings.prefs.edit { putBoolean("useDynamicColors", value) }
    }

    /**
     * Reads the stored flag at call time and saves its opposite, so true becomes false.
     */
    fun toggleUseDynamicColors() = setUseDynamicColors(!settings.useDynamicColors.value)

    fun clearCache() {
        // The event is logged when clearing starts, not when it finishes.
        Analytics.get().logEvent("clear_cache", null)
        viewModelScope.launch { cache.clear() }
    }
}
