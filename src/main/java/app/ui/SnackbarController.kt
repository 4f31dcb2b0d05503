/*
 * Wraps a SnackbarHostState and a scope. show launches a coroutine that suspends in showSnackbar
 * until the snackbar is dismissed or its action is tapped, and it runs onClick only for the
 * action. Cancelling the returned job removes the snackbar.
 */
package app.ui

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Shows snackbars in the main screen's host; the returned job ends when the snackbar goes. */
class SnackbarController(val hostState: SnackbarHostState, private val scope: CoroutineScope) {
    fun show(message: String, actionLabel: String?, withDismissAction: Boolean, duration: SnackbarDuration, onClick: () -> Unit): Job =
        scope.launch {
            if (hostState.showSnackbar(message, actionLabel, withDismissAction, duration) == SnackbarResult.ActionPerformed) onClick()
        }
}
