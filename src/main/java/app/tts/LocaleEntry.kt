/*
 * Wraps a Locale as a LanguageOption labelled by its language-and-country display name. Equality
 * and hashing use the whole locale, so entries that differ only by variant stay distinct.
 */
package app.tts

import android.os.Build
import app.text.titlecase
import app.voice.data.LanguageOption
import java.util.Locale

class LocaleEntry(val locale: Locale) : LanguageOption {
    val displayName = Locale(locale.language, locale.country).displayName.orEmpty().let {
        // Below API N, each space-separated word gets its first character title-cased separately.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            it.split(' ').joinToString(" ") { word -> word.replaceFirstChar { c -> c.titlecase() } }
        else it.titlecase()
    }
    override val name get() = displayName
    override val value get() = displayName
    override fun equals(other: Any?): Boolean {
        if (other is LocaleEntry) {
            if (locale == other.locale) return true
        }
        return false
    }

    override fun hashCode() = locale.hashCode()

    override fun toString() = displayName
}
