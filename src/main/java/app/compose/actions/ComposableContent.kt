/*
 * Serves six screen pieces from one function object, chosen by caseIndex at construction, with the
 * two captured values cast differently per case. Case 0 measures and places a child inside
 * padding. Cases 1 and 4 draw an app bar button that depends on a Boolean. Case 2 draws a row
 * whose background depends on the view model's permission flag, and case 3 draws the delete button
 * with its confirmation dialog. Any other index draws an icon and a text in a row. The composable
 * cases reuse the value from composer.K() unless it is the empty marker or an input changed; only
 * then do they build a new one and pass it to composer.g0.
 */
package app.compose.actions

import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.semantics.ClearAndSetSemanticsElement
import app.actions.ViewModelAction
import app.common.PaddedPlacement
import app.dialog.ConfirmDeleteAction
import app.dispatch.PlaceLambda
import app.dispatch.ViewModelFunctionReference
import app.focus.FocusFunctionReference
import app.menu.MenuOptions
import app.ui.content.DeleteButtonClick
import app.ui.content.DialogStateFactory
import app.ui.content.MenuVisibilityToggle
import app.ui.content.ScreenComposables
import app.ui.content.SemanticsBlock
import c0.c1_2
import c0.d1_2
import c0.v0_2
import c0.w0_2
import f2.l0_2
import f2.o0
import f2.x0_2
import p1.e0_2
import s0.a1_2
import s0.m2_2
import s0.v7_2
import s0.z0_2
import v.f0_2
import app.speech.h1_2
import app.speech.q0
import app.speech.u0_2
import app.speech.v_2

/**
 * Layout and composable lambdas of the saved audios screen, selected by [caseIndex].
 */
