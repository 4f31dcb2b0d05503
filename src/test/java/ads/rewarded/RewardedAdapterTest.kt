/*
 * Checks under Robolectric that RewardedAdapter refuses to load without consent, ends a load with
 * no fill unavailable, and shows a loaded ad once with its reward. Tests fill the static MobileAds
 * inventory and reward amount, and emptyInventory clears the inventory after each test.
 */
package ads.rewarded

import android.app.Activity
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ApplicationProvider
import app.ads.AdsFlags
import com.google.android.gms.ads.MobileAds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class RewardedAdapterTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val flags = AdsFlags().apply {
        adsAllowed = true
        consentChecked = true
    }
    private val rewarded = RewardedAdapter(
        ApplicationProvider.getApplicationContext(),
        ProcessLifecycleOwner.get().lifecycleScope,
        "rewarded-unit",
        flags,
        "Premium Features Rewarded",
        0,
    )

    @After
    fun emptyInventory() = MobileAds.inventory.clear()

    @Test
    fun noAdLoadsWithoutConsentOrFill() {
        flags.consentChecked = false
        assertFalse(rewarded.loadAd(activity))
        // Restored so that the second load is not refused for consent.
        flags.consentChecked = true

        assertTrue(rewarded.loadAd(activity))
        // The load runs on the main dispatcher, then answers (no fill) on the main looper.
        val deadline = System.currentTimeMillis() + 5_000
        // Polls in 10 ms idle slices for at most 5 seconds. If loading is still set at the
        // deadline, the assertions below fail.
        while (rewarded.loading.get() && System.currentTimeMillis() < deadline) ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertFalse(rewarded.isAvailable)
        assertFalse(rewarded.loading.get())
    }

    @Test
    fun aLoadedAdShowsOnceAndGrantsItsReward() {
        MobileAds.inventory += "rewarded-unit"
        MobileAds.rewardAmount = 3
        rewarded.loadAd(activity)
        ShadowLooper.idleMainLooper()
        assertTrue(rewarded.isAvailable)
        // A fresh cached ad is not loaded again.
        assertFalse(rewarded.loadAd(activity))

        assertTrue(rewarded.showIfAvailable(activity))
        assertFalse(rewarded.showIfAvailable(activity))
        // The stub posts the show to the main looper, and idling runs shown, impression, reward
        // and then dismissed.
        ShadowLooper.idleMainLooper()
        // 3 is the MobileAds.rewardAmount set above.
        assertEquals(3, rewarded.rewardItem?.amount)
        assertFalse(rewarded.isShowing)
        assertNull(rewarded.ad)
    }
}
