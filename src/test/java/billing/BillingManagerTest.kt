/*
 * Runs the billing manager against the Play Billing client under Robolectric, with a lifecycle
 * owner that is already resumed. It checks that the no-ads flag in the settings store follows what
 * the client reports as owned. Billing calls answer on other threads and post back, so the test
 * settles the main looper between steps.
 */
package billing

import android.app.Activity
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ApplicationProvider
import app.settings.SettingsStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class BillingManagerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val owner = object : LifecycleOwner {
        // createUnsafe skips the registry's main-thread check, and the owner starts RESUMED so the
        // manager sees a resumed app without any activity.
        override val lifecycle = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
    }
    private val store = SettingsStore(
        { context.getSharedPreferences("app.preferences", Context.MODE_PRIVATE) },
        ProcessLifecycleOwner.get().lifecycleScope,
    )
    private val billing = BillingManager(context, owner, store)

    /**
     * Twenty rounds of draining the main looper and sleeping 10 ms give about 200 ms for callbacks
     * from the billing threads to post back and run.
     */
    private fun settle() = repeat(20) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(10)
    }

    @Test
    fun aUserWhoDoesNotPayStaysOnTheFreeVersion() {
        store.prefs.edit().putBoolean("purchasedNoAds", true).commit()
        billing.observeNoAdsState()
        settle()
        // 2 is the Play Billing client's CONNECTED state.
        assertEquals(2, billing.billingClient.connectionState)
        assertEquals("no_ads", billing.productDetails.value?.productId)
        // Nothing is owned, so the stored flag is reset.
        assertFalse(store.purchasedNoAds.value)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        app.ui.PurchaseViewModel(billing).purchase(activity)
        settle()
        // The purchase flow ends without a purchase, so the flag stays off.
        assertFalse(store.purchasedNoAds.value)
    }
}
