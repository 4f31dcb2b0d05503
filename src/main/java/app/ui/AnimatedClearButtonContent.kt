/*
 * Draws the clear icon button and routes its tap to a ClearTextAction built from the constructor
 * values. The action is kept across recompositions with remember. Only textState and hasText are
 * real keys, since the third key is the constant false. A change to context, onClick,
 * clearedTextState or snackbarController alone therefore keeps the earlier action.
 */
package app.ui

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import com.wellenix.avozdazueira.R
import kotlinx.coroutines.Job

// Clear button shown while the text field has content.
internal class AnimatedClearButtonContent(
    private val context: Context,
    private val onClick: () -> TextFieldValue,
    private val textState: MutableState<(TextFieldValue) -> Unit>,
    private val clearedTextState: MutableState<Job?>,
    private val snackbarController: SnackbarController,
    private val hasText: Boolean
) {
  @Composable
  operator fun invoke(scope: AnimatedVisibilityScope) {
    // When hasText flips, a new action is built, so the enabled check inside it follows the latest
    // value.
    val action = remember(textState, hasText, false) {
      ClearTextAction(
        context = context,
        textProvider = onClick,
        textState = textState,
        clearedTextState = clearedTextState,
        snackbarController = snackbarController,
        enabled = hasText,
      )
    }
    // The remembered action object is itself the click callback, since ClearTextAction implements
    // () -> Unit.
    IconButton(
      onClick = action,
      modifier = Modifier,
      content = {
        Icon(
          imageVector = Icons.Filled.Clear,
          contentDescription = stringResource(R.string.clear_text_button_content_description)
        )
      }
    )
  }
}
