/*
 * Draws the update banner's pieces, chosen by kind. Kind 0 calls s0.v_2.b with content k_2.i. Any
 * other kind lays out a column holding a row, made of the update icon and the
 * new_version_available text, followed by the update button drawn through s0.v_2.e. Both paths
 * give their target an UpdateClickAction over viewModel and context, kinded 0 or 1, stored with
 * g0. That action is rebuilt only when composer.f reports a changed view model or the slot holds
 * w0.k_2.a; context is not checked, so a new context alone keeps the earlier action.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.layout.LayoutWeightElement
import com.wellenix.avozdazueira.R
import app.ui.support.AppHelpers
import s0.l8_2
import s0.m2_2
import s0.m8_2
import s0.v7_2

class UpdateBannerContent(
    val viewModel: UpdateViewModel,
    val context: Context,
    val kind: Int,
) : (w0.o_2, Int) -> Unit {
    override fun invoke(
        composer: w0.o_2,
        changed: Int,
    ) {
        when (kind) {
            0 -> {
                // When N returns false, the whole branch is replaced by Q.
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val viewModel1 = viewModel
                    val viewModelChanged = composer.f(viewModel1)
                    var onClick = composer.K()
                    if (viewModelChanged || onClick === w0.k_2.a) {
                        onClick = UpdateClickAction(viewModel1, context, 0)
                        composer.g0(onClick)
                    }
                    s0.v_2.b(onClick as Function0<*>, null, false, null, null, null, null, null, k_2.i, composer, 805306368, 510)
                } else {
                    composer.Q()
                }
            }
            else -> {
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // Column holding the message row and the update button
                    val horizontalAlignment = i1.c_2.n
                    val columnPolicy = c0.w_2.a(c0.k_2.c, horizontalAlignment, composer, 48)
                    val columnKeyHash = w0.v_2.p(composer)
                    val columnLocals = composer.l()
                    val baseModifier = i1.p_2.a
                    val columnModifier = i1.a_2.c(baseModifier, composer)
                    val nodeFactory = h2.j.b
                    // The sequence runs Z, then k with nodeFactory when composer.S is true or j0
                    // otherwise. After that the measure policy, locals, key hash and modifier are
                    // set through the h2.j values. The row below repeats it with the same factory
                    // and setters.
                    composer.Z()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.j0()
                    }
                    val setMeasurePolicy = h2.j.f
                    w0.v_2.z(columnPolicy, setMeasurePolicy, composer)
                    val setLocals = h2.j.e
                    w0.v_2.z(columnLocals, setLocals, composer)
                    val setKeyHash = h2.j.g
                    // The key hash is written only when composer.S is true or the stored value
                    // differs, while policy, locals and modifier always go through w0.v_2.z.
                    if (composer.S || composer.K() != columnKeyHash) {
                        n5.w_2.F(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    val setModifier = h2.j.d
                    w0.v_2.z(columnModifier, setModifier, composer)

                    // Row with the icon and the message text
                    val spacing = 8f
                    // The same 8f spacing is passed twice more into the button's content padding.
                    val rowPolicy = c0.a1_2.a(c0.h_2(spacing), i1.c_2.k, composer, 54)
                    val rowKeyHash = w0.v_2.p(composer)
                    val rowLocals = composer.l()
                    val rowModifier = i1.a_2.c(baseModifier, composer)
                    composer.Z()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.j0()
                    }
                    w0.v_2.z(rowPolicy, setMeasurePolicy, composer)
                    w0.v_2.z(rowLocals, setLocals, composer)
                    if (composer.S || composer.K() != rowKeyHash) {
                        n5.w_2.F(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    w0.v_2.z(rowModifier, setModifier, composer)
                    // The icon comes from AppHelpers.updateIcon, with d_2.k applied to the shared
                    // base modifier and 48f.
                    m2_2.b(AppHelpers.updateIcon(), null, androidx.compose.foundation.layout.d_2.k(baseModifier, 48f), 0L, composer, 432, 8)
                    val message = qc.t1_2.Q(R.string.new_version_available, composer)
                    val textStyle = (composer.j(m8_2.a) as l8_2).h
                    if (!(1.0f > 0.0)) {
                        d0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // LayoutWeightElement(1.0f, true) gives the text the row width left after the
                    // icon and spacing, with fill on.
                    v7_2.b(
                        message, LayoutWeightElement(1.0f, true), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        textStyle, composer, 0, 0, 131068,
                    )
                    // Closes the row; the p(true) further down closes the column, so the button
                    // sits in the column under the row.
                    composer.p(true)

                    val viewModel1 = viewModel
                    val viewModelChanged = composer.f(viewModel1)
                    var onClick = composer.K()
                    if (viewModelChanged || onClick === w0.k_2.a) {
                        onClick = UpdateClickAction(viewModel1, context, 1)
                        composer.g0(onClick)
                    }
                    val colors = s0.b0_2.a(composer)
                    val verticalPadding = s0.b0_2.a.b
                    // The padding gets spacing in its first and third places and the value from
                    // s0.b0_2.a.b in its second and fourth.
                    val contentPadding = c0.w0_2(spacing, verticalPadding, spacing, verticalPadding)
                    s0.v_2.e(
                        onClick as Function0<*>, androidx.compose.foundation.layout.d_2.a, false, null, colors, null,
                        contentPadding, k_2.h, composer, 805306416, 364,
                    )
                    composer.p(true)
                } else {
                    composer.Q()
                }
            }
        }
    }
}
