/*
 * Dispatches on kind to one of seven composable bodies that share three untyped fields. Kind 0
 * lays out a three-button row driven by a text state and a dialog state. Kind 1 lays out a
 * sort-option row whose label comes from a sort column string. Kind 2 builds a button whose action
 * captures an ElsaLiaViewModel and a launcher. Kinds 3 to 5 forward straight to other composables,
 * and any higher kind passes a test on a nullable text to a4.a_5.a. Each body casts searchState,
 * nameState and scope to its own types, so kind and field types must match or a ClassCastException
 * follows. Cached callbacks are rebuilt only when their keys report a change or the slot holds the
 * w0.k_2.a sentinel.
 */
package app.search

import app.dispatch.PanelLambda
import app.dispatch.UiStateAction
import androidx.compose.foundation.layout.LayoutWeightElement
import c0.a1_2
import app.actions.ActionDispatcher
import cj.ClickAction
import com.wellenix.avozdazueira.R
import app.auth.TtsViewModel
import app.compose.actions.DeleteItemsLambda
import app.compose.actions.ElsaLiaViewModel
import i1.s_2
import app.ui.content.ScreenComposables
import n5.w_2
import p1.r
import qc.t1_2
import s0.a4
import s0.b0_2
import s0.f5_2
import s0.k7_2
import s0.v7_2
import s0.z0_2
import app.speech.k2_2
import app.speech.u0_2
import app.speech.v_2
import app.ui.ContentBox
import app.ui.ScrollableContent

