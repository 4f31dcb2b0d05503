package app.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads.AdManager
import app.dispatch.StateUpdateCollector
import app.settings.SettingsStore
import app.speech.ComposeState
import app.speech.StateFactory
import app.startup2.ServiceProviders
import kotlinx.coroutines.launch

class SettingsViewModel(
    val initializer: ServiceProviders,
    val preferences: SettingsStore,
    val adManager: AdManager,
) : ViewModel() {
    val configStateFlow = initializer.configStateFlow

    /**
     * Seeded with the stored value, so the state is correct before any change is reported.
     */
    val darkThemeState: ComposeState<Boolean?> = StateFactory.createState(preferences.useDarkTheme.value)

    /**
     * Init blocks run in declaration order, so each state already exists when its collector
     * starts. Collection lasts until viewModelScope is cancelled when the view model is cleared.
     */
    init {
        viewModelScope.launch {
            preferences.changes.collect(ThemeKeyCollector(darkThemeState, this@SettingsViewModel, 0))
        }
    }

    val dynamicColorsState: ComposeState<Boolean> = StateFactory.createState(preferences.useDynamicColors.value)

    init {
        viewModelScope.launch {
            preferences.changes.collect(ThemeKeyCollector(dynamicColorsState, this@SettingsViewModel, 1))
        }
    }

    /**
     * Starts false and changes only when the ad manager emits.
     */
    val adsEnabledState: ComposeState<Boolean> = StateFactory.createState(false)

    init {
        viewModelScope.launch {
            adManager.adsEnabledEvents.collect(StateUpdateCollector(adsEnabledState, 3))
        }
    }

    /**
     * Starts true until the first saved-interstitial event arrives.
     */
    val onboardingDone: ComposeState<Boolean> = StateFactory.createState(true)

    init {
        viewModelScope.launch {
            adManager.savedInterstitialEvents.collect(StateUpdateCollector(onboardingDone, 4))
        }
    }
}
