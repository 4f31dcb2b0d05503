/*
 * Wraps a platform Voice as a LanguageOption, copying its traits into fields and building a
 * space-separated label for value from features, quality, network need and install state. Equality
 * and hashing use name, quality, latency, both flags and the language-country locale, but not
 * features or the label.
 */
package app.tts

import android.speech.tts.Voice
import app.voice.data.LanguageOption
import kotlinx.collections.immutable.toPersistentSet
import java.util.Locale
import java.util.Objects

class VoiceEntry(val voice: Voice) : LanguageOption {
    override val name: String = voice.name.orEmpty()
    val quality = voice.quality
    val latency = voice.latency
    val features = (voice.features ?: emptySet()).toPersistentSet()
    val networkRequired = voice.isNetworkConnectionRequired
    val notInstalled = features.any { it.equals("notInstalled", ignoreCase = true) }
    val locale = Locale(voice.locale.language, voice.locale.country)
    override val value: String = run {
        // Takes the text after the first '=' of the first feature starting with name, so name=ab=c
        // gives ab=c. Null features throw inside runCatching, and a null, blank or NA result falls
        // back to voice.name.
        val voiceName = runCatching {
            voice.features!!.firstOrNull { it.startsWith(prefix = "name", ignoreCase = true) }
                ?.takeUnless(String::isBlank)?.split("=", limit = 2)?.let { if (it.size > 1) it[1] else null }
        }.getOrNull()?.takeUnless { it.isBlank() || it == "NA" } ?: voice.name
        val gender = runCatching {
            // Parsed the same way from a gender feature; only male or female, in any case, map to
            // a symbol.
            features.firstOrNull { it.startsWith(prefix = "gender", ignoreCase = true) }
                ?.takeUnless(String::isBlank)
                ?.split("=", limit = 2)
                ?.let { if (it.size > 1) it[1] else null }
        }.getOrNull().let { when {
            it.equals("male", ignoreCase = true) -> "\ud83d\udc68"
            it.equals("female", ignoreCase = true) -> "\ud83d\udc69"
            else -> null
        } }
        // One fixed symbol per Voice quality constant, plus a fallback for any other value.
        val qualityIcon = when (quality) {
            Voice.QUALITY_VERY_LOW -> "\ud83d\ude29"
            Voice.QUALITY_LOW -> "\ud83d\ude27"
            Voice.QUALITY_NORMAL -> "\ud83d\ude42"
            Voice.QUALITY_HIGH -> "\ud83d\ude03"
            Voice.QUALITY_VERY_HIGH -> "\ud83e\udd29"
            else -> "\ud83e\udd37\u200d\u2642\ufe0f"
        }
        val isNetwork = if (networkRequired) "\ud83d\udcf6" else "\u2705"
        val isNotInstalled = if (notInstalled) "\u2757" else null
        // Order is the gender symbol when present, the voice name, the quality symbol, the network
        // or local symbol, then the not-installed mark when flagged.
        buildList {
            if (gender.isNullOrBlank()) {
                add(voiceName)
            } else {
                add(gender)
                add(voiceName)
            }
            add(qualityIcon)
            add(isNetwork)
            if (!isNotInstalled.isNullOrBlank()) {
                add(isNotInstalled)
            }
        }.joinToString(" ")
    }

    override fun equals(other: Any?): Boolean {
        if (other is VoiceEntry) {
            if (name == other.name && quality == other.quality && latency == other.latency &&
                networkRequired == other.networkRequired && notInstalled == other.notInstalled && locale == other.locale
            ) return true
        }
        return false
    }

    override fun hashCode(): Int {
        return Objects.hash(name, quality, latency, networkRequired, notInstalled, locale)
    }

    override fun toString() = name
}
