/*
 * Packs several composable bodies into one two-argument callable, with kind choosing the branch
 * and state and content cast to the types that branch needs. Every branch casts its first argument
 * to o_2 and its second to a Number read as an Int. It runs its body only when composer.N accepts
 * two flags taken from that Int's low bits, and otherwise calls composer.Q. Kinds 2, 4, 6 and 7
 * emit a layout node and run the nested content inside it, 0 and 1 build content through JobRunner
 * and v7_2, and 3, 5 and the default pass content to another callable.
 */
package app.ui.content

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.semantics.AppendedSemanticsElement

import app.compose.actions.ComposableContent
import app.compose.actions.ElsaLiaViewModel
import app.dispatch.StateUpdateLambda
import app.ui.common.JobRunner
import app.ui.semantics.SemanticsLambda

import c0.a1_2
import c0.d1_2
import c0.v0_2

import n1.p_2

import n5.w_2

import s0.b0_2
import s0.i7_2
import s0.l8_2
import s0.m8_2
import s0.v7_2
import s0.z4_2

import t0.n0_2

import th.r

import app.speech.o_2
import app.speech.u0_2
import app.speech.v_2

import wg.z_2

/**
 * One invoke serves several bodies picked by kind, and the types of state and content depend on
 * it: 0 ElsaLiaViewModel and p_2; 1 ElsaLiaViewModel only; 2 v0_2 and a kh.f_2; 3 l8_2 and
 * e1.g_2; 4 e1.g_2 and z4_2; 5 kh.f_2 and i7_2; 6 u0_2 and e1.g_2; 7 String and e1.g_2; any other
 * kh.f_2 and n0_2. A mismatch throws ClassCastException at the first cast.
 */
