/*
 * Runs one of five click actions chosen by variant, reading its inputs from four untyped slots
 * that each branch casts back to the types it expects. The general constructor accepts any variant
 * with the slots in order. The second constructor fixes variant 4 for the speech button and stores
 * its arguments out of order: isEnabled goes in fourth, and the two dialog states go in second and
 * third. A slot of the wrong type fails at the cast inside invoke, not at construction. The
 * branches cover the save button's permission flow, selecting every saved audio, copying sheet
 * animation specs, closing a bottom sheet and opening speech recognition.
 */
package app.dispatch

import android.os.Build

import app.saved.SavedAudioItem
import app.compose.actions.ElsaLiaViewModel
import app.ui.SpeechViewModel2

import s0.m3_2
import s0.o5
import s0.p5_2

import app.speech.k2_2

class ClickHandler : kh.a_2 {
    @JvmField val variant: Int
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?
    @JvmField val fourth: Any?

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, variant: Int) {
        this.variant = variant
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    constructor(speechViewModel: SpeechViewModel2, isEnabled: k2_2, recognizerDialog: w0.u0_2, unavailableDialog: w0.u0_2) {
        variant = 4
        this.first = speechViewModel
        fourth = isEnabled
        this.second = recognizerDialog
        this.third = unavailableDialog
    }

    override fun invoke(): Any? {
        when (variant) {
            0 -> {
                val permissionState = this.first as n9.b_2
                val wasRequested = this.second as w0.u0_2
                val showSettingsDialog = this.third as w0.u0_2
                val showSaveDialog = fourth as w0.u0_2
                dc.a_2.a().a(null, "save_audio_button_click")
                // Storage permission is only needed below Android 10
                if (permissionState.status is n9.c_2 && Build.VERSION.SDK_INT < 29) {
                    val status = permissionState.status
                    // Below Android 10 with a status of type n9.c_2, the settings dialog opens if
                    // its flag a is false and the permission was already requested. Any other
                    // combination calls permissionState.a(). At SDK 29 or above, or with any other
                    // status type, the save dialog opens directly.
                    if (!(status as n9.c_2).a && (wasRequested.value as Boolean)) {
                        showSettingsDialog.value = true
                    } else {
                        permissionState.a()
                    }
                } else {
                    showSaveDialog.value = true
                }
                return wg.z_2.a
            }
            1 -> {
                val scope = this.first as ci.x_2
                val elsaLia = this.second as ElsaLiaViewModel
                val onDone = this.third as kh.a_2
                val feedback = fourth as x1.a_2
                // The feedback task is launched on the scope with ci.j0_2.a before any item
                // changes. onDone runs only after every item returned by items() has been marked
                // selected.
                ci.a0_2.w(scope, ci.j0_2.a, null, SelectionFeedbackTask(feedback, null, 1), 2)
                dc.a_2.a().a(null, "select_all_saved_audios")
                val iterator = elsaLia.items().iterator()
                while (iterator.hasNext()) {
                    (iterator.next() as SavedAudioItem).setSelected(true)
                }
                onDone.invoke()
            }
            2 -> {
                val sheetState = this.first as o5
                val firstSpec = this.second as w.s0_2
                val secondSpec = this.third as w.s0_2
                val thirdSpec = fourth as w.s0_2
                // Copies the three specs into the sheet state's fields e, f and c; nothing is
                // launched here.
                sheetState.e = firstSpec
                sheetState.f = secondSpec
                sheetState.c = thirdSpec
            }
            3 -> {
                val sheetState = this.first as o5
                val scope = this.second as ci.x_2
                val animatable = this.third as w.d_2
                val onDismiss = fourth as kh.a_2
                // An expanded sheet first collapses to the partial anchor when one exists
                if (sheetState.c() == p5_2.Expanded) {
                    val anchors = sheetState.d.d()
                    val partiallyExpanded = p5_2.PartiallyExpanded
                    // When a partial anchor exists, two tasks are launched and the method returns
                    // early, so onDismiss is never attached on this path.
                    if (anchors.a.containsKey(partiallyExpanded)) {
                        ci.a0_2.w(scope, null, null, b2.m0_2(animatable, null, 9), 3)
                        ci.a0_2.w(scope, null, null, m3_2(sheetState, null, 0), 3)
                        return wg.z_2.a
                    }
                }
                // Without that anchor, or from any other sheet state, m3_2 variant 1 is launched
                // and onDismiss, wrapped in s0.r, is chained to it through I.
                ci.a0_2.w(scope, null, null, m3_2(sheetState, null, 1), 3).I(s0.r(1, onDismiss))
                return wg.z_2.a
            }
            else -> {
                val speechViewModel = this.first as SpeechViewModel2
                val isEnabled = fourth as k2_2
                val recognizerDialog = this.second as w0.u0_2
                val unavailableDialog = this.third as w0.u0_2
                dc.a_2.a().a(null, "speech_recognition_button_click")
                // Only a value equal to true continues; false or null leaves both dialogs
                // untouched. Recognition availability then decides which of the two dialog flags
                // is set.
                val value = isEnabled.value as Boolean?
                val shown = true
                if (value == shown) {
                    if (speechViewModel.recognition.isAvailable.value as Boolean) {
                        recognizerDialog.value = shown
                    } else {
                        unavailableDialog.value = shown
                    }
                }
                return wg.z_2.a
            }
        }
        // Variants 1 and 2 have no return inside their branches and end here.
        return wg.z_2.a
    }
}
