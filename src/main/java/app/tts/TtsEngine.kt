package app.tts

import android.content.Context
import android.speech.tts.UtteranceProgressListener
import androidx.lifecycle.l0_2
import app.speech.SpeechCallback
import app.storage.CacheStatsReporter
import app.ui.support.AdSettings
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TtsEngine(
    val context: Context,
    val cacheDirProvider: CacheStatsReporter,
    val lifecycle: androidx.lifecycle.r,
) : UtteranceProgressListener(), TtsListener {

    var tts: SystemTts? = null
    val ready = lazy(KeystoreLoader(this, 0))
    val lazyMethod = lazy(KeystoreLoader(this, 1))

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

    val listener = SpeechCallback(this, 2)

    suspend fun awaitReady() {
        withContext(Dispatchers.IO, VoiceQueryTask(this, null, 1))
    }

    suspend fun emitVoice(voice: VoiceEntry) {
        withContext(Dispatchers.IO, l0_2(this, voice, null, 11))
    }

    suspend fun initialize() {
        withContext(Dispatchers.IO, VoiceQueryTask(this, null, 2))
    }

    suspend fun reinitialize() {
        withContext(Dispatchers.IO, VoiceQueryTask(this, null, 3))
    }

    override fun onRangeStart(utteranceId: String, start: Int, end: Int, frame: Int) {
        // File synthesis reports the range as (end, frame). Live playback reports it as (start,
        // end).
        val isFile = utteranceId.startsWith("fl", false)
        if (isFile) {
            rangeEvents.tryEmit(intPair(end, frame))
        } else {
            rangeEvents.tryEmit(intPair(start, end))
        }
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
            val text = th.r.H0(':', utteranceId, "")
            val job = lifecycle.launch(Dispatchers.IO, block = l0_2(this, text, null, 12))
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
        AdSettings.errorReporter().report(TtsException("errorCode: $errorCode"))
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
