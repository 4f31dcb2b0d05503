package speech

import android.content.Context
import android.speech.RecognizerIntent
import androidx.core.os.ConfigurationCompat
import com.wellenix.avozdazueira.R
import java.util.Locale
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream

/** Gets the recognition languages by code, in name order after the recognizer's default. */
fun interface LanguagesCallback {
    fun invoke(languages: ImmutableMap<String, String>)
}

/**
 * Reads the recognizer's language details from the receiver's result: its languages and their
 * names, or the bundled map of code to name when it reports none. A first entry under the empty
 * code stands for the recognizer's default.
 */
class SpeechTask(private val receiver: ServiceResultReceiver, private val context: Context, private val callback: LanguagesCallback) {
    fun call() {
        val extras = receiver.getResultExtras(true)
        val codes = extras.getStringArrayList(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES).orEmpty()
        val languages: Map<String, String>
        val default: String
        if (codes.isEmpty()) {
            languages = context.resources.openRawResource(R.raw.google_speech_recognizer_languages).use {
                Json.decodeFromStream<HashMap<String, String>>(it)
            }
            // The app's first locale, named in its own language.
            val locale = ConfigurationCompat.getLocales(context.resources.configuration)[0] ?: Locale.getDefault()
            default = capitalize(locale.getDisplayName(locale))
        } else {
            // Without names, the codes serve as their own labels; extra entries on the longer side are dropped.
            val names = if (extras.containsKey(EXTRA_SUPPORTED_LANGUAGE_NAMES)) {
                extras.getStringArrayList(EXTRA_SUPPORTED_LANGUAGE_NAMES).orEmpty().map(::capitalize)
            } else codes
            languages = codes.zip(names).toMap()
            val preference = extras.getString(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "")
            default = languages[preference] ?: preference
        }
        val sorted = languages.entries.sortedBy { it.value }.map { it.key to it.value }
        callback.invoke((listOf("" to context.getString(R.string.speech_recognizer_language_default, default)) + sorted).toMap().toImmutableMap())
    }

    private fun capitalize(name: String) = name.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }

    companion object {
        const val EXTRA_SUPPORTED_LANGUAGE_NAMES = "android.speech.extra.SUPPORTED_LANGUAGE_NAMES"
    }
}
