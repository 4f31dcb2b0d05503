/*
 * Subclasses TextToSpeech so that each voice and language query swallows engine exceptions and
 * returns null or an empty set instead. It also caches a reflective lookup of the getCurrentEngine
 * method.
 */
package app.tts

import android.content.Context
import android.speech.tts.TextToSpeech
import android.speech.tts.Voice
import java.util.Locale

class SystemTts(
    context: Context,
    listener: TtsInitListener,
    engine: String
) : TextToSpeech(context, listener, engine) {

    /**
     * Resolved once on first access; holds null when the method cannot be found.
     */
    val lazyHolder = lazy {
        runCatching { TextToSpeech::class.java.getMethod("getCurrentEngine") }.getOrNull()
    }


    override fun getDefaultVoice(): Voice? = runCatching { super.getDefaultVoice() }.getOrNull()

    override fun getVoice(): Voice? = runCatching { super.getVoice() }.getOrNull()

    override fun getVoices(): Set<Voice> = runCatching { super.getVoices() }.getOrNull() ?: emptySet()

    override fun getAvailableLanguages(): Set<Locale?> = runCatching { super.getAvailableLanguages() }.getOrNull()
        ?: emptySet()

}
