/*
 * Implements one four-argument callback whose `kind` picks between two unrelated jobs. With kind 0
 * it builds one list row: it takes the config id at the given index of `items` and wires `state`
 * in as the shared selection for the row content and its click action. Any other kind copies four
 * integer edges into the reusable Rect held by `items`, then passes it, with the id read from
 * `state`, to j1.a_2.u together with the AutofillManager. The row path keeps its actions across
 * calls by storing them through internalComposer and reusing any stored value that is not the
 * `empty` marker.
 */
package app.search

import android.graphics.Rect
import android.view.autofill.AutofillManager

import androidx.compose.foundation.lazy.layout.LazyLayoutAnimateItemElement

import h2.i0_2

import i2.s_2

import w.s0_2

import app.speech.k2_2
import app.speech.q0
import app.speech.u0_2
import app.speech.v_2
import app.speech.w0_2

class LazyItemLambda(val kind: Int,
                     val items: Any?,
                     val state: Any?
) : kotlin.jvm.internal.m_2(4), kh.g_2 {
    /**
     * Arguments arrive untyped and are cast per branch, so arguments of the wrong type for the
     * chosen kind fail with ClassCastException at the first cast.
     */
    override fun e(first: Any?, second: Any?, third: Any?, fourth: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = first as e0.d_2
                val itemIndex = (second as Number).toInt()
                val internalComposer = third as w0.o_2
                val internalChanged = (fourth as Number).toInt()
                val selection = state as u0_2

                // Bits under mask 6 are filled in only when the caller left them zero: 4 if
                // internalComposer.f(scope) is true, else 2. Bits under mask 0x30 follow the same
                // rule with 32 or 16 from d(itemIndex).
                var compSent = if ((internalChanged and 6) == 0) {
                    (if (internalComposer.f(scope)) 4 else 2) or internalChanged
                } else {
                    internalChanged
                }
                if ((internalChanged and 0x30) == 0) {
                    compSent = compSent or (if (internalComposer.d(itemIndex)) 32 else 16)
                }

                // Worked case: internalChanged 0, f true and d false give compSent 20; 20 and 0x93
                // is 16, not 146, so the second argument is true. When N returns false, the else
                // path calls Q() and no row is built.
                if (internalComposer.N(compSent and 1, (compSent and 0x93) != 146)) {
                    // itemIndex must lie inside items and that element must be a String, or this
                    // throws.
                    val cfgId = (items as List<*>)[itemIndex] as String

                    internalComposer.W(1403159297)

                    val empty: q0 = w0.k_2.a
                    var rememberedMsg = internalComposer.K()
                    // ItemAction kind 2, wrapped by v_2.o, is stored with g0 only when the value
                    // read back is the empty marker, so later passes reuse the same instance.
                    if (rememberedMsg === empty) {
                        rememberedMsg = v_2.o(ItemAction(cfgId, selection, 2))
                        internalComposer.g0(rememberedMsg)
                    }
                    val showSaveMsg = rememberedMsg as k2_2

                    val rememberedSource = internalComposer.K()
                    val interactionSource =
                        (if (rememberedSource === empty) w0_2.c(internalComposer) else rememberedSource) as a0.k_2

                    val padding: c0.w0_2 = androidx.compose.foundation.layout.c_2.a(0.0f, 3)

                    val animatePlacementSpec: s0_2 = w.e_2.m(0.0f, 400.0f, null, 5)

                    // Visibility threshold of one pixel on both axes
                    val one = 1L
                    // (1 shl 32) or 1 equals 4294967297, which is the value 1 in both 32-bit
                    // halves.
                    val spring: s0_2 = w.e_2.m(0.0f, 400.0f, e3.j((one shl 32) or (one and 0xffffffffL)), 1)

                    val placementSpec: s0_2 = w.e_2.m(0.0f, 400.0f, null, 5)

                    // Only the middle spec carries the packed threshold and a final argument of 1;
                    // the outer two specs are built identically.
                    val modifier = LazyLayoutAnimateItemElement(animatePlacementSpec, spring, placementSpec)

                    val content = e1.l_2.d(
                        1129958250,
                        ItemContent(selection, cfgId, interactionSource, showSaveMsg, 0),
                        internalComposer
                    )

                    // Uses `or`, not `||`, so f runs for both selection and cfgId on every pass.
                    // onClick is rebuilt when either call reports true or when nothing is stored
                    // yet.
                    val invalid = internalComposer.f(selection) or internalComposer.f(cfgId)
                    var onClick = internalComposer.K()
                    if (invalid || onClick === empty) {
                        onClick = ItemAction(cfgId, selection, 1)
                        internalComposer.g0(onClick)
                    }

                    s0.o_2.b(content, onClick as kh.a_2, modifier, false, null,
                        padding,
                        interactionSource,
                        internalComposer,
                        113246214, 120)

                    // Paired with W(1403159297) above and reached only on the branch that called
                    // W.
                    internalComposer.p(false)
                } else {
                    internalComposer.Q()
                }
                return Unit
            }
            else -> {
                val left = (first as Number).toInt()
                val top = (second as Number).toInt()
                val right = (third as Number).toInt()
                val bottom = (fourth as Number).toInt()
                val autofill = items as j1.c_2
                // The Rect in autofill.f is overwritten in place and then passed on, so each call
                // replaces the bounds left by the previous one.
                autofill.f.set(left, top, right, bottom)
                val holder: o7.i_2 = autofill.a
                val tree: s_2 = autofill.c
                val semanticsId = (state as i0_2).b
                val bounds: Rect = autofill.f
                j1.a_2.u(holder.b as AutofillManager, tree, semanticsId, bounds)
                return Unit
            }
        }
    }
}
