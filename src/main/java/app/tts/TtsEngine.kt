package app.tts

import android.content.Context
import android.speech.tts.UtteranceProgressListener
import androidx.lifecycle.LifecycleCoroutineScope
import app.cache.CacheStatsReporter
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TtsEngine(
    val context: Context,
    val cacheDirProvider: CacheStatsReporter,
    val lifecycle: LifecycleCoroutineScope,
) : UtteranceProgressListener() {

    var tts: SystemTts? = null
    val ready = lazy(KeystoreLoader(this, 0))
    val services = lazy(KeystoreLoader(this, 1))

    /**
     * This replays the last 10 events. With DROP_OLDEST, tryEmit never fails and the oldest entry
     * is dropped when full.
     */
    val events = MutableSharedFlow<Any>(10, 1, BufferOverflow.DROP_OLDEST)
    /**
     * These flows replay only the latest value.
     */
    val errors = MutableSharedFlow<Any>(1, 1, BufferOverflow.DROP_OLDEST)
    val rangeEvents = MutableSharedFlow<Any>(1, 1, BufferOverflow.DROP_OLDEST)

    val listener = TtsDataReceiver(this)

    /** The length of the text being spoken, against which the spoken range gives the progress. */
    var spokenTextLength = 0

    /** Whether an engine is bound and ready to speak. */
    val isReady: Flow<Boolean> = events.mapNotNull {
        when (it) {
            is EngineReady -> true
            is EngineSelectionFailed, is TtsShutdown -> false
            else -> null
        }
    }

    /** Whether an utterance is being spoken or synthesized. */
    val isSpeaking: Flow<Boolean> = events.mapNotNull {
        when (it) {
            is BooleanState, is Preparing -> true
            is Failed, is ProviderHolder, is DescriptionEntry -> false
            else -> null
        }
    }

    /** The share of the text spoken so far, from the spoken range's end. */
    val progress: Flow<Float> = rangeEvents.map {
        if (spokenTextLength == 0) 0f else ((it as IntPair).second.toFloat() / spokenTextLength).coerceIn(0f, 1f)
    }

    /** The installed engines, system ones first. */
    @Suppress("UNCHECKED_CAST")
    suspend fun getEngines(): List<VoiceItem> =
        withContext(Dispatchers.IO) { VoiceQueryTask(0, this@TtsEngine).run() as List<VoiceItem> }

    /** The voices of the bound engine; none while no engine is bound. */
    fun getVoices(engine: VoiceItem?): List<VoiceEntry> {
        val bound = tts ?: return emptyList()
        return if (engine == null) emptyList() else TtsUtils.getAvailableVoices(bound)
    }

    /** Binds the engine in place of the current one and waits until it reports in. */
    suspend fun initialize(engine: VoiceItem) {
        initialize()
        bind(engine)
        events.first { it is EngineReady || it is EngineSelectionFailed }
    }

    /** Binds the TextToSpeech engine of the item; selectVoice finishes once it reports init. */
    fun bind(item: VoiceItem) {
        tts = SystemTts(context, TtsInitListener(this, item), item.name)
    }

    /** Speaks the text aloud, or with [realtime] false synthesizes it into the offline file. */
    suspend fun speakOffline(text: String, speed: Float, pitch: Float, realtime: Boolean) {
        coroutineScope { speak(this@TtsEngine, text, speed, pitch, realtime) }
    }

    suspend fun awaitReady() {
        withContext(Dispatchers.IO) { VoiceQueryTask(1, this@TtsEngine).run() }
    }

    suspend fun emitVoice(voice: VoiceEntry) {
        withContext(Dispatchers.IO) {
            tts?.voice = voice.voice
            events.tryEmit(VoiceChanged(tts?.voice?.let { VoiceEntry(it) }))
        }
    }

    suspend fun initialize() {
        withContext(Dispatchers.IO) { VoiceQueryTask(2, this@TtsEngine).run() }
    }

    suspend fun reinitialize() {
        withContext(Dispatchers.IO) { VoiceQueryTask(3, this@TtsEngine).run() }
    }

    override fun onRangeStart(utteranceId: String, start: Int, end: Int, frame: Int) {
        // File synthesis and live playback both report the range as (start, end) in characters.
        rangeEvents.tryEmit(IntPair(start, end))
    }

    override fun onStart(utteranceId: String) {
        val isRealtime = utteranceId.startsWith("rt", false)
        events.tryEmit(BooleanState(isRealtime))
    }

    override fun onDone(utteranceId: String) {
        // Ids starting with "fl" belong to synthesis into the offline file
        val isFile = utteranceId.startsWith("fl", false)
        if (isFile) {
            // Cache stats are refreshed once the offline file has been written.
            lifecycle.launch {
                warmUpCache(this@TtsEngine)
            }
            val text = utteranceId.substringAfter(':', "")
            val job = lifecycle.launch(Dispatchers.IO) {
                // The engine's WAV becomes the MP3 that goes to the player, the text as its comment.
                val wav = getOfflineFile(this@TtsEngine)
                val mp3 = File(wav.parentFile, "zueira.mp3")
                try {
                    NativeEncoder(context, wav.path, mp3.path, text).close()
                    events.tryEmit(FileSource(mp3))
                } catch (e: Error) {
                    events.tryEmit(DescriptionEntry(e.message ?: ""))
                } finally {
                    wav.delete()
                }
            }
            events.tryEmit(ProviderHolder(job))
        } else {
            // A finished live utterance emits Failed, the same event stopSpeaking sends.
            events.tryEmit(Failed())
        }
    }

    /**
     * Only the overload with an error code reports anything.
     */
    override fun onError(utteranceId: String) {}

    override fun onError(utteranceId: String, errorCode: Int) {
        val msg = TtsUtils.errorName(errorCode)
        events.tryEmit(DescriptionEntry(msg))
        // Each error becomes a description event and is also sent to the error reporter.
        FirebaseCrashlytics.getInstance().recordException(TtsException("errorCode: $errorCode"))
    }

    companion object {
        /**
         * This is always the same file under cache/offline, so each synthesis overwrites the last.
         * mkdirs creates the folder on first use.
         */
        fun getOfflineFile(x: TtsEngine): File {
            val cacheDir = x.cacheDirProvider.directory()
            val dir = File(cacheDir, "offline")
            dir.mkdirs()
            return File(dir, "zueira.wav")
        }

        fun stopSpeaking(x: TtsEngine) {
            val engine = x.tts ?: return
            // isSpeaking is read before stop(), so Failed is emitted only when an utterance was
            // interrupted.
            val active = engine.isSpeaking
            engine.stop()
            if (active) {
                x.events.tryEmit(Failed())
            }
        }
    }
}
