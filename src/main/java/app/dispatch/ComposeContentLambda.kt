/*
 * Supplies composable content for two screens, chosen by caseIndex. Case 0 lays out a node holding
 * an optional indicator and a button. Any other case shows text content under an animation driven
 * by whether a string state is empty. Both cases run their body only when composer.N accepts the
 * flags, and otherwise call composer.Q.
 */
package app.dispatch

import app.content.TextStateLambda
import s0.p4
import app.speech.k2_2

class ComposeContentLambda(
    private val stateValue: w0.u0_2,
    private val callbackState: w0.u0_2,
    private val caseIndex: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val composer = p1 as w0.o_2
                val flags = p2 as Int
                // N's second argument is false only when the two low flag bits equal 2: flags 2
                // passes false, while flags 3 passes true.
                if (composer.N(flags and 1, (flags and 3) != 2)) {
                    val measurePolicy = c0.a1_2.a(c0.k_2.a, i1.c_2.j, composer, 0)
                    val compositeKeyHash = w0.v_2.p(composer)
                    val localMap = composer.l()
                    val modifier = i1.a_2.c(i1.p_2.a, composer)
                    val nodeFactory = h2.j.b
                    // Layout node: created while inserting, reused otherwise
                    composer.Z()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.j0()
                    }
                    w0.v_2.z(measurePolicy, h2.j.f, composer)
                    w0.v_2.z(localMap, h2.j.e, composer)
                    val setCompositeKeyHash = h2.j.g
                    // The key hash is passed on when composer.S is set or when the value read from
                    // composer.K differs from it.
                    if (composer.S || composer.K() != compositeKeyHash) {
                        n5.w_2.F(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    w0.v_2.z(modifier, h2.j.d, composer)
                    val loadingState: k2_2 = stateValue
                    if (loadingState.value as Boolean) {
                        // Each branch passes its own constant key to composer.W, and both are
                        // closed by the same composer.p(false) that follows.
                        composer.W(1440907777)
                        p4.a(null, 0L, 0.0f, 0L, 0, 0.0f, composer, 0, 63)
                    } else {
                        composer.W(1419092116)
                    }
                    composer.p(false)
                    // The button is disabled exactly while the indicator is shown, since both read
                    // the same boolean.
                    val enabled = !(loadingState.value as Boolean)
                    var onClick = composer.K()
                    // A StateAction is built and handed to composer.g0 only when composer.K
                    // returns the w0.k_2.a marker; otherwise the value already read is used as the
                    // click action.
                    if (onClick === w0.k_2.a) {
                        onClick = StateAction(callbackState, 6)
                        composer.g0(onClick)
                    }
                    s0.v_2.p(
                        onClick as Function0<*>,
                        null,
                        enabled,
                        null,
                        null,
                        null,
                        ComposableParts.buttonContent,
                        composer,
                        805306374,
                        506
                    )
                    composer.p(true)
                } else {
                    composer.Q()
                }
            }

            else -> {
                val composer = p1 as w0.o_2
                val flags = p2 as Int
                if (composer.N(flags and 1, (flags and 3) != 2)) {
                    val textState: k2_2 = stateValue
                    // Shown only while the text is not empty
                    val visible = (textState.value as String).length > 0
                    val enter = v.u_2.c()
                    val exit = v.u_2.d()
                    val content = e1.l_2.d(-1585778088, TextStateLambda(1, textState, callbackState), composer)
                    androidx.compose.animation.a_2.b(c0.y_2.a, visible, null, enter, exit, null, content, composer, 1600512, 18)
                } else {
                    composer.Q()
                }
            }
        }
        return Unit
    }
}
