/*
 * Renders one of two composable bodies chosen by kind. Kind 0 emits a row that passes the Boolean
 * held in extraContent and a cached click action to s4_2.a, then passes the label text to v7_2.b.
 * Every other kind emits a container whose modifier chain is built from state, label and dataKey,
 * and whose children come from invoking extraContent. The constructor fields hold different types
 * per kind, so each branch casts them back, and a mismatched type throws ClassCastException. Both
 * branches skip all emission and call composer.Q() when composer.N rejects the changed flags.
 */
package app.search

import app.dispatch.UiLambda

import c0.a1_2
import c0.v0_2

import n5.w_2

import s0.h4_2
import s0.l8_2
import s0.m8_2
import s0.q7_2
import s0.s4_2
import s0.v7_2

import t0.k0_2
import t0.q0

import app.speech.k2_2
import app.speech.u0_2
import app.speech.v_2

// Shared composable body; [kind] selects the selectable label row (0) or the drawn container (1).
class ItemLabelContent(
    val state: u0_2<Any?>,
    val label: Any?,
    val dataKey: Any?,
    val extraContent: Any?,
    val kind: Int
) : kh.e_2<Any?, Any?, Any?> {

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val which = kind
        val result = Unit
        val extraValue = extraContent
        val keyValue = dataKey
        val labelValue = label
        when (which) {
            0 -> {
                val composer = composerArg as w0.o_2
                val changed = (changedArg as Number).toInt()
                // composer.N gets bit 0 of changed and whether the low two bits differ from 2. For
                // example, changed = 2 gives (0, false) and changed = 3 gives (1, true). When N
                // returns false, only composer.Q() runs.
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val defaultArrangement = c0.k_2.a
                    val spacedArrangement = c0.h_2(4)
                    val verticalAlignment = i1.c_2.k
                    val text = labelValue as String
                    val interactionSource = keyValue as a0.k_2
                    val selectedState = extraValue as k2_2<*>
                    val measurePolicy = a1_2.a(spacedArrangement, verticalAlignment, composer, 54)
                    val keyHash = v_2.p(composer)
                    val localMap = composer.l()
                    val baseModifier = i1.p_2.a
                    val modifier = i1.a_2.c(baseModifier, composer)
                    val nodeFactory = h2.j.b
                    // The node is opened with composer.Z(). nodeFactory then goes to composer.k
                    // when composer.S is true; otherwise composer.j0() is called. The children
                    // below run before composer.p(true), so they sit between these calls.
                    composer.Z()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.j0()
                    }
                    // Measure policy, local map, key hash and modifier are handed over in this
                    // order, against h2.j.f, e, g and d.
                    v_2.z(measurePolicy, h2.j.f, composer)
                    v_2.z(localMap, h2.j.e, composer)
                    val setKeyHash = h2.j.g
                    // The key-hash call is skipped only when composer.S is false and composer.K()
                    // already equals keyHash.
                    if (composer.S || !(composer.K() == keyHash)) {
                        w_2.F(keyHash, composer, keyHash, setKeyHash)
                    }
                    v_2.z(modifier, h2.j.d, composer)
                    val screenSpacing = ScreenState.spacing
                    val selected = selectedState.value as Boolean
                    val target = state
                    // Kotlin's or evaluates both composer.f calls every time, unlike ||. The
                    // cached click action is rebuilt when either call reports a change, or when
                    // the slot holds the w0.k_2.a sentinel.
                    val keysChanged = composer.f(target) or composer.f(text)
                    var onClick = composer.K()
                    if (keysChanged || onClick == w0.k_2.a) {
                        // TextValueSetter kind 0 writes text into state, so a click stores this
                        // row's label as the state's value.
                        onClick = TextValueSetter(text, target, 0)
                        composer.g0(onClick)
                    }
                    s4_2.a(selected, onClick as kh.a_2<*>, baseModifier, false, null, interactionSource, composer, 196992, 24)
                    // The sixth argument is w2.j(1000) while the selected Boolean is true and
                    // w2.j.c otherwise. The state value is read again here rather than reusing
                    // selected.
                    v7_2.b(text, baseModifier, 0L, 0L, null, if (selectedState.value as Boolean) w2.j(1000) else w2.j.c, 0L, null, 0L, 0, false, 0, 0, (composer.j(m8_2.a) as l8_2).h, composer, 48, 0, 131004)
                    composer.p(true)
                } else {
                    composer.Q()
                }
                return result
            }
            else -> {
                val composer = composerArg as w0.o_2
                val changed = (changedArg as Number).toInt()
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // The container modifier is tagged with the string "Container" and then
                    // extended by the draw call below.
                    val container = androidx.compose.ui.layout.a_2.c(i1.p_2.a, "Container")
                    // Built from state, the u0_2 class, and the getter name and JVM signature.
                    // This reference to state's value getter is handed on instead of a snapshot of
                    // the value.
                    val valueReference = k0_2(state, u0_2::class.java, "value", "getValue()Ljava/lang/Object;", 0)
                    val shape = q0.d(labelValue as q7_2)
                    val padding = keyValue as v0_2
                    val fieldValue = h4_2.a_5
                    // UiLambda kind 5 receives the getter reference, the v0_2 padding and the
                    // shape derived from label.
                    val drawModifier = androidx.compose.ui.draw.a_2.c(container, UiLambda(valueReference, padding, shape, 5))
                    val content = extraValue as e1.g_2
                    val measurePolicy = c0.p_2.d(i1.c_2.a, true)
                    val keyHash = v_2.p(composer)
                    val localMap = composer.l()
                    val modifier = i1.a_2.c(drawModifier, composer)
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
                    // extraContent is invoked as the container's children with 0 as its flags,
                    // after the node setup and before composer.p(true).
                    content.invoke(composer, 0)
                    composer.p(true)
                } else {
                    composer.Q()
                }
                return result
            }
        }
    }
}
