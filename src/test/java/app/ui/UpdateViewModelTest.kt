/*
 * Checks how the update view model and the settings store react to version codes published through
 * Firebase Remote Config. The test builds a real remote config, settings store and ad manager on
 * the process lifecycle scope. It publishes values, then drains the main looper so they reach the
 * view model's and the store's state flows before each assertion.
 */
package app.ui

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ApplicationProvider
import app.remoteconfig.RemoteConfig
import app.settings.SettingsStore
import billing.BillingManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class UpdateViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val owner = ProcessLifecycleOwner.get()
    private val settings = SettingsStore({ context.getSharedPreferences("app.preferences", Context.MODE_PRIVATE) }, owner.lifecycleScope)
    private val remoteConfig = RemoteConfig(owner.lifecycleScope)
    /**
     * The view model gets the same remote config and settings instances that the test publishes to
     * and reads, so its update flag and the store's upgradeRequired follow the same values.
     */
    private val viewModel = UpdateViewModel(
        remoteConfig, settings, ads.AdManager(context, owner, settings, remoteConfig, BillingManager(context, owner, settings)),
    )

    /**
     * Publishes an empty map after each test so the version codes published here do not carry into
     * the next test.
     */
    @After
    fun clearServer() = FirebaseRemoteConfig.publish(emptyMap())

    @Test
    fun aNewerVersionOffersTheUpdateAndAnUnservedOneForcesIt() {
        // The looper is drained once before anything is published, so a false flag here means no
        // update is offered by default, not that work is still pending.
        ShadowLooper.idleMainLooper()
        assertFalse(viewModel.isUpdateAvailable.value)

        remoteConfig.fetchSettings()
        FirebaseRemoteConfig.publish(mapOf("latest_version_code" to "61080"))
        ShadowLooper.idleMainLooper()
        assertTrue(viewModel.isUpdateAvailable.value)
        assertFalse(settings.upgradeRequired.value)

        // The latest version stays and a minimum is added; the forced-upgrade flag is read from
        // the settings store, not from the view model.
        FirebaseRemoteConfig.publish(mapOf("latest_version_code" to "61080", "minimum_version_code" to "61076"))
        ShadowLooper.idleMainLooper()
        assertTrue(settings.upgradeRequired.value)
    }
}
