/*
 * Finishes engine selection by confirming which engine the TextToSpeech instance is bound to and
 * setting a voice if none is set. It then registers the engine as progress listener and emits
 * EngineReady followed by VoiceChanged. A nonzero index or a missing instance emits
 * EngineSelectionFailed instead.
 */
package app.tts

import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun selectVoice(item: VoiceItem, index: Int, engine: TtsEngine) {
    val tts = engine.tts
    if (index != 0 || tts == null) {
        engine.events.tryEmit(EngineSelectionFailed(item, index))
        return
    }
    // Package name of the engine the TextToSpeech instance is currently bound to
    val currentEngine = tts.lazyHolder.value?.invoke(tts) as String?
    val selected: VoiceItem? = if (currentEngine == item.name) {
        item
    } else {
        // The bound engine differs from the item, so it is looked up among installed engines; with
        // no match the engine is set up again and selection fails.
        val engines = withContext(Dispatchers.IO) { VoiceQueryTask(0, engine).run() } as Iterable<VoiceItem>
        val match = engines.firstOrNull { it.name == currentEngine }
        if (match == null) {
            engine.initialize()
        }
        match
    }
    if (selected == null) {
        engine.events.tryEmit(EngineSelectionFailed(item, index))
    } else {
        val languages = TtsUtils.getAvailableLocales(tts)
        val voices = TtsUtils.getAvailableVoices(tts)
        if (tts.voice == null) {
            try {
                // Uses the default voice, else the first available one; failures are recorded, not
                // rethrown.
                val defaultVoice = tts.defaultVoice ?: voices.firstOrNull()?.voice
                tts.voice = defaultVoice
            } catch (e: Throwable) {
                FirebaseCrashlytics.getInstance().recordException(TtsException(e))
            }
        }
        tts.setOnUtteranceProgressListener(engine)
        engine.events.tryEmit(EngineReady(selected, languages, voices))
        engine.events.tryEmit(VoiceChanged(tts.voice?.let { VoiceEntry(it) }))
    }
}
