/*
 * Adapts InputActions.submit to a one-argument callback: invoking it passes the eight captured
 * values to submit and returns Unit.
 */
package app.dispatch

import android.content.Context
import app.speech.k2_2

class KeyboardActionsHandler(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val viewModel: SettingsViewModel,
    private val focusState: w0.u0_2,
    private val context: Context,
    private val valueState: w0.u0_2,
    private val textState: k2_2,
    private val errorState: w0.u0_2,
    private val visibleState: w0.u0_2
) : Function1<Any?, Any?> {
    /**
     * p1 is ignored, so whatever the caller passes has no effect on the submission.
     */
    override fun invoke(p1: Any?): Any? {
        InputActions.submit(
            scope,
            viewModel,
            focusState,
            context,
            valueState,
            textState,
            errorState,
            visibleState
        )
        return Unit
    }
}
