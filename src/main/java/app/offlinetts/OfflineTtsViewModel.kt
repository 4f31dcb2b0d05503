/*
 * Holds the Compose state for the offline text-to-speech screen and mirrors the engine's flows
 * into that state. The init blocks start collectors that copy readiness, progress, spoken range,
 * speaking state and engine events into state values. They also load the engine list, reload
 * voices when the engine changes and sync the text from the stored parameters. User actions call
 * the engine or launch coroutines on viewModelScope. isIdle, built from several flags and the
 * progress value, decides whether text can be edited and whether speak starts or stops speech.
 */
package app.offlinetts

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads.AdManager
import app.analytics.Analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import mediaplayer.AudioMedia
import mediaplayer.MediaPlayerController
import app.settings.SettingsStore
import app.ads.TtsCoroutine
import app.tts.DescriptionEntry
import app.tts.EngineReady
import app.tts.Failed
import app.tts.FileSource
import app.tts.IntPair
import app.tts.ProviderHolder
import app.tts.LocaleEntry
import app.tts.TtsEngine
import app.tts.VoiceEntry
import app.tts.VoiceChanged
import app.tts.VoiceGroup
import app.tts.VoiceItem
import app.tts.VoiceState
import app.viewmodel.SearchViewModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import javax.inject.Provider