class ComposableContentLambda(
    val kind: Int,
    val state: Any?,
    val content: Any?,
) : kh.e_2<Any?, Any?, Any?> {

    /**
     * The return value does not depend on kind, so callers can only observe the branch through
     * what it emits.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = composerArg as o_2
                val changed = (changedArg as Number).toInt()
                val audiosState = state as ElsaLiaViewModel
                // The flags are bit 0 of changed and whether bits 0–1 differ from 2. For example,
                // changed = 2 gives (0, false), changed = 3 gives (1, true) and changed = 0 gives
                // (0, true); the same test guards every branch in both files.
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // The content is visible when r.n0 returns false for the search term or
                    // permission is granted. The nested ComposableContent of kind 1 receives the
                    // same view model and the p_2 content.
                    JobRunner.visibleContent(
                        !r.n0(audiosState.getSearchTerm()) || audiosState.isPermissionGranted(),
                        null,
                        "",
                        e1.l_2.d(240411092, ComposableContent(1, audiosState, content as p_2), composer),
                        composer,
                        27648,
                    )
                } else {
                    // Reached when composer.N returns false, so nothing is emitted for this pass.
                    composer.Q()
                }
            }
            1 -> {
                val composer = composerArg as o_2
                val changed = (changedArg as Number).toInt()
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // The selected count is turned into text with String.valueOf before being
                    // handed to v7_2.b.
                    val text = java.lang.String.valueOf((state as ElsaLiaViewModel).getSelectedCount())
                    // The style is the g field of the value composer.j returns for m8_2.a; any
                    // type other than l8_2 there throws ClassCastException.
                    val style = (composer.j(m8_2.a) as l8_2).g
                    if (!(1.0f > 0.0)) {
                        d0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // LayoutWeightElement(1.0f, true) gives the text weight 1 with fill on. The
                    // c_2.l call around it receives 8.0f as its first float and 0.0f for the other
                    // three.
                    v7_2.b(
                        text,
                        androidx.compose.foundation.layout.c_2.l(
                            androidx.compose.foundation.layout.d_2.q(
                                LayoutWeightElement(1.0f, true)
                                    .b(androidx.compose.foundation.layout.d_2.b),
                                2,
                            ),
                            8.0f, 0.0f, 0.0f, 0.0f, 14,
                        ),
                        0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        style,
                        composer,
                        0, 0, 131068,
                    )
                } else {
                    composer.Q()
                }
            }
            2 -> {
                val composer = composerArg as o_2
                val changed = (changedArg as Number).toInt()
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val minWidth = b0_2.c
                    val minHeight = b0_2.d
                    // The modifier combines i1.p_2.a sized by b0_2.c and b0_2.d with the v0_2
                    // state; a state of any other type fails here.
                    val modifier = androidx.compose.foundation.layout.c_2.g(
                        androidx.compose.foundation.layout.d_2.a(i1.p_2.a, minWidth, minHeight),
                        state as v0_2,
                    )
                    val arrangement = c0.k_2.e
                    val alignment = i1.c_2.k
                    val rowContent = content as kh.f_2<Any?, Any?, Any?, Any?>
                    // The measure policy is built from c0.k_2.e and i1.c_2.k before the node is
                    // opened, because the setup calls below store it on the node.
                    val measurePolicy = a1_2.a(arrangement, alignment, composer, 54)
                    val compositeKeyHash = v_2.p(composer)
                    val localMap = composer.l()
                    val materializedModifier = i1.a_2.c(modifier, composer)
                    val constructor = h2.j.b
                    // Emit the layout node, creating it only while inserting
                    composer.Z()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.j0()
                    }
                    // The measure policy, local map and materialized modifier go to v_2.z under
                    // three different h2.j keys: f, e and d.
                    v_2.z(measurePolicy, h2.j.f, composer)
                    v_2.z(localMap, h2.j.e, composer)
                    val setCompositeKeyHash = h2.j.g
                    // The hash is written when composer.S is set or when composer.K() differs from
                    // it, so a pass with an unchanged hash skips w_2.F.
                    if (composer.S || composer.K() != compositeKeyHash) {
                        w_2.F(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    v_2.z(materializedModifier, h2.j.d, composer)
                    // The row content is invoked only after all node values are stored, with
                    // d1_2.a, the composer and 6.
                    rowContent.invoke(d1_2.a, composer, 6)
                    // composer.p(true) follows the nested content in every branch that begins with
                    // composer.Z(), so the content is emitted between the two calls.
                    composer.p(true)
                } else {
                    composer.Q()
                }
            }
            3 -> {
                val composer = composerArg as o_2
                val changed = (changedArg as Number).toInt()
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    v7_2.a((state as l8_2).j, content as e1.g_2, composer, 0)
                } else {
                    composer.Q()
                }
            }
            4 -> {
                val composer = composerArg as o_2
                val changed = (changedArg as Number).toInt()
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // Here state holds the box body and content holds the z4_2 scope, the reverse
                    // of the order kinds 3 and 6 use.
                    val boxContent = state as e1.g_2
                    val scope = content as z4_2
                    // c0.p_2.d with i1.c_2.a and false builds the same policy for kinds 4, 6 and
                    // 7.
                    val measurePolicy = c0.p_2.d(i1.c_2.a, false)
                    val compositeKeyHash = v_2.p(composer)
                    val localMap = composer.l()
                    val materializedModifier = i1.a_2.c(i1.p_2.a, composer)
                    val constructor = h2.j.b
                    // Emit the layout node, creating it only while inserting
                    composer.Z()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.j0()
                    }
                    v_2.z(measurePolicy, h2.j.f, composer)
                    v_2.z(localMap, h2.j.e, composer)
                    val setCompositeKeyHash = h2.j.g
                    if (composer.S || composer.K() != compositeKeyHash) {
                        w_2.F(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    v_2.z(materializedModifier, h2.j.d, composer)
                    // Only this box body receives a scope argument; kinds 6 and 7 call theirs with
                    // just the composer and 0.
                    boxContent.invoke(scope, composer, 6)
                    composer.p(true)
                } else {
                    composer.Q()
                }
            }
            5 -> {
                val composer = composerArg as o_2
                val changed = (changedArg as Number).toInt()
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    (state as kh.f_2<Any?, Any?, Any?, Any?>).invoke(content as i7_2, composer, 6)
                } else {
                    composer.Q()
                }
            }
            6 -> {
                val composer = composerArg as o_2
                val changed = (changedArg as Number).toInt()
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val stateHolder = state as u0_2
                    // The value from composer.K() is kept unless it equals w0.k_2.a. Only then is
                    // a StateUpdateLambda of kind 1 over the u0_2 built and stored with
                    // composer.g0, so later passes reuse the same callback.
                    var remembered = composer.K()
                    if (remembered === w0.k_2.a) {
                        remembered = StateUpdateLambda(stateHolder, 1)
                        composer.g0(remembered)
                    }
                    val callback = remembered as kh.c_2<Any?, Any?>
                    // The remembered callback is applied to i1.p_2.a through
                    // androidx.compose.ui.layout.a_2.d, and the result becomes this node's only
                    // modifier.
                    val modifier = androidx.compose.ui.layout.a_2.d(i1.p_2.a, callback)
                    val boxContent = content as e1.g_2
                    val measurePolicy = c0.p_2.d(i1.c_2.a, false)
                    val compositeKeyHash = v_2.p(composer)
                    val localMap = composer.l()
                    val materializedModifier = i1.a_2.c(modifier, composer)
                    val constructor = h2.j.b
                    // Emit the layout node, creating it only while inserting
                    composer.Z()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.j0()
                    }
                    v_2.z(measurePolicy, h2.j.f, composer)
                    v_2.z(localMap, h2.j.e, composer)
                    val setCompositeKeyHash = h2.j.g
                    if (composer.S || composer.K() != compositeKeyHash) {
                        w_2.F(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    v_2.z(materializedModifier, h2.j.d, composer)
                    boxContent.invoke(composer, 0)
                    composer.p(true)
                } else {
                    composer.Q()
                }
            }
            7 -> {
                val composer = composerArg as o_2
                val changed = (changedArg as Number).toInt()
                val description = state as String
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // Unlike kind 6, the stored callback is also rebuilt when
                    // composer.f(description) returns true. A changed string therefore yields a
                    // new SemanticsLambda of kind 5, while a repeated one reuses the stored
                    // callback.
                    val descriptionChanged = composer.f(description)
                    var remembered = composer.K()
                    if (descriptionChanged || remembered === w0.k_2.a) {
                        remembered = SemanticsLambda(description, 5)
                        composer.g0(remembered)
                    }
                    val properties = remembered as kh.c_2<Any?, Any?>
                    // The semantics element built from that callback is the node's only modifier.
                    val element = AppendedSemanticsElement(properties, false)
                    val boxContent = content as e1.g_2
                    val measurePolicy = c0.p_2.d(i1.c_2.a, false)
                    val compositeKeyHash = v_2.p(composer)
                    val localMap = composer.l()
                    val materializedModifier = i1.a_2.c(element, composer)
                    val constructor = h2.j.b
                    // Emit the layout node, creating it only while inserting
                    composer.Z()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.j0()
                    }
                    v_2.z(measurePolicy, h2.j.f, composer)
                    v_2.z(localMap, h2.j.e, composer)
                    val setCompositeKeyHash = h2.j.g
                    if (composer.S || composer.K() != compositeKeyHash) {
                        w_2.F(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    v_2.z(materializedModifier, h2.j.d, composer)
                    boxContent.invoke(composer, 0)
                    composer.p(true)
                } else {
                    composer.Q()
                }
            }
            else -> {
                val composer = composerArg as o_2
                val changed = (changedArg as Number).toInt()
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    (state as kh.f_2<Any?, Any?, Any?, Any?>).invoke(content as n0_2, composer, 6)
                } else {
                    composer.Q()
                }
            }
        }
        // Every branch, including the ones that call composer.Q, ends here with z_2.a.
        return z_2.a
    }
}
