/*
 * Implements one two-argument callback class that serves four unrelated UI blocks, picked by the
 * variant each constructor fixes. Every constructor stores its two payloads in the same pair of
 * fields, and invoke casts them back to the types that constructor took, so a payload only makes
 * sense together with its variant. Variants 0 and 1 forward straight to
 * ElsaLiaTab.PermissionRequest and w1_2.a. Variant 2 lays out a row with an icon and a label,
 * followed by two animated blocks with opposite visibility driven by isPremium. Variant 3 creates
 * three values on its first call, then shows animated content whose visibility is read from a
 * value built from onClick.
 */
package app.ui.content

import android.content.Context

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

import app.dispatch.j0_2

import c0.a1_2
import c0.y_2

import com.wellenix.avozdazueira.R

import i1.p_2
import i1.s_2

import n5.w_2

import p1.k0_2
import p1.r

import purchase.PurchaseCompositionLocals
import purchase.PurchaseHandler
import app.ui.PurchaseViewModel
import purchase.n0_2
import purchase.u1_2

import qc.t1_2

import s0.h3_2
import s0.l8_2
import s0.m2_2
import s0.m8_2
import s0.v7_2
import s0.w1_2

import v.u_2

import v1.g0_2

import app.speech.k2_2
import app.speech.o_2
import app.speech.u0_2
import app.speech.v_2

import wg.z_2

class MainScreenContent : kh.e_2 {
    /**
     * Selects the branch of invoke; the constructors set 2, 1, 3 and 0, in their order of
     * declaration.
     */
    @JvmField val variant: Int
    /**
     * First payload despite its name: a y_2 for variant 2, a w1_2 for 1, a u0_2 for 3 and an
     * n9.b_2 for 0; space holds the second: a PurchaseViewModel for 2, an s_2 for 1 and a kh.a_2
     * for 3 and 0.
     */
    @JvmField val weakLoginPromptClosedState: Any?
    @JvmField val space: Any?
    @JvmField val enabled: Boolean

    constructor(scope: y_2, purchaseViewModel: PurchaseViewModel, enabled: Boolean) {
        variant = 2
        weakLoginPromptClosedState = scope
        space = purchaseViewModel
        this.enabled = enabled
    }

    /**
     * marker is not stored; only the parameter list sets this overload apart.
     */
    constructor(content: w1_2, enabled: Boolean, modifier: s_2, marker: Int) {
        variant = 1
        weakLoginPromptClosedState = content
        this.enabled = enabled
        space = modifier
    }

    constructor(enabled: Boolean, onClick: kh.a_2, visibleState: u0_2) {
        variant = 3
        this.enabled = enabled
        space = onClick
        weakLoginPromptClosedState = visibleState
    }

    /**
     * marker is ignored here as well.
     */
    constructor(enabled: Boolean, permissionState: n9.b_2, onDismiss: kh.a_2, marker: Int) {
        variant = 0
        this.enabled = enabled
        weakLoginPromptClosedState = permissionState
        space = onDismiss
    }

