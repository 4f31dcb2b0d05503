/*
 * Holds the state of a text-to-speech screen as Compose state: the edited text, the voice
 * catalogue, the engine options chosen for the selected voice, the slider and switch values, and
 * the playback and synthesis flags. Each setter updates its own state, copies the value into the
 * attached SearchViewModel's state under that store's lock, and logs an analytics event. At
 * construction, voices load on a background coroutine. Once the persistence store arrives, its
 * current configuration and every configuration it later emits are applied over the shown
 * selections. play and speakPreview pass through cancel, stop and interstitial-ad checks before
 * startSynthesis runs processSynthesis in a tracked job, and currentModel turns the shown state
 * into a SynthesizeModel request.
 */
package app.auth

import android.os.Bundle

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.viewmodel.SearchViewModel
import app.ads.AdManager
import app.database.Configuration
import app.database.ConfigurationDefaults
import app.download.SynthesizeModel
import app.repository.Repository
import app.settings.SettingsStore
import app.startup2.ServiceProviders
import app.voice.data.AddonContext
import app.voice.data.Expression
import app.voice.data.LanguageOption
import app.voice.data.Voice
import javax.inject.Provider
import mediaplayer.MediaPlayerController
import mediaplayer.OnIsPlayingChanged
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt
import kotlin.math.round
import com.wellenix.avozdazueira.api.IntegrityCheckFailedException
import app.analytics.Analytics

/**
 * configurationPersistenceProvider is read only once, inside loadVoices on the IO dispatcher, and
 * the store it yields becomes searchViewModel.
 */