class ComposableContent(
    val caseIndex: Int,
    val capturedFirst: Any?,
    val capturedSecond: Any?
) : (Any?, Any?, Any?) -> Any? {

    /**
     * The three arguments mean different things per case. In case 0 they are the scope, the child
     * and a wrapper whose field a holds the constraints. In every other case the second is the
     * composer and the third is an Int of change bits.
     */
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any {
        val idx = caseIndex
        // Compared by identity against composer.K() in each case, to tell whether a value must be
        // built before use.
        val empty: q0 = w0.k_2.a
        val unit = Unit
        when (idx) {
            0 -> {
                val scope = arg1 as o0
                val measurable = arg2 as l0_2
                val constraints = (arg3 as e3.a_2).a
                val padding = capturedFirst as v0_2
                val direction = capturedSecond as e3.m_2
                // The captured padding and direction are resolved into one w0_2 built from the
                // start value, padding.d(), the end value and 0.0f. Its start and end are then
                // read again for the scope's own layout direction.
                val resolved: w0_2 = androidx.compose.foundation.layout.c_2.c(
                    androidx.compose.foundation.layout.c_2.e(padding, direction),
                    padding.d(),
                    androidx.compose.foundation.layout.c_2.d(padding, direction),
                    0.0f,
                    8
                )
                val start = androidx.compose.foundation.layout.c_2.e(resolved, scope.layoutDirection)
                val end = androidx.compose.foundation.layout.c_2.d(resolved, scope.layoutDirection)
                val top = resolved.b
                val bottom = resolved.d
                // The start plus end and top plus bottom sums go through scope.Z before they are
                // used as the totals for measuring and sizing.
                val horizontal = scope.Z(end + start)
                val vertical = scope.Z(bottom + top)
                // The child is measured with the negated totals applied to the constraints by
                // e3.b_2.i. The reported size adds the totals back to the child's size: a child
                // 200 wide with a horizontal total of 32 gives 232, which is then passed with the
                // constraints through e3.b_2.g.
                val placeable: x0_2 = measurable.z(e3.b_2.i(-horizontal, -vertical, constraints))
                val width = e3.b_2.g(placeable.a_5 + horizontal, constraints)
                val height = e3.b_2.f(placeable.b + vertical, constraints)
                // Keeps start and top as the child's offset inside the returned width and height,
                // and is handed to PlaceLambda with tag 2 for the placing step given to scope.j.
                val placement = PaddedPlacement(placeable, start, top, width, height)
                return scope.j(width, height, xg.s_2.a, PlaceLambda(placement, 2))
            }

            1 -> {
                val isActive = arg1 as Boolean
                val composer = arg2 as w0.o_2
                var changed = (arg3 as Number).toInt()
                val viewModel = capturedFirst as ElsaLiaViewModel
                // When the low bits for isActive carry nothing, they are filled from
                // composer.g(isActive): 4 if it returns true, 2 otherwise. For example, changed 0
                // with g true becomes 4.
                if ((changed and 6) == 0) {
                    changed = changed or (if (!composer.g(isActive)) 2 else 4)
                }
                // The content is emitted only when composer.N returns true, otherwise composer.Q()
                // runs. With changed 18 the second argument is false, since 18 and 0x13 is 18;
                // with changed 4 it is true.
                if (composer.N(changed and 1, (changed and 0x13) != 18)) {
                    // Active shows a close button driven by ViewModelAction tag 1 on the view
                    // model, and the same onClick goes to ac.b_2.e. Inactive shows a search button
                    // that runs the focus reference.
                    if (isActive) {
                        // Each branch opens with composer.W and its own constant and closes with
                        // composer.p(false), so both paths stay balanced.
                        composer.W(-1918541025)
                        val isChanged = composer.f(viewModel)
                        var value = composer.K()
                        // Rebuilt only when composer.f(viewModel) reports a change or nothing is
                        // held yet, so the button otherwise keeps the same onClick instance.
                        if (isChanged || value === empty) {
                            value = ViewModelAction(viewModel, 1)
                            composer.g0(value)
                        }
                        val onClick = value as () -> Unit
                        y8.k_2.j(
                            onClick,
                            i1.p_2.a,
                            null,
                            false,
                            null,
                            null,
                            ScreenComposables.closeIcon,
                            composer,
                            12582960,
                            124
                        )
                        ac.b_2.e(false, onClick, composer, 0)
                        composer.p(false)
                    } else {
                        composer.W(-1917656967)
                        val focusRequester = capturedSecond as n1.p_2
                        val isChanged1 = composer.f(focusRequester)
                        var value1 = composer.K()

                        if (isChanged1 || value1 === empty) {
                            // A bound reference to requestFocus on the captured focus requester,
                            // recreated only when that requester changes. The strings name the
                            // target method and its signature.
                            val funRef = FocusFunctionReference(
                                0,
                                focusRequester,
                                n1.p_2::class.java,
                                "requestFocus",
                                "requestFocus-3ESFkO8(I)Z",
                                8,
                                2
                            )
                            composer.g0(funRef)
                            value1 = funRef
                        }
                        val onClick = value1 as () -> Unit

                        var v2 = composer.K()
                        // SemanticsBlock depends on no input, so it is built once and never
                        // replaced.
                        if (v2 === empty) {
                            v2 = SemanticsBlock.INSTANCE
                            composer.g0(v2)
                        }
                        val semantics = v2 as (Any?) -> Unit

                        // ClearAndSetSemanticsElement drops the semantics of the button's content
                        // and applies only SemanticsBlock.
                        y8.k_2.j(
                            onClick,
                            ClearAndSetSemanticsElement(semantics),
                            null,
                            false,
                            null,
                            null,
                            ScreenComposables.searchIcon,
                            composer,
                            14155776,
                            60
                        )
                        composer.p(false)
                    }
                } else {
                    composer.Q()
                }
                return unit
            }

            2 -> {
                arg1 as c0.t_2
                val composer = arg2 as w0.o_2
                val changed = (arg3 as Number).toInt()
                // This case has no extra argument bits to fill, so only the 0x11 mask decides
                // between emitting the row and composer.Q().
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    val color: Long
                    // Each branch reads a different field from the value of composer.j(a1_2.a).
                    // The chosen color goes through f0_2.a, and field a of its value becomes the
                    // background color d.
                    if ((capturedFirst as ElsaLiaViewModel).isPermissionGranted) {
                        composer.W(1619809513)
                        color = (composer.j(a1_2.a) as z0_2).l
                        composer.p(false)
                    } else {
                        composer.W(1619891849)
                        color = p1.r.b((composer.j(a1_2.a) as z0_2).p, 0.8666667f, 0.0f, 0.0f, 0.0f, 14)
                        composer.p(false)
                    }

                    val d = (f0_2.a(color, null, composer, 384, 10).value as p1.r).a
                    val composeAction = capturedSecond as e1.g_2

                    val alignment = i1.c_2.k
                    val shape: e0_2 = p1.f0_2.a
                    // The background uses shape p1.f0_2.a; if the call yields null, the plain
                    // modifier i1.p_2.a is used instead.
                    val background = androidx.compose.foundation.a_2.a(
                        i1.p_2.a,
                        d,
                        shape
                    )
                    val modifier = androidx.compose.foundation.layout.c_2.f(background ?: i1.p_2.a)

                    // From here to composer.p(true) the steps keep a fixed order. The node is
                    // opened, created when composer.S is true or reused otherwise, and then the
                    // measure policy, the locals, the key (only if it differs) and the modifier
                    // are written. The captured content runs last.
                    val rowMeasure: c1_2 = c0.a1_2.a(c0.k_2.a, alignment, composer, 48)
                    val compositeKey = v_2.p(composer)
                    val locals: h1_2 = composer.l()
                    val materialized = i1.a_2.c(modifier, composer)

                    val constructor = h2.j.b
                    composer.Z()

                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.j0()
                    }

                    v_2.z(rowMeasure, h2.j.f, composer)
                    v_2.z(locals, h2.j.e, composer)
                    val setKey = h2.j.g
                    // The key is written on creation, or when the held value no longer equals
                    // compositeKey.
                    if (composer.S || composer.K() != compositeKey) {
                        n5.w_2.F(compositeKey, composer, compositeKey, setKey)
                    }
                    v_2.z(materialized, h2.j.d, composer)
                    // The captured content runs inside the row, with d1_2.a and 6 as its receiver
                    // and flags.
                    composeAction.invoke(d1_2.a, composer, 6)
                    composer.p(true)

                } else {
                    composer.Q()
                }
                return unit
            }

            3 -> {
                arg1 as v.k_2
                val composer = arg2 as w0.o_2
                (arg3 as Number).toInt()
                val viewModel = capturedFirst as ElsaLiaViewModel

                // With an empty input array and a factory held once, f1.l_2.c yields the same
                // isVisible holder on each run. ConfirmDeleteAction and DeleteButtonClick share
                // that holder.
                val noInputs = arrayOfNulls<Any>(0)
                var factory = composer.K()
                if (factory === empty) {
                    factory = DialogStateFactory.INSTANCE
                    composer.g0(factory)
                }
                val isVisible = f1.l_2.c(noInputs, factory as () -> Any?, composer) as u0_2

                // The dialog is drawn only while isVisible holds true. The else branch still opens
                // a group with its own key, so the composer.p(false) after the if closes either
                // one.
                if (isVisible.value as Boolean) {
                    composer.W(-230969394)
                    // isVisible is checked with composer.f and viewModel with composer.h; a change
                    // in either rebuilds the confirm action.
                    val act = composer.f(isVisible) or composer.h(viewModel)
                    var nextComposition = composer.K()
                    if (act || nextComposition === empty) {
                        nextComposition = ConfirmDeleteAction(viewModel, isVisible)
                        composer.g0(nextComposition)
                    }
                    ScreenComposables.DeleteConfirmationDialog(nextComposition as () -> Unit, composer, 0)
                } else {
                    composer.W(-240908955)
                }
                composer.p(false)

                val viewModelChanged = composer.f(viewModel)
                val launcher = capturedSecond as d.i_2
                var onClick = composer.K()
                // Only a change reported by composer.f(viewModel) rebuilds this handler.
                // DeleteButtonClick also receives the launcher and the isVisible holder.
                if (viewModelChanged || onClick === empty) {
                    onClick = DeleteButtonClick(viewModel, launcher, isVisible)
                    composer.g0(onClick)
                }

                y8.k_2.j(
                    onClick as () -> Unit,
                    i1.p_2.a,
                    null,
                    false,
                    null,
                    null,
                    ScreenComposables.deleteIcon,
                    composer,
                    12582960,
                    124
                )
                return unit
            }

            4 -> {
                val isActive = arg1 as Boolean
                val composer = arg2 as w0.o_2
                var changed = (arg3 as Number).toInt()
                // Same bit filling as case 1. For example, changed 0 with composer.g true becomes
                // 4, and with g false becomes 2.
                if ((changed and 6) == 0) {
                    changed = changed or (if (!composer.g(isActive)) 2 else 4)
                }
                if (composer.N(changed and 1, (changed and 0x13) != 18)) {
                    val mod = i1.p_2.a
                    // Active shows a share button bound to ElsaLiaViewModel.share. Inactive shows
                    // a menu button and the options menu.
                    if (isActive) {
                        composer.W(-418738410)
                        val viewModel = capturedFirst as ElsaLiaViewModel
                        val isChanged = composer.h(viewModel)
                        var nextShare = composer.K()
                        // This is a bound reference to ElsaLiaViewModel.share. It is recreated
                        // only when viewModel changes.
                        if (isChanged || nextShare === empty) {
                            val reference = ViewModelFunctionReference(
                                0,
                                viewModel,
                                ElsaLiaViewModel::class.java,
                                "share",
                                "share()V",
                                0,
                                22
                            )
                            composer.g0(reference)
                            nextShare = reference
                        }
                        y8.k_2.j(
                            nextShare as () -> Unit,
                            mod,
                            null,
                            false,
                            null,
                            null,
                            ScreenComposables.shareIcon,
                            composer,
                            12582960,
                            124
                        )
                        composer.p(false)
                    } else {
                        composer.W(-418241573)
                        var value = composer.K()
                        if (value === empty) {
                            // Built once from v_2.t(false) and kept across runs. Both
                            // MenuVisibilityToggle instances get this same holder, so the button
                            // and the menu's dismiss act on one value.
                            value = v_2.t(false)
                            composer.g0(value)
                        }
                        val menuVisible = value as u0_2

                        var nextLoad = composer.K()
                        if (nextLoad === empty) {
                            nextLoad = MenuVisibilityToggle(menuVisible, 0)
                            composer.g0(nextLoad)
                        }
                        y8.k_2.j(
                            nextLoad as () -> Unit,
                            mod,
                            null,
                            false,
                            null,
                            null,
                            ScreenComposables.menuIcon,
                            composer,
                            12582966,
                            124
                        )

                        // Read here, after the button, so the menu receives the holder's current
                        // Boolean on each run.
                        val currentVisible = menuVisible.value as Boolean
                        val options = capturedSecond as MenuOptions

                        var dismiss = composer.K()
                        if (dismiss === empty) {
                            // Tag 1 marks the dismiss variant of the toggle, as opposed to tag 0
                            // given to the menu button.
                            dismiss = MenuVisibilityToggle(menuVisible, 1)
                            composer.g0(dismiss)
                        }

                        ScreenComposables.OptionsMenu(currentVisible, options, dismiss as () -> Unit, composer, 384)
                        composer.p(false)
                    }
                } else {
                    composer.Q()
                }
                return unit
            }

            else -> {
                arg1 as d1_2
                val composer = arg2 as w0.o_2
                val changed = (arg3 as Number).toInt()
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    // The c0.h_2(8) arrangement and alignment i1.c_2.k feed the row's measure
                    // policy with flags 54. The row fills through FillElement d_2.a.
                    val paddings = c0.h_2(8)
                    val alignment = i1.c_2.k
                    val modifier: FillElement = androidx.compose.foundation.layout.d_2.a

                    val icon = capturedFirst as v1.f_2
                    val str = capturedSecond as String

                    val rowMeasure = c0.a1_2.a(paddings, alignment, composer, 54)
                    val compositeKey = v_2.p(composer)
                    val locals = composer.l()
                    val segment = i1.a_2.c(modifier, composer)

                    val constructor = h2.j.b
                    composer.Z()

                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.j0()
                    }

                    v_2.z(rowMeasure, h2.j.f, composer)
                    v_2.z(locals, h2.j.e, composer)
                    val setKey = h2.j.g
                    if (composer.S || composer.K() != compositeKey) {
                        n5.w_2.F(compositeKey, composer, compositeKey, setKey)
                    }
                    v_2.z(segment, h2.j.d, composer)

                    // The icon is placed first, and the text after it takes the remaining width.
                    m2_2.b(icon, null, null, 0L, composer, 48, 12)

                    if (!(1.0f > 0.0)) d0.a_2.a("invalid weight; must be greater than zero")

                    // A weight of 1.0 with fill true gives the text all the width the icon leaves.
                    v7_2.b(str, LayoutWeightElement(1.0f, true), 0L, 0L, null, null, 0L, d3.k_2(3), 0L, 0, false, 0, 0, null, composer, 0, 0, 261116)

                    composer.p(true)
                } else {
                    composer.Q()
                }
                return unit
            }
        }
    }
}
