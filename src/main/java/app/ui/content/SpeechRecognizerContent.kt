/*
 * Emits speech-recognizer screen content in one of two forms chosen by variant. Variant 0 looks up
 * ElsaLiaViewModel four times through the ViewModelStoreOwner. It then emits a top bar, then
 * either a selection bar or a search text field, then a list that receives the launcher from
 * a.a_2.s0 and the permission state. Variant 1 only shows a label asking to grant permission or to
 * try again, depending on the permission status. The focus requester and the callbacks are created
 * on the first call and kept for later ones.
 */
package app.ui.content

import androidx.datastore.preferences.protobuf.s0_2
import androidx.fragment.app.t0_2
import app.tasks.e0_2
import c0.d1_2
import com.wellenix.avozdazueira.R
import j0.n_2
import n1.p_2
import p1.k0_2
import p1.r
import qc.t1_2
import s0.a1_2
import s0.j1_2
import s0.l8_2
import s0.m8_2
import s0.v7_2
import s0.z0_2
import app.codec.p0
import app.compose.actions.ElsaLiaViewModel
import app.speech.o_2
import app.speech.v_2
import wg.z_2

/**
 * state is the n9.b_2 permission state: variant 1 reads its status, and variant 0 hands it to the
 * list content.
 */
class SpeechRecognizerContent(@JvmField val state: n9.b_2, @JvmField val variant: Int) : kh.f_2 {

    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        when (variant) {
            0 -> {
                val scope = o as d1_2
                val composer = o1 as o_2
                var changed = o2 as Int
                // If bits 6 of changed are clear, 4 or 2 is or-ed in depending on f(scope); for
                // example 0 becomes 4 when f returns true and 2 otherwise. The N check then
                // compares the mask 0x13 against 18.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.f(scope)) 4 else 2
                }
                if (composer.N(changed and 1, (changed and 0x13) != 18)) {
                    var focusRequesterSlot = composer.K()
                    val empty = w0.k_2.a
                    // Created once with p_2() and reused, so the top bar content and the text
                    // field modifier get the same focusRequester instance.
                    if (focusRequesterSlot === empty) {
                        focusRequesterSlot = p_2()
                        composer.g0(focusRequesterSlot)
                    }
                    val focusRequester = focusRequesterSlot as p_2
                    // Throws IllegalStateException when no owner is found; extras come from the
                    // owner when it is an androidx.lifecycle.k_2, else g5.a_2.b. The same lookup
                    // is repeated below for each of the other three view models.
                    val owner = h5.a_2.a(composer)
                        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    val extras = if (owner is androidx.lifecycle.k_2)
                        owner.defaultViewModelCreationExtras else g5.a_2.b
                    val viewModel = d8.a_2.O(ElsaLiaViewModel::class, owner, extras, composer) as ElsaLiaViewModel
                    val topBarContent = e1.l_2.d(1051668539, h_2(0, viewModel, focusRequester), composer)
                    val localContentColor = j1_2.a
                    val localColorScheme = a1_2.a
                    val surface = (composer.j(localColorScheme) as z0_2).s
                    // The top bar content is emitted with the color scheme's s value provided
                    // through j1_2.a; the selection bar and the list use the same pairing.
                    v_2.a(localContentColor.a(r(surface)), topBarContent, composer, 56)

                    val searchOwner = h5.a_2.a(composer)
                        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    val searchExtras = if (searchOwner is androidx.lifecycle.k_2)
                        searchOwner.defaultViewModelCreationExtras else g5.a_2.b
                    val searchViewModel = d8.a_2.O(ElsaLiaViewModel::class, searchOwner, searchExtras, composer) as ElsaLiaViewModel
                    val localTextStyle = v7_2.a
                    val textStyle = composer.j(localTextStyle) as p0
                    composer.W(-115919292)
                    val styleColor = (composer.j(localTextStyle) as p0).b()
                    // 16L is the unspecified color; fall back to the scheme's color then
                    val color = if (styleColor == 16L) (composer.j(localColorScheme) as z0_2).q else styleColor
                    composer.p(false)
                    // The style from v7_2.a is merged with a p0 carrying only the resolved color.
                    val mergedStyle = textStyle.d(p0(color, 0L, null, null, 0L, 0, 0L, 16777214))
                    // The selection content replaces the text field while isSelectionActive is
                    // true; the W keys differ per branch.
                    if (searchViewModel.isSelectionActive()) {
                        composer.W(701579978)
                        val selectionContent = e1.l_2.d(-2089625810, h_2(1, searchViewModel, scope), composer)
                        val selectionBackground = (composer.j(localColorScheme) as z0_2).s
                        v_2.a(localContentColor.a(r(selectionBackground)), selectionContent, composer, 56)
                        composer.p(false)
                    } else {
                        composer.W(702086239)
                        val searchTerm = searchViewModel.searchTerm
                        val viewModelChanged = composer.h(searchViewModel)
                        var onSearchTermChange = composer.K()
                        // The setSearchTerm reference is rebuilt only on the first call or when
                        // searchViewModel changed, and it serves as the text field's change
                        // callback.
                        if (viewModelChanged || onSearchTermChange === empty) {
                            val reference = c9.i_2(1, searchViewModel, ElsaLiaViewModel::class.java, "setSearchTerm",
                                "setSearchTerm(Ljava/lang/String;)V", 0, 21)
                            composer.g0(reference)
                            onSearchTermChange = reference
                        }
                        val cursorBrush = k0_2((composer.j(localColorScheme) as z0_2).a)
                        // Attaches focusRequester through the focus modifier, combines it with the
                        // d1_2 scope via s0_2.B and then applies d_2.b.
                        val modifier = s0_2.B(scope, androidx.compose.ui.focus.a_2.a(i1.p_2.a, focusRequester))
                            .b(androidx.compose.foundation.layout.d_2.b)
                        n_2.a(searchTerm, onSearchTermChange as kh.c_2, modifier, false, mergedStyle, null, null, true, 0, 0,
                            null, null, null, cursorBrush,
                            e1.l_2.d(-754359515, d9.i_2(searchViewModel, 1), composer), composer, 100663296, 16088)
                        composer.p(false)
                    }

                    val listOwner = h5.a_2.a(composer)
                        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    val listExtras = if (listOwner is androidx.lifecycle.k_2)
                        listOwner.defaultViewModelCreationExtras else g5.a_2.b
                    val listViewModel = d8.a_2.O(ElsaLiaViewModel::class, listOwner, listExtras, composer) as ElsaLiaViewModel
                    val launcherOwner = h5.a_2.a(composer)
                        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    val launcherExtras = if (launcherOwner is androidx.lifecycle.k_2)
                        launcherOwner.defaultViewModelCreationExtras else g5.a_2.b
                    val launcherViewModel = d8.a_2.O(ElsaLiaViewModel::class, launcherOwner, launcherExtras, composer) as ElsaLiaViewModel
                    val contract = t0_2(4)
                    val launcherViewModelChanged = composer.h(launcherViewModel)
                    var onResult = composer.K()
                    // onResult is rebuilt when launcherViewModel changed, so the result callback
                    // captures the current instance.
                    if (launcherViewModelChanged || onResult === empty) {
                        onResult = e0_2(launcherViewModel, 1)
                        composer.g0(onResult)
                    }
                    val launcher = a.a_2.s0(contract, onResult as kh.c_2, composer)
                    // The list content gets listViewModel, the launcher and the permission state
                    // given to the constructor.
                    val listContent = e1.l_2.d(2118045593, l_2(listViewModel, launcher, state, 0), composer)
                    val listBackground = (composer.j(localColorScheme) as z0_2).s
                    v_2.a(localContentColor.a(r(listBackground)), listContent, composer, 56)
                } else {
                    composer.Q()
                }
                return z_2.a
            }
            else -> {
                o as d1_2
                val composer = o1 as o_2
                val changed = o2 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    val permissionState = state
                    val label: String
                    // The grant-permission label is used only when both e0 and Y are false for the
                    // status; if either is true, the try-again label is shown.
                    if (!zb.a_2.e0(permissionState.status) && !zb.a_2.Y(permissionState.status)) {
                        composer.W(-535752264)
                        label = t1_2.Q(R.string.speech_recognizer_grant_permission, composer)
                        composer.p(false)
                    } else {
                        composer.W(-535849697)
                        label = t1_2.Q(R.string.speech_recognizer_try_again, composer)
                        composer.p(false)
                    }
                    // The label uses text style k from the m8_2.a local.
                    val style = (composer.j(m8_2.a) as l8_2).k
                    v7_2.b(label, i1.p_2.a, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 48, 0, 131068)
                } else {
                    composer.Q()
                }
                return z_2.a
            }
        }
    }
}
