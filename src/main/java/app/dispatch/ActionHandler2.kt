/*
 * Runs one of ten reactions on every value a flow emits, chosen once by kind when the collector is
 * built. Each branch casts both owner and value to the types it expects, so a mismatched owner or
 * value throws ClassCastException on the first emission. Some branches write the value into
 * observable state on the owner, others pass it, converted to Long or Float where needed, into
 * calls on the owner.
 */
package app.dispatch

import android.os.Build
import app.ads.AdSettings
import app.playback.PlaybackState
import app.player.Dispatcher
import app.speech.Speech
import app.ui.UpdateViewModel
import i2.f2_2
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector whose reaction to each emitted value is selected by [kind].
 */
class ActionHandler2(
    val owner: Any?,
    val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Any kind outside 0 to 8 falls to the last branch and treats the value as a
        // PlaybackState.
        when (kind) {
            0 -> {
                (value as Number).toLong()
                (owner as TickState).ticked.value = true
            }
            1 -> (owner as w0.b1_2).h((value as Number).toLong())
            2 -> {
                val producer = owner as ei.r
                // Null values are sent as a placeholder symbol
                (producer as ei.q_2).d.g(value ?: gi.b_2.b)
            }
            3 -> {
                val state = value as ge.j0_2
                val target = owner as ge.e1_2
                // The new state is stored on the target before the static call below receives a
                // field of it together with GENERAL.
                target.h = state
                ge.e1_2.a(target, state.a.a, ge.b1_2.GENERAL)
            }
            4 -> (owner as f2_2).a.h((value as Number).toFloat())
            5 -> {
                value as Unit
                val target = owner as l0.k_2
                // Runs only on Android 14 (API 34) or newer; on older devices the emission is
                // ignored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    c.n_2.x(target.a(), target.b)
                }
            }
            6 -> {
                value as Unit
                val target = owner as q4.x_2
                if (target.h.n() !is q4.h0_2) {
                    q4.x_2.e(target, true)
                }
            }
            7 -> {
                val settings = value as AdSettings
                val viewModel = owner as UpdateViewModel
                // Version codes above 61075 turn the update flags on
                val showDialog = settings.latestVersionCode > 61075
                val dialogState = viewModel.updateDialogVisible
                val preferences = viewModel.preferences
                dialogState.value = showDialog
                // This flag only turns on: it stays true once set, and becomes true when
                // minimumVersionCode exceeds the same threshold, such as 61080.
                preferences.constantFalse.value =
                    settings.minimumVersionCode > 61075 || preferences.constantFalse.value
            }
            8 -> {
                val event = value as Speech
                // Other speech events are dropped; only results reach the owner callback, which
                // gets the results payload.
                if (event is Speech.Results) {
                    (owner as (Any?) -> Any?).invoke(event.value)
                }
            }
            else -> {
                val state = value as PlaybackState
                // Non-progress states leave lastEvent unchanged, so it keeps the last progress
                // value.
                if (state is PlaybackState.Progress) {
                    (owner as Dispatcher).lastEvent.value = state.value
                }
            }
        }
    }
}
