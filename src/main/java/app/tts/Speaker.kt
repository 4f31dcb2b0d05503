/*
 * Speaks text through the bound engine or synthesizes it to the offline file. It stops any current
 * utterance, emits Preparing, records the text length for progress, and applies rate and pitch. It
 * then either queues live playback or writes a file, and emits an error description when the call
 * fails. Utterance ids prefixed "rt_" or "fl_" let the engine's progress callbacks tell the two
 * paths apart, and the file id carries the text after its colon.
 */
package app.tts

import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.util.Log
import app.text.SpeechText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive

suspend fun CoroutineScope.speak(
    engine: TtsEngine,
    text: String,
    speechRate: Float,
    pitch: Float,
    realtime: Boolean,
) {
    // Nothing happens at all while the engine is not ready.
    if (engine.ready.value as Boolean) {
        val tts = engine.tts
        if (tts == null) {
            Log.w("", "speak: currentTtsInstance is null!")
            return
        }
        TtsEngine.stopSpeaking(engine)
        val events = engine.events
        if (!isActive) {
            // The scope is cancelled, so this throws CancellationException and the return is not
            // reached.
            ensureActive()
            return
        }
        events.tryEmit(Preparing())
        engine.spokenTextLength = text.length
        val voice = tts.voice
        // Params carry a 10000 ms network timeout only when the current voice lists that feature;
        // otherwise they are null.
        val params = if (voice != null && voice.features.firstOrNull { it.equals("networkTimeoutMs", ignoreCase = true) } != null) {
            Bundle().apply { putInt("networkTimeoutMs", 10000) }
        } else {
            null
        }
        tts.setSpeechRate(speechRate)
        tts.setPitch(pitch)
        if (!isActive) {
            events.tryEmit(Failed())
            ensureActive()
            return
        }
        // Both paths cut the text to the platform's maximum input length first.
        val result = if (realtime) {
            tts.speak(
                SpeechText.limit(TextToSpeech.getMaxSpeechInputLength(), text),
                TextToSpeech.QUEUE_FLUSH,
                params,
                "rt_" + System.currentTimeMillis()
            )
        } else {
            tts.synthesizeToFile(
                SpeechText.limit(TextToSpeech.getMaxSpeechInputLength(), text),
                params,
                TtsEngine.getOfflineFile(engine),
                "fl_" + System.currentTimeMillis() + ":" + text
            )
        }
        if (result != TextToSpeech.SUCCESS) {
            events.tryEmit(DescriptionEntry(TtsUtils.errorName(result)))
            // The engine is set up again after this error code
            if (result == -2) {
                engine.initialize()
            }
        }
    }
}
