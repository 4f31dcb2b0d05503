/*
 * An engine entry whose equality, hash and string form depend only on its name, so items sharing a
 * name but differing in value or icon count as equal.
 */
package app.tts

import android.content.Intent
import android.graphics.drawable.Drawable
import app.voice.data.LanguageOption

class VoiceItem(
    override val name: String,
    override val value: String,
    val icon: Drawable,
    val launchIntent: Intent?
) : LanguageOption {

    override fun equals(that: Any?): Boolean {
        if (that is VoiceItem) {
            return this.name == that.name
        }
        return false
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun toString(): String {
        return this.name
    }
}
