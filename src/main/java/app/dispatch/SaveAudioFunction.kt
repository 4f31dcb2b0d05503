/*
 * Wraps the save action as a no-argument function that can serve as a click callback. Each call
 * passes the captured scope, view model, context and five states to onSave unchanged, in
 * constructor order.
 */
package app.dispatch

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

/** Runs the save action of the save-audio button and dialog. */
class SaveAudioFunction(
    val scope: CoroutineScope,
    val viewModel: PlayerBottomSheetViewModel,
    val pendingState: MutableState<Any?>,
    val context: Context,
    val savingState: MutableState<Any?>,
    val nameState: State<String>,
    val dialogState: MutableState<Any?>,
    val resultState: MutableState<Any?>,
) : () -> Unit {
    override fun invoke() {
        onSave(
            scope, viewModel, pendingState, context, savingState,
            nameState, dialogState, resultState,
        )
    }
}
