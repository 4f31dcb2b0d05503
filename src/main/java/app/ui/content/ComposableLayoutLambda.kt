/*
 * Groups three composable bodies in one two-argument callable chosen by kind, with state, content
 * and extra cast per branch. Each branch runs only when composer.N accepts the low bits of the
 * changed Int, and otherwise calls composer.Q. A running branch emits one layout node between
 * composer.Z() and composer.p(true) and builds its children inside it. Kind 0 fills a row from an
 * ElsaLiaViewModel's permission flag, kind 1 wraps extra in a column, and the default wraps
 * content in a box whose modifier comes from a ModifierLambda over a g1_2.
 */
package app.ui.content

import app.compose.actions.ComposableContent
import app.compose.actions.ElsaLiaViewModel
import app.ui.common.JobRunner
import app.ui.modifier.ModifierLambda
import app.voice.SpeechRecognizerState

import c0.a1_2
import c0.y_2

import i1.m_2
import i1.p_2

import n5.w_2

import s0.e8_2
import s0.x2_2

import v.u_2

import w.g1_2

import app.speech.o_2
import app.speech.v_2

import wg.z_2

import x.j1_2

/**
 * The parameter order differs from ComposableContentLambda, with kind last. Kind 0 expects
 * ElsaLiaViewModel, d.i_2 and SpeechRecognizerState. Kind 1 expects i1.s_2, j1_2 and e1.g_2.
 * Any other kind expects g1_2, e1.g_2 and e8_2.
 */
class ComposableLayoutLambda(
    val state: Any?,
    val content: Any?,
    val extra: Any?,
    val kind: Int,
) : kh.e_2<Any?, Any?, Any?> {

    /**
     * Any argument of the wrong type, whether composer, changed or a value listed for the chosen
     * kind, throws ClassCastException at its cast before a node is opened.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = composerArg as o_2
                val changed = (changedArg as Number).toInt()
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val arrangement = c0.k_2.b
                    val alignment = i1.c_2.k
                    val elsaLiaViewModel = state as ElsaLiaViewModel
                    val launcher = content as d.i_2
                    val voiceState = extra as SpeechRecognizerState
                    // The row policy pairs c0.k_2.b with i1.c_2.k, the same alignment
                    // ComposableContentLambda kind 2 uses but with a different arrangement.
                    val measurePolicy = a1_2.a(arrangement, alignment, composer, 54)
                    val compositeKeyHash = v_2.p(composer)
                    val localMap = composer.l()
                    val materializedModifier = i1.a_2.c(p_2.a, composer)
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
                    // The first child goes through androidx.compose.animation.a_2.e with
                    // visibility isPermissionGranted() and the values u_2.a() and u_2.b(). Its
                    // body is ComposableContent kind 3 with the view model and the d.i_2 launcher.
                    androidx.compose.animation.a_2.e(
                        elsaLiaViewModel.isPermissionGranted(),
                        null,
                        u_2.a(),
                        u_2.b(),
                        null,
                        e1.l_2.d(
                            1820858845,
                            ComposableContent(3, elsaLiaViewModel, launcher),
                            composer,
                        ),
                        composer,
                        1600518,
                    )
                    // The second child also follows isPermissionGranted(), reading it again, and
                    // gets ComposableContent kind 4 with the view model and the
                    // SpeechRecognizerState.
                    val visible: Boolean = elsaLiaViewModel.isPermissionGranted()
                    val shifted = 7 shl 4
                    JobRunner.visibleContent(
                        visible,
                        null,
                        "",
                        e1.l_2.d(
                            -1771286194,
                            ComposableContent(4, elsaLiaViewModel, voiceState),
                            composer,
                        ),
                        composer,
                        27648,
                    )
                    // Both children are emitted between composer.Z() and this call, so they sit in
                    // the one row node.
                    composer.p(true)
                } else {
                    composer.Q()
                }
            }
            1 -> {
                val composer = composerArg as o_2
                val changed = (changedArg as Number).toInt()
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    // The column modifier starts from the i1.s_2 state and passes through c_2.j
                    // with 0.0f and x2_2.d, then c_2.m. l5.d_2.P then combines it with the j1_2
                    // content and true.
                    val modifier = l5.d_2.P(
                        androidx.compose.foundation.layout.c_2.m(
                            androidx.compose.foundation.layout.c_2.j(state as i1.s_2, 0.0f, x2_2.d, 1),
                        ),
                        content as j1_2,
                        true,
                    )
                    val columnContent = extra as e1.g_2
                    // c0.w_2.a with c0.k_2.c, i1.c_2.m and 0 yields the column policy stored on
                    // the node below.
                    val measurePolicy = c0.w_2.a(c0.k_2.c, i1.c_2.m, composer, 0)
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
                    // The column body receives y_2.a as its first argument, with the composer and
                    // 6.
                    columnContent.invoke(y_2.a, composer, 6)
                    composer.p(true)
                } else {
                    composer.Q()
                }
            }
            else -> {
                val composer = composerArg as o_2
                val changed = (changedArg as Number).toInt()
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val holder = state as g1_2
                    val masked = 1 and 4
                    // ModifierLambda of kind 4 over the g1_2 holder is wrapped by m_2 to form the
                    // box's modifier.
                    val modifierLambda = ModifierLambda(holder, 4)
                    val modifier = m_2(modifierLambda)
                    val boxContent = content as e1.g_2
                    val scope = extra as e8_2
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
                    // The box body gets the e8_2 scope from extra as its first argument, after all
                    // node values are stored.
                    boxContent.invoke(scope, composer, 6)
                    composer.p(true)
                } else {
                    composer.Q()
                }
            }
        }
        // All three branches, including those that call composer.Q, return z_2.a.
        return z_2.a
    }
}
