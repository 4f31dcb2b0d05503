/*
 * Coordinates ad start-up, choosing its work by an integer kind. Kind 0 waits 5 seconds, stores
 * the consent information, may reset stale consent and requests a consent update. It then launches
 * kinds 6, 4, 8 and 5 as separate coroutines in the lifecycle scope. Those collect remote-config
 * and settings flows into AdSettingsUpdater, attach the app-open listener while started, and,
 * while resumed, call initializeAds every 15 seconds for as long as the owner is in the
 * foreground. Every other kind calls initializeAds once.
 */
package app.ads

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import ads.AdManager.Companion.initializeAds
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class StartupCoroutine(private val kind: Int, private val owner: AdManager) {
    suspend fun run() {
        when (kind) {
            7 -> {
                // isForeground is checked again only after each 15-second delay. In kind 8,
                // repeatOnLifecycle cancels this loop when the lifecycle drops below RESUMED and
                // starts it again on the next resume.
                while (owner.isForeground) {
                    owner.initializeAds(); delay(
                    15000L
                )
                }
            }
            5 -> {
                // collect suspends for as long as the flow lasts, so each collecting kind needs
                // its own launched coroutine.
                owner.settings.changes.collect(AdSettingsUpdater(owner, 0))
            }
            6 -> {
                owner.remoteConfig.flow.collect(AdSettingsUpdater(owner, 1))
            }
            8 -> {
                val lifecycle = owner.lifecycleOwner.lifecycle
                lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    StartupCoroutine(7, owner).run()
                }
            }
            4 -> {
                val lifecycle = owner.lifecycleOwner.lifecycle
                lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    owner.setupAppOpenAdListener()
                }
            }
            0 -> {
                val lifecycleOwner = owner.lifecycleOwner
                val context = owner.context

                delay(5000L)

                // Consent information
                val consentInfoVal = UserMessagingPlatform.getConsentInformation(context)
                owner.consentInfo = consentInfoVal

                // Reset consent when the stored TC string was created more than 300 days ago
                if (consentInfoVal != null) {
                    val prefs = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
                    val tcString = prefs.getString("IABTCF_TCString", null)
                    // A string shorter than seven characters, or one with a character outside the
                    // 64-character alphabet, skips the age check and leaves consent as it is.
                    if (tcString != null && tcString.length >= 7) {
                        // Characters 1..6 hold the creation time in deciseconds, six bits per character
                        val encoded = tcString.subSequence(1, 7)
                        var timeDeciseconds = 0L
                        var decoded = true
                        for (c in encoded) {
                            val digit = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".indexOf(c)
                            if (digit == -1) {
                                decoded = false
                                break
                            }
                            timeDeciseconds = timeDeciseconds * 64 + digit
                        }
                        if (decoded) {
                            // Deciseconds times 100 gives epoch milliseconds. Integer division by
                            // 86400000 ms per day truncates, so 300 days and 23 hours still counts
                            // as 300 and keeps consent, while 301 days resets it.
                            val timeMs = timeDeciseconds * 100L
                            val diffDays = (System.currentTimeMillis() - timeMs) / 86400000L
                            if (diffDays > 300L) {
                                consentInfoVal.reset()
                            }
                        }
                    }
                }

                // Any reset above happens before this update is requested.
                owner.requestConsentUpdate()

                // Coordinate setup triggers
                lifecycleOwner.lifecycleScope.launch { StartupCoroutine(6, owner).run() }

                lifecycleOwner.lifecycleScope.launch { StartupCoroutine(4, owner).run() }

                lifecycleOwner.lifecycleScope.launch { StartupCoroutine(8, owner).run() }

                lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { StartupCoroutine(5, owner).run() }
            }
            1, 2, 3, 9 -> owner.initializeAds()
            else -> owner.initializeAds()
        }
    }
}