class OfflineTtsViewModel(
    configurationPersistenceProvider: Provider<SearchViewModel>,
    val offlineTextToSpeech: TtsEngine,
    val playerService: MediaPlayerController,
    val preferences: SettingsStore,
    val adManager: AdManager,
) : ViewModel() {

    /**
     * Set only by a speak call made while idle. A later call made while not idle cancels this job.
     */
    var currentSpeechJob: Job? = null
    /**
     * Stays null until the second init coroutine resolves the provider, so earlier edits are not
     * forwarded.
     */
    var searchViewModel: SearchViewModel? = null

    /**
     * With DROP_OLDEST, emitting never suspends; a new collector receives the last two values.
     */
    val events = MutableSharedFlow<Any>(
        replay = 2,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Any value other than exactly 0 keeps the screen out of idle; the Failed and ProviderHolder
     * events reset it.
     */
    val playbackProgress = mutableStateOf(0f)
    /** The part of the text being spoken, as the engine reports it. */
    val spokenRange = mutableStateOf<IntPair?>(null)
    val currentSpeech = mutableStateOf<TextFieldValue?>(null)
    val availableEngines = mutableStateOf<ImmutableList<VoiceItem>>(persistentListOf())
    val selectedEngine = mutableStateOf<VoiceItem?>(null)
    val isMuted = mutableStateOf(false)
    val voices = mutableStateOf<ImmutableList<VoiceEntry>>(persistentListOf())
    val statusMessage = mutableStateOf<String?>(null)
    val languages = mutableStateOf<ImmutableList<LocaleEntry>>(persistentListOf())
    val selectedVoice = mutableStateOf<VoiceEntry?>(null)
    val showEmptyTextError = mutableStateOf(false)
    val isSettingsOpen = mutableStateOf(false)

    // Rate and pitch are stored as steps; a step value divided by this gives the multiplier.
    val speechRateRange = 10f
    /**
     * Steps 1 to 19 divided by speechRateRange give multipliers from 0.1 to 1.9; the default step
     * 10 gives 1.0.
     */
    val speechRateRangeValue = 1f..19f
    val speechRateValue = mutableFloatStateOf(10f)
    val pitchValue = mutableFloatStateOf(10f)

    val isPaused = mutableStateOf(false)
    val hasError = mutableStateOf(false)
    val isInitializing = mutableStateOf(false)
    val busyState = mutableStateOf(false)
    val isTtsUnavailable = mutableStateOf(false)
    val lastResult = mutableStateOf<Job?>(null)
    val errorMessage = mutableStateOf<String?>(null)

    val scrollState = ScrollState(0)

    val canReplay = derivedStateOf { isIdle() && !currentSpeechValue?.text.isNullOrBlank() }
    val canStop = derivedStateOf { !isIdle() }

    /**
     * The collector starts while the property is being initialized, before the init blocks below
     * run.
     */
    val ttsReadyState = mutableStateOf(false).also { state ->
        viewModelScope.launch {
            offlineTextToSpeech.isReady.collect { state.value = it }
        }
    }

    val isTextEnabled = derivedStateOf { isIdle() }
    val isEngineAvailable = derivedStateOf { selectedEngine.value != null }
    val hasEnginesState = derivedStateOf { availableEngines.value.isNotEmpty() }

    /**
     * The engine list fills in later from a coroutine, but the analytics event is logged right
     * away.
     */
    init {
        viewModelScope.launch {
            availableEngines.value = offlineTextToSpeech.getEngines().toPersistentList()
        }
        Analytics.get().logEvent("refresh_offline_tts_engines", null)
    }

    /**
     * engineList is the same state object as availableEngines, not a copy.
     */
    val engineList = availableEngines
    val showProgress = derivedStateOf { isInitializing.value }
    val messages = MutableSharedFlow<String>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    init {
        viewModelScope.launch {
            // The text follows the current parameters that the main tab persists too: the stored
            // ones at first, then each change; a text that differs from the field's becomes the
            // field's.
            val store = configurationPersistenceProvider.get()
            searchViewModel = store
            // A null mutable state falls back to store.state. When the stored text is null the
            // field is set to empty text, and when it already matches the field nothing changes.
            // copy keeps the field's other properties.
            store.mutableState.map { it ?: store.state }.collect { stored ->
                ResolvedSpeechText(stored, this@OfflineTtsViewModel).resolvedEntry?.let { text ->
                    currentSpeech.value = currentSpeech.value?.copy(text = text) ?: TextFieldValue(text)
                }
            }
        }
        viewModelScope.launch {
            // snapshotFlow emits the current engine first, null included, and then every change,
            // so getVoices also runs for null.
            snapshotFlow { selectedEngine.value }.collect { engine ->
                voices.value = offlineTextToSpeech.getVoices(engine).toPersistentList()
            }
        }
        viewModelScope.launch {
            offlineTextToSpeech.progress.collect { playbackProgress.value = it }
        }
        viewModelScope.launch {
            // Every range event is cast to IntPair.
            offlineTextToSpeech.rangeEvents.collect { spokenRange.value = it as IntPair }
        }
        viewModelScope.launch {
            offlineTextToSpeech.isSpeaking.collect { busyState.value = it }
        }
        viewModelScope.launch {
            offlineTextToSpeech.events.collect {
                when (it) {
                    is DescriptionEntry -> errorMessage.value = it.description
                    is EngineReady -> languages.value = it.languages
                    is VoiceChanged -> selectedVoice.value = it.voice
                    is VoiceState -> selectedVoice.value = it.voice
                    // The engine's voices again, as after new TTS data was installed.
                    is VoiceGroup -> {
                        voices.value = it.voices
                        languages.value = it.languages
                        selectedVoice.value = it.voice
                    }
                    // Synthesized into a file rather than aloud: the player sheet takes it.
                    is FileSource -> playerService.loadAudio(AudioMedia(it.file), isPreview = false)
                    // The utterance ended (or stopped, or failed): nothing is being spoken.
                    is Failed, is ProviderHolder -> {
                        playbackProgress.value = 0f
                        spokenRange.value = null
                    }
                }
            }
        }
    }

    fun currentEngine(): VoiceItem? = selectedEngine.value

    fun hasEngines(): Boolean = hasEnginesState.value

    fun isTtsReady(): Boolean = ttsReadyState.value

    fun currentVoice(): VoiceEntry? = selectedVoice.value

    /**
     * Idle requires every flag to be false and the progress to be exactly 0.
     */
    fun isIdle(): Boolean =
        !isPaused.value && !hasError.value && !isInitializing.value &&
            !isBusy() && !isTtsUnavailable.value && playbackProgress.value == 0f

    val currentSpeechValue: TextFieldValue?
        get() = currentSpeech.value

    /**
     * Reselecting the same engine does nothing. The state changes only after initialize returns,
     * and a null engine is never applied, although it is still logged as "<null>".
     */
    fun selectEngine(engine: VoiceItem?) {
        if (selectedEngine.value == engine) {
            return
        }
        if (engine != null) {
            viewModelScope.launch {
                offlineTextToSpeech.initialize(engine)
                selectedEngine.value = engine
            }
        }
        val analytics = Analytics.get()
        val bundle = Bundle()
        bundle.putString("value", engine?.name ?: "<null>")
        analytics.logEvent("initialize_tts_engine", bundle)
    }

    fun isBusy(): Boolean = busyState.value

    /**
     * The flag is set only once startActivity returns; a failure is recorded and then rethrown to
     * the caller.
     */
    fun openTtsSettings(context: Context) {
        Analytics.get().logEvent("open_offline_tts_device_settings", null)
        try {
            val intent = Intent("com.android.settings.TTS_SETTINGS")
            context.startActivity(intent, null)
            adManager.isSettingsOpen = true
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(e)
            throw e
        }
    }

    /**
     * Edits are ignored unless idle, so the text cannot change during speech. If the forwarded
     * text comes back through the second init collector, ResolvedSpeechText yields null for it and
     * the field is left as is.
     */
    fun onSpeechUpdate(value: TextFieldValue) {
        val rawText = value.annotatedString.text
        if (isTextEnabled.value) {
            currentSpeech.value = value
            searchViewModel?.updateText(rawText)
            // Hide the empty-text warning once text is entered
            if (showEmptyTextError.value && rawText.isNotBlank()) {
                showEmptyTextError.value = false
            }
        }
    }

    fun selectLanguage(language: LocaleEntry) {
        Analytics.get().logEvent("set_offline_tts_language", Bundle().apply { putString("value", language.name) })
        viewModelScope.launch { TtsCoroutine().selectLanguage(offlineTextToSpeech, language) }
    }

    fun selectVoice(voice: VoiceEntry) {
        Analytics.get().logEvent("set_offline_tts_voice", Bundle().apply { putString("value", voice.name) })
        viewModelScope.launch { offlineTextToSpeech.emitVoice(voice) }
    }

    /** Speaks the text, or stops what is being spoken. */
    fun speak() {
        // Idle is read before launching. The job is lazy so that currentSpeechJob is set before
        // the body runs, and a stop press's job does not replace the speaking job it has to
        // cancel.
        val idle = isIdle()
        val job = viewModelScope.launch(start = CoroutineStart.LAZY) { SpeakOfflineTextCoroutine(this@OfflineTtsViewModel)(this) }
        if (idle) currentSpeechJob = job
        job.start()
    }
}
