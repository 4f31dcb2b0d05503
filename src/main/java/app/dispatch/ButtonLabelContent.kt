/*
 * Provides two Compose lambda bodies from one class, chosen by kind: kind 0 unpacks padding,
 * composer and flags and renders ScaffoldContent with the shared model, and every other kind
 * renders a label from a localized string and the model's count. Both branches call skipToGroupEnd
 * when shouldExecute allows skipping.
 */
package app.dispatch

import androidx.compose.material3.Text
import androidx.compose.runtime.MutableIntState
import app.ui.Strings

/**
 * Composable content for the scaffold body and the OK button label, selected by [kind].
 */
class ButtonLabelContent(private val kind: Int, private val model: MutableIntState) :
    Function3<Any?, Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (kind) {
            0 -> {
                val padding = p1 as androidx.compose.foundation.layout.PaddingValues
                val composer = p2 as androidx.compose.runtime.Composer
                var flags = p3 as Int
                // When padding's two flag bits are unset, the composer's change check fills them
                // with 0x4 (changed) or 0x2 (unchanged).
                if ((flags and 0x6) == 0) {
                    flags = flags or if (composer.changed(padding)) 0x4 else 0x2
                }
                if (composer.shouldExecute((flags and 0x13) != 0x12, flags and 0x1)) {
                    ScaffoldContent(padding, model, composer, flags and 0xe or 0x30)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            else -> {
                val composer = p2 as androidx.compose.runtime.Composer
                val flags = p3 as Int
                if (composer.shouldExecute((flags and 0x11) != 0x10, flags and 0x1)) {
                    val text = Strings.get(android.R.string.ok, composer)
                    val count = model.intValue
                    val suffix = if (count > 0) {
                        count.toString()
                    } else {
                        ""
                    }
                    // A count of 3 gives the label followed by " 3"; with 0 or a negative count
                    // the trailing space is trimmed, leaving only the label.
                    val combined = "$text $suffix".trim()
                    val labelValue = combined
                    Text(labelValue, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
