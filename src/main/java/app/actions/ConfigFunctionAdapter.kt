/*
 * Runs one of three zero-argument actions, chosen by the integer kind, on receiver after casting
 * it to the type that action needs; a receiver of another type throws ClassCastException on
 * invoke.
 */
package app.actions

import androidx.lifecycle.viewModelScope

import app.auth.TtsViewModel

import app.dispatch.AppPreferences

import app.locale.LocaleRecorder

import kotlinx.coroutines.launch

/** Function-reference adapter that runs the no-argument call selected by [kind] on [receiver]. */
internal class ConfigFunctionAdapter(
    val kind: Int,
    val receiver: Any,
) : () -> Unit {

    override fun invoke() {
        // Any kind other than 0 or 1, including negatives, takes the locale branch.
        when (kind) {
            0 -> {
                val viewModel = receiver as AppPreferences
                // The save runs as a coroutine in the view model's scope, so invoke returns before
                // it completes.
                viewModel.viewModelScope.launch { viewModel.saveDynamicColorsPreference() }
            }
            1 -> (receiver as TtsViewModel).speak(null, true)
            else -> (receiver as LocaleRecorder).recordCurrentLocaleApplied()
        }
    }
}
