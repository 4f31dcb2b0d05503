/*
 * Works as a plain click callback: it saves the current value, writes an empty TextFieldValue
 * through the setter held in textState, and shows a long snackbar whose action writes the saved
 * value back.
 */
package app.ui

import android.content.Context
import androidx.compose.material3.SnackbarDuration
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import app.analytics.Analytics
import com.wellenix.avozdazueira.R
import kotlinx.coroutines.Job

// Clears the text and shows a snackbar that offers to undo it.
internal class ClearTextAction(private val context: Context, private val textProvider: () -> TextFieldValue, private val textState: MutableState<(TextFieldValue) -> Unit>, private val clearedTextState: MutableState<Job?>, private val snackbarController: SnackbarController, private val enabled: Boolean) : () -> Unit {
  override fun invoke() {
    // Logged before the enabled check, so taps while disabled are counted too.
    Analytics.get().logEvent("clear_text_button_click", null)
    if (!enabled) return
    // Captured before clearing; reading it afterwards would make undo restore the empty value.
    val previous = textProvider()
    textState.value(TextFieldValue())
    val undoHandle = snackbarController.show(context.getString(R.string.text_cleared),
        context.getString(R.string.undo), true, SnackbarDuration.Long,
        onClick = { textState.value(previous) })
    // Replaces any earlier handle with this snackbar's Job.
    clearedTextState.value = undoHandle
  }
}