    /**
     * o is cast to the o_2 composer and o1 to an Int in every branch; the payload casts must match
     * the constructor that set variant, or a ClassCastException is thrown. Every branch returns
     * z_2.a.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        val enabled = this.enabled
        val unit = z_2.a
        val first = weakLoginPromptClosedState
        val second = space
        when (variant) {
            0 -> {
                val permissionState = first as n9.b_2
                val onDismiss = second as kh.a_2
                val composer = o as o_2
                o1 as Int
                ElsaLiaTab.PermissionRequest(enabled, permissionState, onDismiss, composer, v_2.C(385))
                return unit
            }
            1 -> {
                val content = first as w1_2
                val modifier = second as s_2
                val composer = o as o_2
                o1 as Int
                content.a(enabled, modifier, composer, v_2.C(1))
                return unit
            }
            2 -> {
                val scope = first as y_2
                val purchaseViewModel = second as PurchaseViewModel
                val composer = o as o_2
                val changed = o1 as Int
                // The row and both animated blocks are emitted only when N returns true for the
                // low bits of changed; otherwise only Q is called.
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val arrangement = c0.k_2.a
                    val measurePolicy = a1_2.a(c0.h_2(8.0F), i1.c_2.k, composer, 54)
                    val compositeKeyHash = v_2.p(composer)
                    val localMap = composer.l()
                    val modifier = p_2.a
                    val materialized = i1.a_2.c(modifier, composer)
                    // Row node emitted inline
                    val constructor = h2.j.b
                    composer.Z()
                    // S picks between k with the node constructor and j0, and the setters that
                    // follow run in either case.
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.j0()
                    }
                    v_2.z(measurePolicy, h2.j.f, composer)
                    v_2.z(localMap, h2.j.e, composer)
                    val setCompositeKeyHash = h2.j.g
                    // The hash setter runs when S is set or the value K returns differs from
                    // compositeKeyHash, so an unchanged hash is not written again.
                    if (composer.S || composer.K() != compositeKeyHash) {
                        w_2.F(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    v_2.z(materialized, h2.j.d, composer)
                    // Lazily built and cached premium icon
                    var icon = l5.d_2.d
                    if (icon == null) {
                        val builder = v1.e_2("Filled.WorkspacePremium", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96)
                        val defaultFillType = g0_2.a
                        val fill = k0_2(r.b)
                        val path = r4.a_2(6)
                        path.l(9.68F, 13.69F)
                        path.j(12.0F, 11.93F)
                        path.k(2.31F, 1.76F)
                        path.k(-0.88F, -2.85F)
                        path.j(15.75F, 9.0F)
                        path.h(-2.84F)
                        path.j(12.0F, 6.19F)
                        path.j(11.09F, 9.0F)
                        path.g(8.25F)
                        path.k(2.31F, 1.84F)
                        path.j(9.68F, 13.69F)
                        path.b()
                        path.l(20.0F, 10.0F)
                        path.e(0.0F, -4.42F, -3.58F, -8.0F, -8.0F, -8.0F)
                        path.n(-8.0F, 3.58F, -8.0F, 8.0F)
                        path.e(0.0F, 2.03F, 0.76F, 3.87F, 2.0F, 5.28F)
                        path.o(23.0F)
                        path.k(6.0F, -2.0F)
                        path.k(6.0F, 2.0F)
                        path.p(-7.72F)
                        path.d(19.24F, 13.87F, 20.0F, 12.03F, 20.0F, 10.0F)
                        path.b()
                        path.l(12.0F, 4.0F)
                        path.e(3.31F, 0.0F, 6.0F, 2.69F, 6.0F, 6.0F)
                        path.n(-2.69F, 6.0F, -6.0F, 6.0F)
                        path.n(-6.0F, -2.69F, -6.0F, -6.0F)
                        path.m(8.69F, 4.0F, 12.0F, 4.0F)
                        path.b()
                        v1.e_2.a(builder, path.a as ArrayList<*>, fill)
                        icon = builder.b()
                        // Stored in a static field, so later calls skip the path building and
                        // reuse this vector.
                        l5.d_2.d = icon
                    }
                    // Drawn at size 36 with a null content description, ahead of the label.
                    m2_2.b(icon, null, androidx.compose.foundation.layout.d_2.k(modifier, 36.0F), 0L, composer, 432, 8)
                    val text = t1_2.Q(R.string.purchase_no_ads_premium_version, composer)
                    val style = (composer.j(m8_2.a) as l8_2).h
                    if (!(1.0F > 0.0)) {
                        d0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // Weight 1 with fill true lets the label take the width the icon leaves.
                    v7_2.b(text, LayoutWeightElement(1.0F, true), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        style, composer, 0, 0, 131068)
                    // p(true) comes before the animated blocks, so they are emitted after the icon
                    // and label.
                    composer.p(true)
                    // Visible when isPremium is true, with the fixed content purchase.k_2.n.
                    androidx.compose.animation.a_2.b(scope, purchaseViewModel.isPremium.value as Boolean, null, null, null,
                        null, purchase.k_2.n, composer, 1572864, 30)
                    // Gets the negated isPremium value, so one block is set visible and the other
                    // hidden; its content is n0_2 built from enabled.
                    androidx.compose.animation.a_2.b(scope, !(purchaseViewModel.isPremium.value as Boolean), null, null,
                        null, null, e1.l_2.d(795753871, n0_2(enabled), composer), composer, 1572864, 30)
                } else {
                    composer.Q()
                }
                return unit
            }
            else -> {
                // Reached for variant 3, the only other value a constructor sets; here first is
                // the u0_2 and second the kh.a_2.
                val onClick = second as kh.a_2
                val visibleState = first as u0_2
                val composer = o as o_2
                val changed = o1 as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val handler = composer.j(PurchaseCompositionLocals.localPurchaseHandler) as PurchaseHandler
                    val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
                    // Each of the next three values is built only when K returns the empty marker
                    // w0.k_2.a and is then handed to g0; later calls reuse the stored value, so
                    // pendingState starts as null and keeps its object across calls.
                    var pendingSlot = composer.K()
                    val empty = w0.k_2.a
                    if (pendingSlot === empty) {
                        pendingSlot = v_2.t(null)
                        composer.g0(pendingSlot)
                    }
                    val pendingState = pendingSlot as u0_2
                    val visible = this.enabled
                    var effect = composer.K()
                    if (effect === empty) {
                        // Built once around pendingState; v_2.c receives it with visible as its
                        // key argument.
                        effect = j0_2(pendingState, 3)
                        composer.g0(effect)
                    }
                    v_2.c(visible, false, effect as kh.c_2, composer)
                    var derived = composer.K()
                    if (derived === empty) {
                        // Built from the onClick of the first call only; later calls reuse it
                        // without checking whether onClick changed.
                        derived = v_2.o(h3_2(3, onClick))
                        composer.g0(derived)
                    }
                    val show = (derived as k2_2).value as Boolean
                    val enter = u_2.c()
                    val exit = u_2.d()
                    // The content gets the same pendingState object the effect was built with,
                    // along with the handler and context read above.
                    val content = e1.l_2.d(-2090725360,
                        u1_2(context, onClick, visibleState, pendingState, handler, visible), composer)
                    androidx.compose.animation.a_2.b(y_2.a, show, p_2.a, enter, exit, null, content, composer, 1600896, 16)
                } else {
                    composer.Q()
                }
                return unit
            }
        }
    }
}
