/*
 * Loads the full-screen ads and switches the text-to-speech language. requestAds waits up to 5
 * seconds for readyLatch, starts the preview and saved interstitials, updates the bottom-sheet
 * banner, and then loads the remaining ads one at a time through requestAd. requestAd waits for
 * each load to finish before returning. selectLanguage stops speech and sets the locale, then
 * picks a voice that matches both language and country. It reports failures as DescriptionEntry
 * events and emits the resulting voice as a VoiceState.
 */
package app.ads

import android.speech.tts.TextToSpeech
import android.util.Log
import app.ads2.FullScreenAd
import app.tts.DescriptionEntry
import app.tts.LocaleEntry
import app.tts.TtsEngine
import app.tts.VoiceEntry
import app.tts.VoiceState
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class TtsCoroutine {
    /**
     * Returns the Log call's result. When loadAd returns true, the method polls the ad's loading
     * flag every 100 ms, so it suspends until that load ends.
     */
    suspend fun requestAd(owner: AdManager, ad: FullScreenAd?): Any {
        val activity = owner.activity
            ?: return Log.w("", "requestAd: currentActivity is null!")
        if (ad == null) return Log.w("", "requestAd: currentActivity is null!")
        
        if (ad.loadAd(activity)) {
            while (ad.loading.get()) delay(100L)
        }
        return Log.d("", "requestAd: requesting ${ad.traceName} completed!")
    }

    suspend fun requestAds(manager: AdManager) {
        try {
            // await blocks the thread for up to 5 seconds. If adapterInitJob has not counted the
            // latch down by then, no ads are loaded.
            if (!manager.readyLatch.await(5, TimeUnit.SECONDS)) {
                Log.d("", "requestAds: mobile Ads not initialized")
                return
            }
            val activity = manager.activity
            if (activity == null) {
                Log.w("", "requestAd: currentActivity is null!")
                return
            }
            manager.previewInterstitial?.loadAd(activity)
            manager.savedInterstitial?.loadAd(activity)
            manager.playerBottomSheetBanner?.update()
            // The flag is read once, so the choice made here and the skip further down always
            // agree.
            val uniqueEnabled = manager.uniqueInterstitialEnabled
            val toShow = if (uniqueEnabled) manager.uniqueInterstitial else manager.mainInterstitial
            // NonCancellable lets each load and its polling finish even if the caller is
            // cancelled. The loads run one after another, not in parallel.
            withContext(NonCancellable) { requestAd(manager, toShow) }
            // These ads are only loaded when the unique interstitial is off.
            if (!uniqueEnabled) {
                withContext(NonCancellable) { requestAd(manager, manager.offlineInterstitial) }
                withContext(NonCancellable) { requestAd(manager, manager.appOpenNative) }
                withContext(NonCancellable) { requestAd(manager, manager.appOpenInterstitial) }
            }
            withContext(NonCancellable) { requestAd(manager, manager.premiumRewarded) }
            withContext(NonCancellable) { requestAd(manager, manager.premiumRewardedInterstitial) }
        } finally {
            // Runs on every exit, including the init timeout, a null activity and thrown errors,
            // so the next initializeAds can request again.
            manager.initialized = false
        }
    }

    suspend fun selectLanguage(engine: TtsEngine, localeEntry: LocaleEntry): Any {
        val tts = engine.tts
            ?: return Log.w("", "selectLanguage: currentTtsInstance is null!")
        
        val newLocale = localeEntry.locale
        
        TtsEngine.stopSpeaking(engine)

        val result = tts.setLanguage(newLocale)

        // SUCCESS is 0, so a result of 1 (country available) takes this branch. LANG_MISSING_DATA
        // (-1) and LANG_NOT_SUPPORTED (-2) go to the else branch.
        if (result >= TextToSpeech.SUCCESS) {
            val currentLocale = tts.voice?.locale
            val currentLocalLanguage = currentLocale?.language
            val currentLocaleCountry = currentLocale?.country

            // For example, if fr-CA is requested while the current voice is fr-FR, the countries
            // differ, so the first fr-CA voice in the list is chosen.
            if (currentLocalLanguage != newLocale.language || currentLocaleCountry != newLocale.country) {
                val voiceSet = tts.voices.toList()
                val matchingVoice = voiceSet.firstOrNull {
                    it.locale.language == newLocale.language &&
                    it.locale.country == newLocale.country
                }

                if (matchingVoice != null) {
                    engine.emitVoice(VoiceEntry(matchingVoice))
                } else {
                    val noVoiceMatchesError = "no voice matching the requested locale found."
                    val willUseWhateverIsSet = "Will use whatever is set."
                    val logMessage = "selectLanguage: $noVoiceMatchesError $willUseWhateverIsSet"
                    Log.w("", logMessage)
                }
            }
        } else {
            val prefix = "ERROR"
            val languageChangeResultMessage = when (result) {
                TextToSpeech.LANG_NOT_SUPPORTED -> "LANG_NOT_SUPPORTED"
                TextToSpeech.LANG_MISSING_DATA -> "LANG_MISSING_DATA"
                else -> "$prefix $result"
            }
            engine.events.tryEmit(DescriptionEntry(languageChangeResultMessage))

            val fallbackVoice = tts.voice
            if (fallbackVoice != null) engine.emitVoice(VoiceEntry(fallbackVoice))
        }

        // For LANG_NOT_SUPPORTED, the description and fallback voice have already been emitted
        // above. The engine is then reinitialized, and the method returns without emitting a
        // VoiceState.
        if (result == TextToSpeech.LANG_NOT_SUPPORTED) {
            engine.reinitialize()
            return Unit
        }

        val finalVoice = tts.voice
        val finalVoiceEntry = when {
            finalVoice != null -> VoiceEntry(finalVoice)
            else -> null
        }

        // Returns tryEmit's Boolean. VoiceState carries null when the engine has no current voice.
        return engine.events.tryEmit(VoiceState(finalVoiceEntry))
    }
}
