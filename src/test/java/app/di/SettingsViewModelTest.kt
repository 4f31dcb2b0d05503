/*
 * Checks that SettingsViewModel's theme states follow the stored preferences. Only the ad manager
 * and settings are real; every other ServiceProviders slot gets a provider that throws, so any use
 * of them by the view model fails the test.
 */
package app.di

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ApplicationProvider
import app.remoteconfig.RemoteConfig
import app.settings.SettingsStore
import app.startup2.ServiceProviders
import billing.BillingManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SettingsViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val owner = ProcessLifecycleOwner.get()
    private val settings = SettingsStore({ context.getSharedPreferences("app.preferences", Context.MODE_PRIVATE) }, owner.lifecycleScope)
    private val adManager = ads.AdManager(context, owner, settings, RemoteConfig(owner.lifecycleScope), BillingManager(context, owner, settings))
    /**
     * A Provider whose get() throws with a message naming SettingsViewModel, whatever type it is
     * asked for.
     */
    private fun <T> unused() = javax.inject.Provider<T> { error("not used by SettingsViewModel") }
    private val services = ServiceProviders(
        context, { adManager }, unused(), unused(), unused(), unused(), unused(), unused(), unused(), unused(), { settings },
        unused(), unused(), unused(), unused(),
    )

    @Test
    fun theThemeStatesFollowTheStoredSettings() {
        val viewModel = SettingsViewModel(services, settings, adManager)
        // With nothing stored, the dark theme state is null, which follows the system, and dynamic
        // colours default to true.
        assertEquals(null, viewModel.darkThemeState.value)
        assertEquals(true, viewModel.dynamicColorsState.value)

        // useDarkTheme is stored as text, not as a boolean. After the commit the main looper is
        // idled so the change reaches the view model's states.
        settings.prefs.edit().putString("useDarkTheme", "true").putBoolean("useDynamicColors", false).commit()
        ShadowLooper.idleMainLooper()
        assertEquals(true, viewModel.darkThemeState.value)
        assertEquals(false, viewModel.dynamicColorsState.value)

        // Only the exact text "false" means light; a stored null follows the system.
        settings.prefs.edit().putString("useDarkTheme", "false").commit()
        ShadowLooper.idleMainLooper()
        assertEquals(false, viewModel.darkThemeState.value)
    }
}
