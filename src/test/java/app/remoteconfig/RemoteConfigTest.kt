/*
 * Checks that RemoteConfig starts from the XML defaults, replaces them with fetched values and
 * announces real-time updates on its flows. Values are placed in FirebaseRemoteConfig.server or
 * sent with publish, and @After resets them to an empty map so no test sees another test's values.
 * An Unconfined scope runs the collection on the calling thread, and idling the main looper lets
 * the fetch complete.
 */
package app.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {
    @After
    fun clearServer() = FirebaseRemoteConfig.publish(emptyMap())

    @Test
    fun defaultsComeFromTheXmlAndFetchedValuesReplaceThem() {
        val remoteConfig = RemoteConfig(CoroutineScope(Dispatchers.Unconfined))
        assertEquals(3, remoteConfig.adSettings.mainStepThreshold)
        assertEquals(ReviewConfig(5, true), remoteConfig.config)

        // ad_settings holds JSON, and only the fields it names replace the defaults.
        FirebaseRemoteConfig.server["ad_settings"] = """{"mainStepThreshold":7,"placement":"INTERSTITIAL"}"""
        remoteConfig.fetchSettings()
        ShadowLooper.idleMainLooper()
        assertEquals(7, remoteConfig.adSettings.mainStepThreshold)
        assertEquals("INTERSTITIAL", remoteConfig.adSettings.placement)
        // A key the server leaves out keeps its default.
        assertEquals(ReviewConfig(5, true), remoteConfig.config)
    }

    @Test
    fun realTimeUpdatesAreAnnounced() {
        val remoteConfig = RemoteConfig(CoroutineScope(Dispatchers.Unconfined))
        remoteConfig.fetchSettings()
        ShadowLooper.idleMainLooper()

        FirebaseRemoteConfig.publish(mapOf("show_dialog_before" to "false", "ad_settings" to """{"delaySeconds":9}"""))
        ShadowLooper.idleMainLooper()
        // Both flows must emit within 5 seconds: false for show_dialog_before, and delaySeconds 9
        // taken from the JSON.
        runBlocking {
            withTimeout(5000) {
                assertEquals(false, remoteConfig.showDialogBeforeUpdates.first())
                assertEquals(9, remoteConfig.flow.first().delaySeconds)
            }
        }
    }
}