class TtsViewModel(
    initializer: ServiceProviders,
    configurationPersistenceProvider: Provider<SearchViewModel>,
    private val staticDataProvider: AddonContext,
    val repository: Repository,
    val playerService: MediaPlayerController,
    val preferences: SettingsStore,
    private val adManager: AdManager,
) : ViewModel() {

    /**
     * Stays null until loadVoices has the store. Until then every setter skips the mirroring step,
     * and the first applyConfiguration then overwrites whatever was set meanwhile.
     */
    var searchViewModel: SearchViewModel? by mutableStateOf(null)

    /**
     * Kept in the view model rather than the composable, so the editor's scroll position outlives
     * recomposition and configuration changes; it starts at the top.
     */
    val scrollState = ScrollState(0)
    private val isInitialized = mutableStateOf(false)

    init {
        // The collection runs as long as viewModelScope does and copies each value the
        // initializer's flow emits.
        viewModelScope.launch { initializer.readOnlyStateFlow.collect { isInitialized.value = it } }
    }

    /**
     * A replay of 10 lets a collector that subscribes late still see the last ten states.
     * DROP_OLDEST means tryEmit never fails for lack of room; it discards the oldest buffered
     * state instead, so the tryEmit in startSynthesis always lands.
     */
    val eventFlow = MutableSharedFlow<SpeechState>(
        replay = 10,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    // ---- Editable text ----
    private val editState = mutableStateOf<TextFieldValue?>(null)
    /**
     * play sets this when the text is null or blank, and updateEditState clears it as soon as
     * non-blank text is typed.
     */
    val showTextRequired = mutableStateOf(false)

    // ---- Voices ----
    private val voiceList = mutableStateOf<ImmutableList<Voice>>(persistentListOf())

    /**
     * Null until loadVoices picks the first voice. Meanwhile every get…Default getter and
     * getSpeedLimit return null.
     */
    private val selectedVoice = mutableStateOf<Voice?>(null)

    private val engineOptions = mutableStateOf<ImmutableList<LanguageOption>>(persistentListOf())

    val selectedLanguage = mutableStateOf<LanguageOption?>(null)
    /**
     * Replaced wholesale by applyVoiceOptions from the voice's engine; applyConfiguration matches
     * stored names against this list.
     */
    private val languageOptions = mutableStateOf<ImmutableList<LanguageOption>>(persistentListOf())

    /**
     * Has no getter. Only its selected entry matters, and currentModel parses that entry's name as
     * an Int.
     */
    private val profileOptions = mutableStateOf<ImmutableList<LanguageOption>>(persistentListOf())

    // ---- Parameters ----
    val readSpeed = mutableStateOf<Float?>(null)
    /**
     * Each parameter stays null until it is set or loaded. Null means "use the engine default":
     * currentModel and setVoice substitute the engine's defaultValue.
     */
    val pitch = mutableStateOf<Float?>(null)
    val timbre = mutableStateOf<Float?>(null)
    val variation = mutableStateOf<Float?>(null)
    val audioSpeed = mutableStateOf<Float?>(null)
    /**
     * A null switch counts as off: currentModel sends reverb.value == true whenever the engine has
     * reverb.
     */
    val reverb = mutableStateOf<Boolean?>(null)
    val whisper = mutableStateOf<Boolean?>(null)

    /**
     * Unlike the other option lists, its default selection is the last entry, both in
     * applyVoiceOptions and in the applyConfiguration fallback.
     */
    private val robotEffectOptions = mutableStateOf<ImmutableList<LanguageOption>>(persistentListOf())
    val selectedRobotEffect = mutableStateOf<LanguageOption?>(null)

    val engineEffectOptions = mutableStateOf<ImmutableList<LanguageOption>>(persistentListOf())
    val selectedProfile = mutableStateOf<LanguageOption?>(null)

    private val timbreOptions = mutableStateOf<ImmutableList<LanguageOption>>(persistentListOf())
    val selectedEngineEffect = mutableStateOf<LanguageOption?>(null)
    val variationOptions = mutableStateOf<ImmutableList<LanguageOption>>(persistentListOf())

    // ---- Loading / synthesis state ----
    val isPlaying = mutableStateOf(false)
    /**
     * While either flag is true, play ignores taps. For the job it tracks, the completion handler
     * in startSynthesis resets isSynthesizing.
     */
    val isLoading = mutableStateOf(false)
    val isSynthesizing = mutableStateOf(false)

    /** The download's progress while the server's answer arrives, else null. */
    val progress = mutableStateOf<Float?>(null)
    val isVerifying = mutableStateOf(false)

    /** The selected voice's expressions by category, and its extras. */
    val expressions = mutableStateOf<ImmutableList<Expression>>(persistentListOf())
    val extras = mutableStateOf<ImmutableList<String>>(persistentListOf())

    /**
     * The synthesis job currently tracked. While it is non-null, play acts as a cancel button. The
     * completion handler clears it only if it still refers to the same job, so a job that finishes
     * late cannot erase a newer one's state.
     */
    private val synthesisJob = mutableStateOf<Job?>(null)

    /**
     * derivedStateOf re-evaluates only when snapshot state read inside it changes, so this follows
     * adManager.isPremiumAdReady only as far as that property reads Compose state.
     */
    private val premiumAdReady = derivedStateOf { adManager.isPremiumAdReady }
    /**
     * The banner shows when no-ads was not bought and the premium expiry time has passed. For
     * example, expiry 1000 and clock 1500 gives true, and clock 900 gives false. The clock is not
     * snapshot state, so the cached result is only sure to refresh when either preference value
     * changes.
     */
    val showBanner = derivedStateOf {
        !preferences.purchasedNoAds.value &&
            System.currentTimeMillis() > preferences.premiumFeaturesExpiryTime.longValue
    }

    private val errorMessage = mutableStateOf<Throwable?>(null)

    /**
     * Set true just before an interstitial is shown by play or speakPreview, and back to false
     * once that show call returns, before synthesis starts.
     */
    private val isShowingAd = mutableStateOf(false)
    /**
     * insertText raises it when premium is required; watchRewardedAd and dismissRewardedDialog
     * lower it.
     */
    val showPremiumPrompt = mutableStateOf(false)
    val showExpressionsTip = mutableStateOf(false)

    init {
        // loadVoices moves to Main for its state writes. It then stays suspended there for the
        // scope's lifetime while collecting the store's events.
        viewModelScope.launch(Dispatchers.IO) { loadVoices(configurationPersistenceProvider) }
        viewModelScope.launch {
            // Only OnIsPlayingChanged events affect isPlaying; every other player event is
            // ignored.
            playerService.eventFlow.collect { if (it is OnIsPlayingChanged) isPlaying.value = it.value }
        }
    }

    /**
     * A null option is ignored with no state change and no event. The same holds for
     * setEngineEffect, setLanguage and setProfile.
     */
    fun setRobotEffect(effect: LanguageOption?) {
        if (effect == null) return
        selectedRobotEffect.value = effect
        searchViewModel?.let { viewModel ->
            val name = effect.name
            // The read-copy-write happens under the store's lock, so two setters running at once
            // cannot each copy a stale state and drop the other's field. These setters do not emit
            // on store.events, so applyConfiguration is not run again for them.
            synchronized(viewModel.lock) {
                viewModel.state = viewModel.state.copy(robotEffect = name)
                viewModel.mutableState.value = viewModel.state
            }
        }
        // The event is logged even when no store is attached yet.
        Analytics.get().logEvent("set_robot_effect", Bundle().apply {
            putString("value", effect.name)
        })
    }

    fun setVoice(value: Voice) {
        // The voice before the change, used as the source range for rescaling. With nothing
        // selected and an empty voice list, first() throws NoSuchElementException.
        val currentVoice = getSelectedVoice() ?: getVoiceList().first()
        selectedVoice.value = value
        searchViewModel?.let { viewModel ->
            val voice = value.name
            synchronized(viewModel.lock) {
                viewModel.state = viewModel.state.copy(voice = voice)
                viewModel.mutableState.value = viewModel.state
            }
        }

        // Carry the current read speed over to the new voice's range, snapped to its step
        val speed = getReadSpeedValue() ?: currentVoice.engine.readSpeedParams.defaultValue
        val currentSpeed = currentVoice.engine.readSpeedParams
        val speedOffset = value.engine.readSpeedParams
        // Both engine ranges must have max greater than min. The ratio is the old speed's position
        // in the old range, from 0 at min to 1 at max.
        val speedRatio = (speed - currentSpeed.minValue) / (currentSpeed.maxValue - currentSpeed.minValue)
        // The added and subtracted minValue cancel, so this is round(newSpan × ratio / step). For
        // example, an old range of 0..200 with speed 100 gives a ratio of 0.5, and a new range of
        // 50..150 with step 10 gives round(100 × 0.5 / 10) = 5 steps.
        val speedSteps = round(
            ((speedOffset.maxValue - speedOffset.minValue) * speedRatio + speedOffset.minValue - speedOffset.minValue)
                / speedOffset.step
        )
        // Continuing the example, 5 × 10 + 50 = 100, and the outer round keeps it whole.
        // setReadSpeed also mirrors the value and logs set_read_speed, so a voice change logs
        // three events.
        setReadSpeed(round(speedSteps * speedOffset.step + speedOffset.minValue))

        // Same for the pitch
        val pitchValue = getPitchValue() ?: currentVoice.engine.pitchParams.defaultValue
        val currentPitch = currentVoice.engine.pitchParams
        val pitchOffset = value.engine.pitchParams
        // Pitch is mapped the same way. For example, pitch 30 in an old range of 0..100 gives a
        // ratio of 0.3. In a new range of 0..10 with step 1 that is 3 steps, so the pitch becomes
        // 3.
        val pitchRatio = (pitchValue - currentPitch.minValue) / (currentPitch.maxValue - currentPitch.minValue)
        val pitchSteps = round(
            ((pitchOffset.maxValue - pitchOffset.minValue) * pitchRatio + pitchOffset.minValue - pitchOffset.minValue)
                / pitchOffset.step
        )
        setPitch(round(pitchSteps * pitchOffset.step + pitchOffset.minValue))

        // Launched separately, so the language, effect and profile selections and the add-on lists
        // are replaced only after setVoice has returned.
        viewModelScope.launch { applyVoiceOptions(value) }
        Analytics.get().logEvent("set_voice", Bundle().apply {
            putString("value", value.name)
        })
    }

    /**
     * Unlike read speed and pitch, audio speed is not rescaled when the voice changes.
     */
    fun setAudioSpeed(value: Float) {
        audioSpeed.value = value
        searchViewModel?.let { viewModel ->
            synchronized(viewModel.lock) {
                viewModel.state = viewModel.state.copy(audioSpeed = value)
                viewModel.mutableState.value = viewModel.state
            }
        }
        Analytics.get().logEvent("set_audio_speed", Bundle().apply {
            putString("value", value.toString())
        })
    }

    fun setPitch(value: Float) {
        pitch.value = value
        searchViewModel?.let { viewModel ->
            synchronized(viewModel.lock) {
                viewModel.state = viewModel.state.copy(pitch = value)
                viewModel.mutableState.value = viewModel.state
            }
        }
        Analytics.get().logEvent("set_pitch", Bundle().apply {
            putString("value", value.toString())
        })
    }

    fun setReadSpeed(value: Float) {
        readSpeed.value = value
        searchViewModel?.let { viewModel ->
            synchronized(viewModel.lock) {
                viewModel.state = viewModel.state.copy(readSpeed = value)
                viewModel.mutableState.value = viewModel.state
            }
        }
        Analytics.get().logEvent("set_read_speed", Bundle().apply {
            putString("value", value.toString())
        })
    }

    fun setReverb(value: Boolean) {
        reverb.value = value
        searchViewModel?.let { viewModel ->
            synchronized(viewModel.lock) {
                viewModel.state = viewModel.state.copy(reverb = value)
                viewModel.mutableState.value = viewModel.state
            }
        }
        Analytics.get().logEvent("set_reverb", Bundle().apply {
            putString("value", value.toString())
        })
    }

    fun updateEditState(newState: TextFieldValue) {
        val text = newState.annotatedString
        editState.value = newState
        // The text goes to the store through its own updateText rather than under the lock used by
        // the other setters.
        searchViewModel?.let {
            it.updateText(text.text)
        }
        if (showTextRequired.value && !text.text.isBlank()) {
            showTextRequired.value = false
        }
    }

    fun setTimbre(value: Float) {
        timbre.value = value
        searchViewModel?.let { viewModel ->
            synchronized(viewModel.lock) {
                viewModel.state = viewModel.state.copy(timbre = value)
                viewModel.mutableState.value = viewModel.state
            }
        }
        Analytics.get().logEvent("set_timbre", Bundle().apply {
            putString("value", value.toString())
        })
    }

    fun setVariation(value: Float) {
        variation.value = value
        searchViewModel?.let { viewModel ->
            synchronized(viewModel.lock) {
                viewModel.state = viewModel.state.copy(variation = value)
                viewModel.mutableState.value = viewModel.state
            }
        }
        Analytics.get().logEvent("set_variation", Bundle().apply {
            putString("value", value.toString())
        })
    }

    fun setWhisper(value: Boolean) {
        whisper.value = value
        searchViewModel?.let { viewModel ->
            synchronized(viewModel.lock) {
                viewModel.state = viewModel.state.copy(whisper = value)
                viewModel.mutableState.value = viewModel.state
            }
        }
        Analytics.get().logEvent("set_whisper", Bundle().apply {
            putString("value", value.toString())
        })
    }

    fun startSynthesis(model: SynthesizeModel?, state: Boolean, click: Boolean) {
        // When integrity is locked, a non-retryable error is emitted and no job is created, so the
        // synthesis flags stay untouched.
        if (preferences.integrityLocked.value) {
            eventFlow.tryEmit(ErrorState(false, IntegrityCheckFailedException()))
            return
        }
        // A null model means "synthesize the current text and settings".
        val request = model ?: currentModel()
        // The job starts lazily, so invokeOnCompletion and synthesisJob are in place before its
        // body can run. viewModelScope's main dispatcher could otherwise run a short body at once,
        // and the handler would then see a job that was not yet the tracked one.
        val job = viewModelScope.launch(start = CoroutineStart.LAZY) {
            // processSynthesis receives click before state, the reverse of this method's parameter
            // order.
            processSynthesis(this@TtsViewModel, request, click, state)
        }
        job.invokeOnCompletion {
            // Compared by identity. When a cancelled job completes after a newer one has taken its
            // place, the newer job's progress and flag are left alone.
            if (synthesisJob.value === job) {
                synthesisJob.value = null
                isSynthesizing.value = false
                progress.value = null
            }
        }
        synthesisJob.value = job
        job.start()
    }

    fun hideExpressionsTip() {
        // Writes the preference key directly and hides the tip for this screen at once.
        preferences.prefs.edit().putBoolean("showExpressionsAndExtrasTip", false).apply()
        showExpressionsTip.value = false
    }

    fun getSpeedLimit(): Float? {
        // A fixed 3.0 once any voice is selected, whatever that voice's engine is.
        return if (getSelectedVoice() != null) 3.0f else null
    }

    fun getTimbreOptions(): ImmutableList<LanguageOption> {
        return timbreOptions.value
    }

    fun getEngineOptions(): ImmutableList<LanguageOption> {
        return engineOptions.value
    }

    fun getPitchValue(): Float? {
        return pitch.value
    }

    fun getPitchDefault(): Float? {
        return getSelectedVoice()?.engine?.pitchParams?.defaultValue
    }

    fun getEngineEffectOptions(): ImmutableList<LanguageOption> {
        return engineEffectOptions.value
    }

    fun getReadSpeedValue(): Float? {
        return readSpeed.value
    }

    fun getReadSpeedDefault(): Float? {
        return getSelectedVoice()?.engine?.readSpeedParams?.defaultValue
    }

    fun getRobotEffectOptions(): ImmutableList<LanguageOption> {
        return robotEffectOptions.value
    }

    fun getSelectedVoice(): Voice? {
        return selectedVoice.value
    }

    fun getEditState(): TextFieldValue? {
        return editState.value
    }

    fun getTimbreDefault(): Float? {
        return getSelectedVoice()?.engine?.timbreParams?.defaultValue
    }

    fun getVariationDefault(): Float? {
        // Null when no voice is selected or when its engine has no readVariations.
        return getSelectedVoice()?.engine?.readVariations?.defaultValue
    }

    fun getVoiceList(): ImmutableList<Voice> {
        return voiceList.value
    }

    fun insertText(tag: String) {
        var text = tag
        // When premium is required, nothing is inserted; only the prompt is raised.
        if (adManager.isPremiumRequired()) {
            showPremiumPrompt.value = true
            return
        }
        // A never-edited field counts as empty text with the cursor at 0.
        val current = getEditState() ?: TextFieldValue("")
        val currentText = current.annotatedString.text
        val start = current.selection.start
        val end = current.selection.end
        // Pad the inserted text with spaces so it does not stick to neighbouring words
        if (start > 0 && !currentText[start - 1].isWhitespace()) {
            text = " " + text
        }
        // In the same example, 'w' after the cursor is not whitespace, so the tag becomes " [x] "
        // and the text becomes "hello [x] world".
        if (end < currentText.length && !currentText[end].isWhitespace()) {
            text = text + " "
        }
        val before = currentText.substring(0, start)
        val after = currentText.substring(end)
        val newText = before + text + after
        // The cursor lands just after the inserted text, including any trailing space. In the
        // example that is 5 + 5 = 10.
        val cursor = text.length + start
        editState.value = current.copy(text = newText, selection = TextRange(cursor, cursor))
        searchViewModel?.let { viewModel ->
            viewModel.updateText(editState.value?.text ?: "")
        }
        // Counts every successful insertion, whether or not a tip is shown.
        preferences.setPremiumFeaturesTotalClickCount(preferences.premiumFeaturesTotalClickCount.intValue + 1)
        // The tip is raised again on each insertion while the preference stays true;
        // hideExpressionsTip is what turns it off.
        if (preferences.showExpressionsAndExtrasTip.value) {
            showExpressionsTip.value = true
        }
    }

    /**
     * The current parameters go back to the defaults, keeping only the text and the voice; the
     * saved configurations stay.
     */
    fun resetAllConfigurations() {
        // Unlike the setters, this emits the reset configuration on store.events. The loadVoices
        // collector then applies it back into this view model's state. With no store attached,
        // nothing is reset, but the event is still logged.
        searchViewModel?.let { store ->
            val reset = synchronized(store.lock) {
                val current = store.state
                // The voice is kept, so applyConfiguration does not rebuild the voice options.
                // Option names from the defaults that the voice lacks fall back to the first
                // entry, or the last entry for robot effects.
                ConfigurationDefaults.DEFAULT.copy(text = current.text, voice = current.voice).also {
                    store.state = it
                    store.mutableState.value = it
                }
            }
            store.events.tryEmit(reset)
        }
        Analytics.get().logEvent("reset_all_configurations", null)
    }

    /** What the rewarded offer gives: its hours of premium and the video's length. */
    fun pendingReward() = adManager.rewardDetails

    /** Shows the rewarded ad; a granted reward makes the expressions free until it expires. */
    fun watchRewardedAd() {
        // The prompt is hidden before the ad starts, so it cannot reappear over the video.
        showPremiumPrompt.value = false
        viewModelScope.launch { adManager.showPremiumReward() }
    }

    fun dismissRewardedDialog() {
        Analytics.get().logEvent("rewarded_ad_dialog_dismiss", null)
        showPremiumPrompt.value = false
    }

    fun isPremiumAdReady(): Boolean {
        return premiumAdReady.value
    }

    fun play(model: SynthesizeModel?, click: Boolean) {
        // The checks run in a fixed order: cancel a running synthesis, stop playback, ignore taps
        // while loading or synthesizing, then either synthesize or flag missing text.
        val currentJob = synthesisJob.value
        if (currentJob != null) {
            // Cancelling makes the completion handler in startSynthesis clear the job, the flag
            // and the progress.
            currentJob.cancel(null)
            Analytics.get().logEvent("cancel_click", null)
            return
        }

        if (isPlaying.value) {
            playerService.stop()
            Analytics.get().logEvent("stop_click", null)
            return
        }

        if (isLoading.value || isSynthesizing.value) {
            return
        }

        val text = getEditState()?.text
        if (text != null && !text.isBlank()) {
            Analytics.get().logEvent("play_click", Bundle().apply {
                val voice = getSelectedVoice()
                val value = voice?.name
                putString("voice", value ?: "")
            })

            // The synthesis of the given request, or of the current text and settings.
            val action = { startSynthesis(model, false, !click) }

            // The ad check uses the main interstitial's step count, which each counted play below
            // advances.
            if (click) {
                val adManager = adManager
                // The ad is due once the step count reaches the threshold; with a threshold of 3,
                // a count of 3 qualifies. If no interstitial is available, the code falls through
                // to the counted, immediate synthesis.
                if (adManager.settings.playInterstitialStepCount.intValue >= adManager.mainStepThreshold) {
                    val interstitial = adManager.mainInterstitial
                    if (interstitial != null && interstitial.isAvailable) {
                        isShowingAd.value = true
                        // On this path the play count is not incremented, and synthesis starts
                        // only after the interstitial's show call returns.
                        viewModelScope.launch {
                            adManager.showMainInterstitial()
                            isShowingAd.value = false
                            action()
                        }
                        return
                    }
                }
            }
            if (click) {
                // Only plays marked as clicks are counted, and only when no interstitial was
                // shown.
                val newPlayCount = preferences.mainPlayTotalClickCount.intValue + 1
                preferences.prefs.edit()
                    .putInt("mainPlayTotalClickCount", newPlayCount)
                    .apply()
            }
            // action passes state false and the inverse of click, so a counted tap reaches
            // processSynthesis with click false.
            action.invoke()
        } else {
            showTextRequired.value = true
        }
    }

    fun speakPreview(text: String) {
        // The running job is cancelled but not awaited. Its completion handler still clears the
        // shared state while no newer job has replaced it.
        synthesisJob.value?.cancel(null)
        // The preview speaks the given text with the current voice and settings.
        val action = { startSynthesis(currentModel().copy(text = text), true, false) }
        val adManager = adManager

        // The same threshold check as play, but with the preview's own step count, threshold and
        // interstitial.
        if (adManager.settings.speakPreviewInterstitialStepCount.intValue >= adManager.previewStepThreshold) {
            val interstitial = adManager.previewInterstitial
            if (interstitial != null && interstitial.isAvailable) {
                isShowingAd.value = true
                viewModelScope.launch {
                    adManager.showPreviewInterstitial()
                    isShowingAd.value = false
                    action()
                }
                return
            }
        }

        // Counted only when no interstitial was shown.
        val newPreviewCount = preferences.speakPreviewTotalClickCount.intValue + 1
        preferences.prefs.edit().putInt("speakPreviewTotalClickCount", newPreviewCount).apply()
        action.invoke()
    }

    fun setEngineEffect(effect: LanguageOption?) {
        if (effect == null) return
        selectedEngineEffect.value = effect
        searchViewModel?.let { viewModel ->
            val name = effect.name
            // The same locked mirroring as the other setters; the store keeps the option's name,
            // not the option.
            synchronized(viewModel.lock) {
                viewModel.state = viewModel.state.copy(engineEffect = name)
                viewModel.mutableState.value = viewModel.state
            }
        }
        Analytics.get().logEvent("set_engine_effect", Bundle().apply {
            putString("value", effect.name)
        })
    }

    fun setLanguage(option: LanguageOption?) {
        if (option == null) return
        selectedLanguage.value = option
        searchViewModel?.let { viewModel ->
            val name = option.name
            // Only the language name is stored, and applyConfiguration later matches it against
            // the voice's options by name.
            synchronized(viewModel.lock) {
                viewModel.state = viewModel.state.copy(language = name)
                viewModel.mutableState.value = viewModel.state
            }
        }
        Analytics.get().logEvent("set_language", Bundle().apply {
            putString("value", option.name)
        })
    }

    fun setProfile(option: LanguageOption?) {
        if (option == null) return
        selectedProfile.value = option
        searchViewModel?.let { viewModel ->
            val name = option.name
            // The stored profile name is what currentModel later parses as an Int.
            synchronized(viewModel.lock) {
                viewModel.state = viewModel.state.copy(profile = name)
                viewModel.mutableState.value = viewModel.state
            }
        }
        Analytics.get().logEvent("set_profile", Bundle().apply {
            putString("value", option.name)
        })
    }

    /**
     * Loads the voice catalogue, selects the first voice while none is, then attaches the
     * persisted parameters: each configuration they announce (the stored current row at start, a
     * loaded one later) is applied.
     */
    private suspend fun loadVoices(persistence: Provider<SearchViewModel>) {
        // Runs on the caller's dispatcher, which is IO at construction; only the state writes
        // below move to Main.
        val voices = staticDataProvider.voices()
        withContext(Dispatchers.Main) {
            voiceList.value = voices
            // A voice already chosen, for example through setVoice, is not replaced; the first
            // voice is picked only while nothing is selected.
            if (selectedVoice.value == null) voices.firstOrNull()?.let {
                selectedVoice.value = it
                applyVoiceOptions(it)
            }
        }
        // Obtained on the IO dispatcher, before any Main state is touched.
        val store = persistence.get()
        withContext(Dispatchers.Main) {
            searchViewModel = store
            // The store's current state is applied first, because events carries only
            // configurations announced later.
            applyConfiguration(store.state)
            // collect does not return while the scope is alive, so loadVoices stays suspended here
            // and applies every later configuration on Main.
            store.events.collect { applyConfiguration(it) }
        }
    }

    /**
     * Shows a stored configuration: its voice and the options and values it holds; what it leaves
     * unset shows the voice's default.
     */
    private suspend fun applyConfiguration(configuration: Configuration) {
        // A name missing from the catalogue leaves the current voice selected.
        val voice = voiceList.value.firstOrNull { it.name == configuration.voice }
        // Rebuilding the options only on a real change keeps the option lists in step with the
        // voice before the stored names are matched below.
        if (voice != null && voice != selectedVoice.value) {
            selectedVoice.value = voice
            applyVoiceOptions(voice)
        }
        // A stored name the list does not contain, or a null one, selects the first option. An
        // empty list leaves null.
        selectedLanguage.value = languageOptions.value.firstOrNull { it.name == configuration.language } ?: languageOptions.value.firstOrNull()
        // Falls back to the last robot effect, matching the default chosen in applyVoiceOptions.
        selectedRobotEffect.value = robotEffectOptions.value.firstOrNull { it.name == configuration.robotEffect } ?: robotEffectOptions.value.lastOrNull()
        selectedProfile.value = profileOptions.value.firstOrNull { it.name == configuration.profile } ?: profileOptions.value.firstOrNull()
        selectedEngineEffect.value = engineEffectOptions.value.firstOrNull { it.name == configuration.engineEffect } ?: engineEffectOptions.value.firstOrNull()
        // Null values are copied as null, so the sliders show the voice's defaults.
        readSpeed.value = configuration.readSpeed
        pitch.value = configuration.pitch
        timbre.value = configuration.timbre
        variation.value = configuration.variation
        audioSpeed.value = configuration.audioSpeed
        reverb.value = configuration.reverb
        whisper.value = configuration.whisper
        val text = configuration.text
        // Stored text is applied only while the editor has never been set. Once the user edits,
        // even to empty, later configurations leave the text alone; the cursor goes to the end.
        if (text != null && editState.value == null) editState.value = TextFieldValue(text, TextRange(text.length))
    }

    /** The options the voice's engine offers, and the voice's expressions and extras. */
    private suspend fun applyVoiceOptions(voice: Voice) {
        // Every call resets all four selections to the engine's defaults, so callers that hold
        // stored names must match them afterwards.
        val engine = voice.engine
        languageOptions.value = engine.languages
        robotEffectOptions.value = engine.robotEffects
        profileOptions.value = engine.profiles
        engineEffectOptions.value = engine.engineEffects
        selectedLanguage.value = engine.languages.firstOrNull()
        selectedRobotEffect.value = engine.robotEffects.lastOrNull()
        selectedProfile.value = engine.profiles.firstOrNull()
        selectedEngineEffect.value = engine.engineEffects.firstOrNull()
        // The add-on lookup runs on IO. A voice without an add-on gets empty expression and extras
        // lists.
        val addOn = withContext(Dispatchers.IO) { staticDataProvider.addOn(voice.name) }
        expressions.value = addOn?.let { staticDataProvider.expressions(it) } ?: persistentListOf()
        extras.value = addOn?.extras ?: persistentListOf()
    }

    /**
     * The request for the current text and settings: each slider's value (else its default) rounded,
     * plus the engine's offset; optional settings only when the voice's engine has them.
     */
    fun currentModel(): SynthesizeModel {
        // Throws NoSuchElementException when no voice is selected and the list is empty. Each
        // numeric value is rounded, then the engine's offset is added. For example, read speed 1.6
        // with offset 5 gives 2 + 5 = 7.
        val voice = getSelectedVoice() ?: getVoiceList().first()
        val engine = voice.engine
        // Language, robot effect and engine effect are sent only when the engine offers that list.
        // Timbre and variation are sent only when the engine has their parameters, and reverb and
        // whisper only when supported. A profile name that is not an integer becomes null.
        return SynthesizeModel(
            text = getEditState()?.text ?: "",
            voice = voice.name,
            language = selectedLanguage.value?.name?.takeIf { engine.languages.isNotEmpty() },
            readSpeed = (readSpeed.value ?: engine.readSpeedParams.defaultValue).roundToInt() + engine.readSpeedParams.offset,
            pitch = (pitch.value ?: engine.pitchParams.defaultValue).roundToInt() + engine.pitchParams.offset,
            timbre = engine.timbreParams?.let { (timbre.value ?: it.defaultValue).roundToInt() + it.offset },
            variation = engine.readVariations?.let { (variation.value ?: it.defaultValue).roundToInt() + it.offset },
            audioSpeed = (audioSpeed.value ?: engine.audioSpeedParams.defaultValue).roundToInt() + engine.audioSpeedParams.offset,
            reverb = if (engine.hasReverb) reverb.value == true else null,
            whisper = if (engine.hasWhisper) whisper.value == true else null,
            robotEffect = selectedRobotEffect.value?.name?.takeIf { engine.robotEffects.isNotEmpty() },
            profile = selectedProfile.value?.name?.toIntOrNull(),
            engineEffect = selectedEngineEffect.value?.name?.takeIf { engine.engineEffects.isNotEmpty() },
        )
    }
}
