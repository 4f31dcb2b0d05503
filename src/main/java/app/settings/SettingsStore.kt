/*
 * Mirrors a fixed set of SharedPreferences entries into Compose state holders so UI code can read
 * them as observable values. Each holder is seeded from the preferences at construction with its
 * own default. The registered change listener re-reads a changed key with that same default,
 * writes the result into the matching holder, and then publishes the key on a shared flow. The
 * setters only write to the preferences, so their holders are updated by the listener;
 * setAuthToken is the exception and also sets its holder directly. Two holders have no key and
 * last only for the process.
 */
package app.settings

import android.content.SharedPreferences
import android.provider.MediaStore
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.edit
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import javax.inject.Provider

class SettingsStore(
    sharedPreferencesProvider: Provider<SharedPreferences>,
    lifecycle: LifecycleCoroutineScope
) : SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Read from the provider once. The listener is registered on this exact instance, and
     * onSharedPreferenceChanged ignores callbacks from any other instance by reference identity.
     */
    val prefs: SharedPreferences = sharedPreferencesProvider.get()

    init {
        // SharedPreferences holds listeners only weakly, so updates keep arriving only while
        // something holds this store strongly.
        prefs.registerOnSharedPreferenceChangeListener(this)
    }

    // Emits the key of every preference that changed
    val changes = MutableSharedFlow<String>(10, 1, BufferOverflow.DROP_OLDEST)

    /**
     * Tri-state: a missing key gives null, a stored "false" gives false, and any other string,
     * such as "true" or "", gives true, because the equals("false") result is negated.
     */
    val useDarkTheme = mutableStateOf(
        prefs.getString(KEY_USE_DARK_THEME, null)
            ?.equals("false")
            ?.not()
    )

    val useDynamicColors = mutableStateOf(
        value = prefs.getBoolean(KEY_USE_DYNAMIC_COLORS, true)
    )

    /**
     * Defaults to MediaStore's DATE_ADDED column name when the key is absent; the elvis only
     * narrows the platform String? to a non-null type.
     */
    val elsaLiaSortField = mutableStateOf(
        value = prefs.getString(KEY_SAVED_AUDIOS_SORT_FIELD, MediaStore.Audio.Media.DATE_ADDED)
            ?: MediaStore.Audio.Media.DATE_ADDED
    )

    /**
     * Sort direction string, "DESC" when absent; the elvis exists only for nullability, as in the
     * field above.
     */
    val elsaLiaSortOrder = mutableStateOf(
        value = prefs.getString(KEY_SAVED_AUDIOS_SORT_ORDER, "DESC")
            ?: "DESC"
    )

    val showOptionalPermissionMessage =
        mutableStateOf(prefs.getBoolean(KEY_SHOW_OPTIONAL_PERMISSION_MESSAGE, true))

    /**
     * An empty string stands for unset; this holder never contains null.
     */
    val speechRecognizerDefaultLanguage = mutableStateOf(
        value = prefs.getString(KEY_SPEECH_RECOGNIZER_DEFAULT_LANGUAGE, "") ?: ""
    )

    val showSpeechRecognitionDisclaimer = mutableStateOf(
        value = prefs.getBoolean(KEY_SHOW_SPEECH_RECOGNITION_DISCLAIMER, true)
    )

    val authToken = mutableStateOf(
        value = prefs.getString(KEY_AUTH_TOKEN, "") ?: ""
    )

    val integrityLocked = mutableStateOf(
        value = prefs.getBoolean(KEY_INTEGRITY_LOCKED, false)
    )

    /**
     * Long value, 0 when absent; setTimeOffset is the only method in this class that writes it.
     */
    val timeOffset = mutableLongStateOf(
        value = prefs.getLong(KEY_TIME_OFFSET, 0L)
    )

    val purchasedNoAds = mutableStateOf(
        value = prefs.getBoolean(KEY_PURCHASED_NO_ADS, false)
    )

    val mainPlayTotalClickCount =
        mutableIntStateOf(prefs.getInt(KEY_MAIN_PLAY_TOTAL_CLICK_COUNT, 0))

    val playInterstitialStepCount =
        mutableIntStateOf(prefs.getInt(KEY_PLAY_INTERSTITIAL_STEP_COUNT, 0))

    val speakPreviewTotalClickCount =
        mutableIntStateOf(prefs.getInt(KEY_SPEAK_PREVIEW_TOTAL_CLICK_COUNT, 0))

    val speakPreviewInterstitialStepCount =
        mutableIntStateOf(prefs.getInt(KEY_SPEAK_PREVIEW_INTERSTITIAL_STEP_COUNT, 0))

    val offlinePlayTotalClickCount =
        mutableIntStateOf(prefs.getInt(KEY_OFFLINE_PLAY_TOTAL_CLICK_COUNT, 0))

    val savedAudioPlayTotalClickCount =
        mutableIntStateOf(prefs.getInt(KEY_SAVED_AUDIO_PLAY_TOTAL_CLICK_COUNT, 0))

    val savedAudioPlayInterstitialStepCount =
        mutableIntStateOf(prefs.getInt(KEY_SAVED_AUDIO_PLAY_INTERSTITIAL_STEP_COUNT, 0))

    val premiumFeaturesTotalClickCount =
        mutableIntStateOf(prefs.getInt(KEY_PREMIUM_FEATURES_TOTAL_CLICK_COUNT, 0))

    /**
     * Stored as a Long, so an expiry that was never saved reads as 0.
     */
    val premiumFeaturesExpiryTime =
        mutableLongStateOf(prefs.getLong(KEY_PREMIUM_FEATURES_EXPIRY_TIME, 0L))

    val lastFullScreenAdShownTime =
        mutableLongStateOf(prefs.getLong(KEY_LAST_FULL_SCREEN_AD_SHOWN_TIME, 0L))

    val appLaunchCount =
        mutableIntStateOf(prefs.getInt(KEY_APP_LAUNCH_COUNT, 0))

    val askForAppReview = mutableStateOf(
        value = prefs.getBoolean(KEY_ASK_FOR_APP_REVIEW, false)
    )

    val appReviewed = mutableStateOf(
        value = prefs.getBoolean(KEY_APP_REVIEWED, false)
    )

    val showExpressionsAndExtrasTip = mutableStateOf(
        value = prefs.getBoolean(KEY_SHOW_EXPRESSIONS_AND_EXTRAS_TIP, true)
    )

    /**
     * Has no preference key and is never assigned in this class, so it stays false unless a caller
     * writes it.
     */
    val constantFalse = mutableStateOf(false)

    /** Set, for this run, once the server or the remote config says this version must be updated. */
    val upgradeRequired = mutableStateOf(false)

    /**
     * Only the preference is written; askForAppReview picks up the value through
     * onSharedPreferenceChanged, which also emits the key on changes.
     */
    fun setAskForAppReview(value: Boolean) {
        prefs.edit { putBoolean(KEY_ASK_FOR_APP_REVIEW, value) }
    }

    fun setAuthToken(value: String) {
        prefs.edit {
            // The holder is set inside the edit block before the write is applied, so readers see
            // the new token at once; the listener later assigns the same value again and emits the
            // key.
            authToken.value = value
            putString(KEY_AUTH_TOKEN, value)
        }
    }

    /**
     * Persists only; lastFullScreenAdShownTime follows through the listener, like the holders
     * behind the other single-key setters.
     */
    fun setLastFullScreenAdShownTime(value: Long) {
        prefs.edit { putLong(KEY_LAST_FULL_SCREEN_AD_SHOWN_TIME, value) }
    }

    fun setPlayInterstitialStepCount(value: Int) {
        prefs.edit { putInt(KEY_PLAY_INTERSTITIAL_STEP_COUNT, value) }
    }

    fun setPremiumFeaturesTotalClickCount(value: Int) {
        prefs.edit { putInt(KEY_PREMIUM_FEATURES_TOTAL_CLICK_COUNT, value) }
    }

    fun setTimeOffset(value: Long) {
        prefs.edit { putLong(KEY_TIME_OFFSET, value) }
    }

    /**
     * Drops callbacks from any other SharedPreferences and callbacks with a null key, which
     * Android sends after clear() on API 30 and above. As a result, clear() neither resets these
     * holders nor emits on changes.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if (prefs !== sharedPreferences || key == null) return

        // Each branch must read with the same default as the matching initializer. For example,
        // removing useDynamicColors yields true both at startup and here, so the holder never
        // disagrees with a fresh store.
        when (key) {
            // A removed key turns the holder back to null, so the theme returns to the same unset
            // state as at first launch.
            KEY_USE_DARK_THEME -> useDarkTheme.value =
                sharedPreferences.getString(KEY_USE_DARK_THEME, null)
                    ?.equals("false")
                    ?.not()

            KEY_USE_DYNAMIC_COLORS -> useDynamicColors.value =
                sharedPreferences.getBoolean(KEY_USE_DYNAMIC_COLORS, true)

            // An absent key falls back to DATE_ADDED, matching the initializer, so sort settings
            // stay consistent after removal.
            KEY_SAVED_AUDIOS_SORT_FIELD -> elsaLiaSortField.value =
                sharedPreferences.getString(KEY_SAVED_AUDIOS_SORT_FIELD, MediaStore.Audio.Media.DATE_ADDED)
                    ?: MediaStore.Audio.Media.DATE_ADDED

            KEY_SAVED_AUDIOS_SORT_ORDER -> elsaLiaSortOrder.value =
                sharedPreferences.getString(KEY_SAVED_AUDIOS_SORT_ORDER, "DESC")
                    ?: "DESC"

            KEY_SHOW_OPTIONAL_PERMISSION_MESSAGE -> showOptionalPermissionMessage.value =
                sharedPreferences.getBoolean(KEY_SHOW_OPTIONAL_PERMISSION_MESSAGE, true)

            KEY_SPEECH_RECOGNIZER_DEFAULT_LANGUAGE -> speechRecognizerDefaultLanguage.value =
                sharedPreferences.getString(KEY_SPEECH_RECOGNIZER_DEFAULT_LANGUAGE, "") ?: ""

            KEY_SHOW_SPEECH_RECOGNITION_DISCLAIMER -> showSpeechRecognitionDisclaimer.value =
                sharedPreferences.getBoolean(KEY_SHOW_SPEECH_RECOGNITION_DISCLAIMER, true)

            // A removed token becomes an empty string, never null, matching the initializer.
            KEY_AUTH_TOKEN -> authToken.value =
                sharedPreferences.getString(KEY_AUTH_TOKEN, "") ?: ""

            KEY_INTEGRITY_LOCKED -> integrityLocked.value =
                sharedPreferences.getBoolean(KEY_INTEGRITY_LOCKED, false)

            // Long holders are assigned through longValue and Int holders through intValue, so no
            // boxing happens on these updates.
            KEY_TIME_OFFSET -> timeOffset.longValue =
                sharedPreferences.getLong(KEY_TIME_OFFSET, 0L)

            KEY_PURCHASED_NO_ADS -> purchasedNoAds.value =
                sharedPreferences.getBoolean(KEY_PURCHASED_NO_ADS, false)

            KEY_MAIN_PLAY_TOTAL_CLICK_COUNT -> mainPlayTotalClickCount.intValue =
                sharedPreferences.getInt(KEY_MAIN_PLAY_TOTAL_CLICK_COUNT, 0)

            KEY_PLAY_INTERSTITIAL_STEP_COUNT -> playInterstitialStepCount.intValue =
                sharedPreferences.getInt(KEY_PLAY_INTERSTITIAL_STEP_COUNT, 0)

            KEY_SPEAK_PREVIEW_TOTAL_CLICK_COUNT -> speakPreviewTotalClickCount.intValue =
                sharedPreferences.getInt(KEY_SPEAK_PREVIEW_TOTAL_CLICK_COUNT, 0)

            KEY_SPEAK_PREVIEW_INTERSTITIAL_STEP_COUNT -> speakPreviewInterstitialStepCount.intValue =
                sharedPreferences.getInt(KEY_SPEAK_PREVIEW_INTERSTITIAL_STEP_COUNT, 0)

            KEY_OFFLINE_PLAY_TOTAL_CLICK_COUNT -> offlinePlayTotalClickCount.intValue =
                sharedPreferences.getInt(KEY_OFFLINE_PLAY_TOTAL_CLICK_COUNT, 0)

            KEY_SAVED_AUDIO_PLAY_TOTAL_CLICK_COUNT -> savedAudioPlayTotalClickCount.intValue =
                sharedPreferences.getInt(KEY_SAVED_AUDIO_PLAY_TOTAL_CLICK_COUNT, 0)

            KEY_SAVED_AUDIO_PLAY_INTERSTITIAL_STEP_COUNT -> savedAudioPlayInterstitialStepCount.intValue =
                sharedPreferences.getInt(KEY_SAVED_AUDIO_PLAY_INTERSTITIAL_STEP_COUNT, 0)

            KEY_PREMIUM_FEATURES_TOTAL_CLICK_COUNT -> premiumFeaturesTotalClickCount.intValue =
                sharedPreferences.getInt(KEY_PREMIUM_FEATURES_TOTAL_CLICK_COUNT, 0)

            KEY_PREMIUM_FEATURES_EXPIRY_TIME -> premiumFeaturesExpiryTime.longValue =
                sharedPreferences.getLong(KEY_PREMIUM_FEATURES_EXPIRY_TIME, 0L)

            KEY_LAST_FULL_SCREEN_AD_SHOWN_TIME -> lastFullScreenAdShownTime.longValue =
                sharedPreferences.getLong(KEY_LAST_FULL_SCREEN_AD_SHOWN_TIME, 0L)

            KEY_APP_LAUNCH_COUNT -> appLaunchCount.intValue =
                sharedPreferences.getInt(KEY_APP_LAUNCH_COUNT, 0)

            KEY_ASK_FOR_APP_REVIEW -> askForAppReview.value =
                sharedPreferences.getBoolean(KEY_ASK_FOR_APP_REVIEW, false)

            KEY_APP_REVIEWED -> appReviewed.value =
                sharedPreferences.getBoolean(KEY_APP_REVIEWED, false)

            KEY_SHOW_EXPRESSIONS_AND_EXTRAS_TIP -> showExpressionsAndExtrasTip.value =
                sharedPreferences.getBoolean(KEY_SHOW_EXPRESSIONS_AND_EXTRAS_TIP, true)
        }

        // Emitted for every non-null key from this preferences object, including keys that match
        // no branch. With replay 10, extra capacity 1 and DROP_OLDEST, a full buffer discards its
        // oldest key, so tryEmit never fails. New collectors first receive up to the 10 most
        // recent keys.
        changes.tryEmit(key)
    }

    /**
     * These strings are the names stored on disk. Changing one leaves existing values under the
     * old name, and the holder falls back to its default on the next launch.
     */
    private companion object {
        const val KEY_USE_DARK_THEME = "useDarkTheme"
        const val KEY_USE_DYNAMIC_COLORS = "useDynamicColors"
        /**
         * The stored name differs from the constant's name; the sort field and sort order keys
         * both use the elsaLia prefix on disk.
         */
        const val KEY_SAVED_AUDIOS_SORT_FIELD = "elsaLiaSortField"
        const val KEY_SAVED_AUDIOS_SORT_ORDER = "elsaLiaSortOrder"
        const val KEY_SHOW_OPTIONAL_PERMISSION_MESSAGE = "showOptionalPermissionMessage"
        const val KEY_SPEECH_RECOGNIZER_DEFAULT_LANGUAGE = "speechRecognizerDefaultLanguage"
        const val KEY_SHOW_SPEECH_RECOGNITION_DISCLAIMER = "showSpeechRecognitionDisclaimer"
        const val KEY_AUTH_TOKEN = "authToken"
        const val KEY_INTEGRITY_LOCKED = "integrityLocked"
        const val KEY_TIME_OFFSET = "timeOffset"
        const val KEY_PURCHASED_NO_ADS = "purchasedNoAds"
        const val KEY_MAIN_PLAY_TOTAL_CLICK_COUNT = "mainPlayTotalClickCount"
        const val KEY_PLAY_INTERSTITIAL_STEP_COUNT = "playInterstitialStepCount"
        const val KEY_SPEAK_PREVIEW_TOTAL_CLICK_COUNT = "speakPreviewTotalClickCount"
        const val KEY_SPEAK_PREVIEW_INTERSTITIAL_STEP_COUNT = "speakPreviewInterstitialStepCount"
        const val KEY_OFFLINE_PLAY_TOTAL_CLICK_COUNT = "offlinePlayTotalClickCount"
        const val KEY_SAVED_AUDIO_PLAY_TOTAL_CLICK_COUNT = "savedAudioPlayTotalClickCount"
        const val KEY_SAVED_AUDIO_PLAY_INTERSTITIAL_STEP_COUNT = "savedAudioPlayInterstitialStepCount"
        const val KEY_PREMIUM_FEATURES_TOTAL_CLICK_COUNT = "premiumFeaturesTotalClickCount"
        const val KEY_PREMIUM_FEATURES_EXPIRY_TIME = "premiumFeaturesExpiryTime"
        const val KEY_LAST_FULL_SCREEN_AD_SHOWN_TIME = "lastFullScreenAdShownTime"
        const val KEY_APP_LAUNCH_COUNT = "appLaunchCount"
        const val KEY_ASK_FOR_APP_REVIEW = "askForAppReview"
        const val KEY_APP_REVIEWED = "appReviewed"
        const val KEY_SHOW_EXPRESSIONS_AND_EXTRAS_TIP = "showExpressionsAndExtrasTip"
    }
}