// Shared composable body; [kind] selects which of the bodies below is rendered.
class SortOptionsContent(
    val searchState: Any?,
    val nameState: Any?,
    val scope: Any?,
    val kind: Int
) : kh.e_2<Any?, Any?, Any?> {

    /**
     * The leading Int is ignored. The remaining arguments map to the primary constructor with kind
     * moved last.
     */
    constructor(unused: Int, kind: Int, searchState: Any?, nameState: Any?, scope: Any?) :
        this(searchState, nameState, scope, kind)

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val which = kind
        val empty = w0.k_2.a
        val fallback = false
        val result = Unit
        when (which) {
            0 -> {
                val viewModel = searchState as TtsViewModel
                val textState: k2_2<*> = nameState as u0_2<*>
                val dialogState = scope as u0_2<*>
                val composer = composerArg as w0.o_2
                val changed = changedArg as Int
                // For example, changed = 2 makes the second argument false; in that case
                // composer.Q() is the only call made.
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val defaultArrangement = c0.k_2.a
                    val spacedArrangement = c0.h_2(4)
                    val fillModifier = androidx.compose.foundation.layout.d_2.a
                    val measurePolicy = a1_2.a(spacedArrangement, i1.c_2.j, composer, 6)
                    val keyHash = v_2.p(composer)
                    val localMap = composer.l()
                    val modifier = i1.a_2.c(fillModifier, composer)
                    val nodeFactory = h2.j.b
                    composer.Z()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.j0()
                    }
                    v_2.z(measurePolicy, h2.j.f, composer)
                    v_2.z(localMap, h2.j.e, composer)
                    val setKeyHash = h2.j.g
                    if (composer.S || !(composer.K() == keyHash)) {
                        w_2.F(keyHash, composer, keyHash, setKeyHash)
                    }
                    v_2.z(modifier, h2.j.d, composer)
                    val buttonPadding = b0_2.a
                    val colorSchemeLocal = s0.a1_2.a
                    // schemeColor is the w entry of the scheme read through s0.a1_2.a. It fills
                    // the second colour slot, and r.g fills the other three.
                    val schemeColor = (composer.j(colorSchemeLocal) as z0_2).w
                    val clear = r.g
                    val colors = b0_2.c(composer.j(colorSchemeLocal) as z0_2).a(clear, schemeColor, clear, clear)
                    val borderWidth = 1f
                    val borderColor: Long
                    // The border uses the scheme's w colour when the text passes the !n0 test;
                    // otherwise it uses r.b applied to the scheme's A colour with 0.38f. Each path
                    // calls composer.W once, with its own constant, before the shared
                    // composer.p(false).
                    if (!th.r.n0(textState.value as String)) {
                        composer.W(-967105416)
                        borderColor = (composer.j(colorSchemeLocal) as z0_2).w
                    } else {
                        composer.W(-967103973)
                        borderColor = r.b((composer.j(colorSchemeLocal) as z0_2).A, 0.38f, 0.0f, 0.0f, 0.0f, 14)
                    }
                    composer.p(false)
                    val border = ac.b_2.f(borderColor, borderWidth)
                    // hasText, canConfirm and the border choice each read textState.value again
                    // and apply the same test.
                    val hasText = !th.r.n0(textState.value as String)
                    val firstChanged = composer.h(viewModel) or composer.f(textState)
                    var firstAction = composer.K()
                    if (firstChanged || firstAction == empty) {
                        // ActionDispatcher kind 4 over viewModel and textState is rebuilt when
                        // either reports a change.
                        firstAction = ActionDispatcher(4, viewModel, textState)
                        composer.g0(firstAction)
                    }
                    s0.v_2.l(firstAction as kh.a_2<*>, null, hasText, null, colors, border, null, ComposableLambdas.borderedButtonContent, composer, 805306368, 426)
                    if (!(1.0f > 0.0)) {
                        d0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // An element with weight 1.0f and true is passed to c0.e_2.b, placed between
                    // the first button and the other two.
                    c0.e_2.b(LayoutWeightElement(1.0f, true), composer)
                    var dismissAction = composer.K()
                    // The dismiss action has no keys. The UiStateAction kind 12 built on first use
                    // keeps the dialogState from that pass, even if a different state is passed
                    // later.
                    if (dismissAction == empty) {
                        dismissAction = UiStateAction(dialogState, 12)
                        composer.g0(dismissAction)
                    }
                    s0.v_2.p(dismissAction as kh.a_2<*>, null, false, null, null, null, ComposableLambdas.textButtonContent, composer, 805306374, 510)
                    val canConfirm = !th.r.n0(textState.value as String)
                    val confirmChanged = composer.h(viewModel) or composer.f(textState)
                    var confirmObject = composer.K()
                    // ClickAction kind 2 is keyed on viewModel and textState only. dialogState is
                    // captured but is not a key.
                    if (confirmChanged || confirmObject == empty) {
                        confirmObject = ClickAction(viewModel, textState, dialogState, 2)
                        composer.g0(confirmObject)
                    }
                    val confirmAction = confirmObject as kh.a_2<*>
                    val confirmContent = ComposableLambdas.mainButtonContent
                    s0.v_2.b(confirmAction, i1.p_2.a, canConfirm, null, null, null, null, null, confirmContent, composer, 805306416, 504)
                    composer.p(true)
                } else {
                    composer.Q()
                }
                return result
            }
            1 -> {
                // Kind 1 expects a sort column string, the ElsaLiaViewModel, and a state holding a
                // Boolean that marks this option as selected.
                val sortColumn = searchState as String
                val viewModel = nameState as ElsaLiaViewModel
                val selectedState = scope as k2_2<*>
                val composer = composerArg as w0.o_2
                val changed = changedArg as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val measurePolicy = a1_2.a(c0.k_2.f, i1.c_2.k, composer, 54)
                    val keyHash = v_2.p(composer)
                    val localMap = composer.l()
                    val baseModifier = i1.p_2.a
                    val modifier = i1.a_2.c(baseModifier, composer)
                    val nodeFactory = h2.j.b
                    composer.Z()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.j0()
                    }
                    v_2.z(measurePolicy, h2.j.f, composer)
                    v_2.z(localMap, h2.j.e, composer)
                    val setKeyHash = h2.j.g
                    if (composer.S || !(composer.K() == keyHash)) {
                        w_2.F(keyHash, composer, keyHash, setKeyHash)
                    }
                    v_2.z(modifier, h2.j.d, composer)
                    val label: String
                    // Each known column maps to one string resource: "_display_name COLLATE
                    // UNICODE" to name, "_size" to size, "title COLLATE UNICODE" to text, and
                    // "date_added" to date. Matching is exact, so any other string, even one
                    // differing only in case or spacing, reaches the else branch.
                    when (sortColumn) {
                        "_display_name COLLATE UNICODE" -> {
                            composer.W(-1739760935)
                            label = t1_2.Q(R.string.name, composer)
                            composer.p(false)
                        }
                        "_size" -> {
                            composer.W(-1739753543)
                            label = t1_2.Q(R.string.size, composer)
                            composer.p(false)
                        }
                        "title COLLATE UNICODE" -> {
                            composer.W(-1739758471)
                            label = t1_2.Q(R.string.text, composer)
                            composer.p(false)
                        }
                        "date_added" -> {
                            composer.W(-1739756007)
                            label = t1_2.Q(R.string.date, composer)
                            composer.p(false)
                        }
                        else -> {
                            composer.W(-1739751560)
                            composer.p(false)
                            // The W and p(false) calls for this branch run before the exception is
                            // thrown. For example, "_data" throws IllegalStateException with the
                            // message "invalid name: _data".
                            throw IllegalStateException("invalid name: ".plus(sortColumn).toString())
                        }
                    }
                    // The selected option gets w2.j.f, and every other option gets w2.j.c.
                    val fontWeight = if (selectedState.value as Boolean) w2.j.f else w2.j.c
                    var semanticsBlock = composer.K()
                    if (semanticsBlock == empty) {
                        // PanelLambda kind 1 is created once with no keys, so it keeps the
                        // selectedState from the first pass.
                        semanticsBlock = PanelLambda(selectedState, 1)
                        composer.g0(semanticsBlock)
                    }
                    val labelModifier = p2.n_2.a(baseModifier, false, semanticsBlock as kh.c_2<*, *>)
                    if (!(1.0f > 0.0)) {
                        d0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // The label gets the semantics modifier plus a weight-1 element, and the
                    // computed weight goes in the sixth slot.
                    v7_2.b(label, labelModifier.b(LayoutWeightElement(1.0f, true)), 0L, 0L, null, fontWeight, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262076)
                    // Only a selected option reaches d8.a_2.b. It passes true when
                    // preferences.sortOrder equals "ASC" exactly, so "DESC" or "asc" give false.
                    if (selectedState.value as Boolean) {
                        composer.W(1902721030)
                        d8.a_2.b(viewModel.preferences.sortOrder.value as String == "ASC", null, "", ScreenComposables.lambdaTenth, composer, 27648)
                    } else {
                        composer.W(1886861926)
                    }
                    // Both branches call W with their own constant and meet at this p(false). The
                    // p(true) that follows matches the other bodies' order, and the early return
                    // skips composer.Q().
                    composer.p(false)
                    composer.p(true)
                    return result
                }
                composer.Q()
                return result
            }
            2 -> {
                val viewModel = searchState as ElsaLiaViewModel
                val launcher = nameState as d.i_2
                val onDone = scope as kh.a_2<*>
                val composer = composerArg as w0.o_2
                val changed = changedArg as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // ClickAction kind 4 over viewModel, launcher and onDone is rebuilt when any
                    // of the three reports a change.
                    val keysChanged = composer.h(viewModel) or composer.h(launcher) or composer.f(onDone)
                    var actionObject = composer.K()
                    if (keysChanged || actionObject == empty) {
                        actionObject = ClickAction(viewModel, launcher, onDone, 4)
                        composer.g0(actionObject)
                    }
                    val action = actionObject as kh.a_2<*>
                    val buttonPadding = b0_2.a
                    val colorSchemeLocal = s0.a1_2.a
                    val schemeColor = (composer.j(colorSchemeLocal) as z0_2).w
                    val clear = r.g
                    // No node is opened in this branch. The colours put schemeColor in the first
                    // slot and r.g in the rest, and the content is DeleteItemsLambda kind 1 over
                    // the view model.
                    s0.v_2.b(action, null, false, null, b0_2.b(composer.j(colorSchemeLocal) as z0_2).a(schemeColor, clear, clear, clear), null, null, null, e1.l_2.d(-1687935294, DeleteItemsLambda(viewModel, 1), composer), composer, 805306368, 494)
                } else {
                    composer.Q()
                }
                return result
            }
            3 -> {
                val source = searchState as ki.c_2
                val modifier = nameState as s_2
                val content = scope as kh.f_2<*, *, *, *>
                val composer = composerArg as w0.o_2
                // Kinds 3 to 5 never read changedArg and skip the N check. Each forwards its three
                // fields with a fixed flags value from v_2.C.
                s0.v_2.o(source, modifier, content, composer, v_2.C(1))
                return result
            }
            4 -> {
                val modifier = searchState as s_2
                val arrangement = nameState as c0.g_2
                val alignment = scope as i1.i_2
                val composer = composerArg as w0.o_2
                ScrollableContent(modifier, arrangement, alignment, composer, v_2.C(3511))
                return result
            }
            5 -> {
                val modifier = searchState as s_2
                val alignment = nameState as i1.e_2
                val content = scope as e1.g_2
                val composer = composerArg as w0.o_2
                ContentBox(modifier, alignment, content, composer, v_2.C(3073))
                return result
            }
            else -> {
                val text = searchState as String?
                val interactionSource = nameState as a0.k_2
                val fieldColors = scope as k7_2
                val composer = composerArg as w0.o_2
                val changed = changedArg as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // When text is null, the elvis operator falls back to false. A null text and a
                    // text for which n0 is true therefore both pass false as the second argument.
                    a4.a_5.a(true, text?.let { !th.r.n0(it) } ?: fallback, interactionSource, null, fieldColors, f5_2.a(v0.q_2.P, composer), 0.0f, 0.0f, composer, 100663686, 200)
                } else {
                    composer.Q()
                }
                return result
            }
        }
    }
}
