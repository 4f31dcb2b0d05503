/*
 * Emits a sort-by menu: a padded title, four ElsaLiaTab.SortOptionItem entries, then action items
 * separated by v_2.h calls. Click callbacks are stored between calls and rebuilt only when an
 * object they capture changes or on the first call. The permission entry appears only while
 * permissionItemDismissed is false and e0 is false for the permission status.
 */
package app.ui.content

import app.dispatch.f0_2
import c0.y_2
import ci.x_2
import com.wellenix.avozdazueira.R
import i1.p_2
import qc.t1_2
import s0.v7_2
import s0.v_2
import app.compose.actions.ElsaLiaViewModel
import app.speech.o_2
import wg.z_2

class SortMenuContent(
    @JvmField val scope: x_2,
    @JvmField val dispatcher: x1.a_2,
    @JvmField val viewModel: ElsaLiaViewModel,
    @JvmField val onSelect: kh.a_2,
    @JvmField val permissionState: n9.b_2,
) : kh.f_2 {

    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        // The y_2 receiver is cast but not used.
        o as y_2
        val composer = o1 as o_2
        val changed = o2 as Int
        if (composer.N(changed and 1, (changed and 0x11) != 16)) {
            val title = t1_2.Q(R.string.saved_audios_tab_sort_by, composer)
            val modifier = p_2.a
            v7_2.b(title, androidx.compose.foundation.layout.c_2.l(modifier, 8.0F, 0.0F, 0.0F, 0.0F, 14), 0L, 0L,
                w2.h_2(1), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 48, 0, 262108)
            // Each string is passed as is, and the call order fixes the order of the entries.
            ElsaLiaTab.SortOptionItem("_display_name COLLATE UNICODE", composer, 6)
            ElsaLiaTab.SortOptionItem("title COLLATE UNICODE", composer, 6)
            ElsaLiaTab.SortOptionItem("date_added", composer, 6)
            ElsaLiaTab.SortOptionItem("_size", composer, 6)
            v_2.h(null, 0.0F, 0L, composer, 0)
            val coroutineScope = scope
            val scopeChanged = composer.h(coroutineScope)
            val feedback = dispatcher
            val feedbackChanged = scopeChanged or composer.h(feedback)
            val elsaLiaViewModel = viewModel
            val viewModelChanged = feedbackChanged or composer.h(elsaLiaViewModel)
            val dismiss = onSelect
            val anyChanged = viewModelChanged or composer.f(dismiss)
            var onClick = composer.K()
            val empty = w0.k_2.a
            // The h and f results are or-ed, so a change in any of scope, dispatcher, viewModel or
            // onSelect, or the empty marker on the first call, rebuilds the f0_2 action.
            if (anyChanged || onClick === empty) {
                val action = f0_2(coroutineScope, elsaLiaViewModel, dismiss, feedback, 1)
                composer.g0(action)
                onClick = action
            }
            s0.o_2.b(ElsaLiaTab.actionMenuItemText, onClick as kh.a_2, modifier, false, null, null, null, composer, 390, 504)
            if (!(elsaLiaViewModel.settings.permissionItemDismissed.value as Boolean) && !zb.a_2.e0(permissionState.status)) {
                composer.W(-1545437209)
                v_2.h(null, 0.0F, 0L, composer, 0)
                // Rebuilt only when the view model or onSelect changed, because c9.f_2 captures
                // just those two.
                val requestChanged = composer.h(elsaLiaViewModel) or composer.f(dismiss)
                var onRequest = composer.K()
                if (requestChanged || onRequest === empty) {
                    onRequest = c9.f_2(16, elsaLiaViewModel, dismiss)
                    composer.g0(onRequest)
                }
                s0.o_2.b(ElsaLiaTab.permissionMenuItemText, onRequest as kh.a_2, modifier, false, null, null, null,
                    composer, 390, 504)
            } else {
                composer.W(-1559493446)
            }
            // The W keys differ per branch, and this single p(false) closes whichever group was
            // opened.
            composer.p(false)
        } else {
            composer.Q()
        }
        return z_2.a
    }
}
