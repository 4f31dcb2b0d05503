/*
 * Mirrors two theme preferences and two ad-manager event streams into Compose state for the
 * settings screen. Each state is seeded with an initial value, then kept current by a coroutine
 * collecting in viewModelScope, which stops when the view model is cleared. Property initializers
 * and init blocks run in source order, so each state exists before its collector is launched.
 */
package app.di

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads.AdManager
import app.dispatch.StateUpdateCollector
import app.settings.SettingsStore
import app.startup2.ServiceProviders
import kotlinx.coroutines.launch

class SettingsViewModel(
    val initializer: ServiceProviders,
    val preferences: SettingsStore,
    val adManager: AdManager,
) : ViewModel() {
    val configStateFlow = initializer.readOnlyStateFlow

    /**
     * Seeded from the stored value; after that it changes only when a "useDarkTheme" key arrives
     * on the changes flow.
     */
    val darkThemeState: MutableState<Boolean?> = mutableStateOf(preferences.useDarkTheme.value)

    init {
        viewModelScope.launch {
            // Kind 0 makes the collector react only to the dark-theme key; the next collector uses
            // kind 1 for dynamic colors.
            preferences.changes.collect(ThemeKeyCollector(darkThemeState, this@SettingsViewModel, 0))
        }
    }

    val dynamicColorsState: MutableState<Boolean> = mutableStateOf(preferences.useDynamicColors.value)

    init {
        viewModelScope.launch {
            preferences.changes.collect(ThemeKeyCollector(dynamicColorsState, this@SettingsViewModel, 1))
        }
    }

    /**
     * Ads are shown as disabled until the first event from adsEnabledEvents arrives.
     */
    val adsEnabledState: MutableState<Boolean> = mutableStateOf(false)

    init {
        viewModelScope.launch {
            adManager.adsEnabledEvents.collect(StateUpdateCollector(adsEnabledState, 3))
        }
    }

    /**
     * Starts as true until savedInterstitialEvents first emits.
     */
    val onboardingDone: MutableState<Boolean> = mutableStateOf(true)

    init {
        viewModelScope.launch {
            adManager.savedInterstitialEvents.collect(StateUpdateCollector(onboardingDone, 4))
        }
    }
}
