/*
 * Supplies a semantics block as an object: invoking it sets the content description to a formatted
 * string with the counter's current value and the limit. Because it reads counter.intValue each
 * time it runs, the description follows the count.
 */
package app.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import com.wellenix.avozdazueira.R

/** The length counter's description: the count and the limit, as a screen reader says them. */
internal class ContentDescriptionAction(
    private val context: Context,
    private val limit: Int,
    private val counter: MutableIntState,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = context.getString(R.string.main_tab_what_to_speak_char_count_description, counter.intValue, limit)
    }
}
