/*
 * Serves twelve composable bodies and one measure step, picked by kind. Kind 0 emits c0.p_2.a
 * while a Boolean holder is true. Kinds 3 to 7 and 9 to 11 each draw one text from string
 * resources, kind 8 draws nothing, and any other kind measures a child. The meaning of the three
 * arguments changes with kind, so mixing up one kind's arguments with another's fails on the casts
 * with ClassCastException. Composable kinds return Unit; the measure kind returns its layout
 * result.
 */
package app.ui

import app.dispatch.StateAction
import com.wellenix.avozdazueira.R
import app.ui.support.AppHelpers
import s0.l6_2
import s0.l8_2
import s0.m8_2
import s0.v7_2

class PurchaseContent(
    val kind: Int,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(
        obj: Any?,
        obj2: Any?,
        obj3: Any?,
    ): Any? {
        when (kind) {
            0 -> {
                val boxScope = obj as c0.t_2
                val composer = obj2 as w0.o_2
                var flag = obj3 as Int
                if ((flag and 6) == 0) {
                    flag = flag or if (composer.f(boxScope)) 4 else 2
                }
                if (composer.N(flag and 1, (flag and 0x13) != 18)) {
                    val empty = w0.k_2.a
                    var stateHolder = composer.K()
                    // The holder starts at true and is created only when the slot value read back
                    // is w0.k_2.a. On later calls the stored holder, with its current value, is
                    // reused.
                    if (stateHolder === empty) {
                        stateHolder = w0.v_2.t(true)
                        composer.g0(stateHolder)
                    }
                    val visibleState = stateHolder as w0.u0_2
                    val visible = visibleState.value as Boolean
                    // The effect is built once around the same holder and is passed to w0.v_2.g
                    // together with the value read in this call.
                    var effect = composer.K()
                    if (effect === empty) {
                        effect = b2.m0_2(visibleState, null, 24)
                        composer.g0(effect)
                    }
                    w0.v_2.g(visible, effect as Function2<*, *, *>, composer)
                    // The holder is read again instead of reusing visible, so the branch follows
                    // its value at this point.
                    if (visibleState.value as Boolean) {
                        // Each branch opens with its own number and both close at the shared
                        // composer.p(false) below, so the calls stay paired whichever branch runs.
                        composer.W(-74474671)
                        val modifier = boxScope.a(i1.p_2.a)
                        val stored = composer.K()
                        // The source from w0.w0_2.c is used when the slot is empty; unlike the
                        // holder and the click action, it is not written back with g0 here.
                        val interactionSource = (if (stored === empty) w0.w0_2.c(composer) else stored) as a0.k_2
                        var onClick = composer.K()
                        if (onClick === empty) {
                            // StateAction receives the same holder that decides this branch.
                            onClick = StateAction(visibleState, 17)
                            composer.g0(onClick)
                        }
                        c0.p_2.a(
                            androidx.compose.foundation.a_2.b(modifier, interactionSource, null, false, null, onClick as Function0<*>, 28),
                            composer,
                            0,
                        )
                    } else {
                        composer.W(-77544508)
                    }
                    composer.p(false)
                } else {
                    composer.Q()
                }
            }
            1, 2 -> {
                val composer = obj2 as w0.o_2
                val flag = obj3 as Int
                if (composer.N(flag and 1, (flag and 0x11) != 16)) {
                    c0.e_2.b(
                        androidx.compose.foundation.layout.d_2.b(
                            androidx.compose.foundation.layout.c_2.j(i1.p_2.a, 0f, 8f, 1),
                            0f,
                            l6_2.a,
                            1,
                        ),
                        composer,
                    )
                } else {
                    composer.Q()
                }
            }
            3 -> {
                val composer = obj2 as w0.o_2
                val flag = obj3 as Int
                if (composer.N(flag and 1, (flag and 0x11) != 16)) {
                    // Kinds 3 and 7 pass d3.k_2(3) with mask 261118; kind 4 draws the same
                    // update_now text without it and passes 262142.
                    v7_2.b(
                        qc.t1_2.Q(R.string.update_now, composer), null, 0L, 0L, null, null, 0L, d3.k_2(3), 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 261118,
                    )
                } else {
                    composer.Q()
                }
            }
            4 -> {
                val composer = obj2 as w0.o_2
                val flag = obj3 as Int
                if (composer.N(flag and 1, (flag and 0x11) != 16)) {
                    v7_2.b(
                        qc.t1_2.Q(R.string.update_now, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0,
                        0, null, composer, 0, 0, 262142,
                    )
                } else {
                    composer.Q()
                }
            }
            // Kinds 5, 9 and 10 all draw the platform cancel label.
            5, 9, 10 -> {
                val composer = obj2 as w0.o_2
                val flag = obj3 as Int
                if (composer.N(flag and 1, (flag and 0x11) != 16)) {
                    v7_2.b(
                        qc.t1_2.Q(android.R.string.cancel, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false,
                        0, 0, null, composer, 0, 0, 262142,
                    )
                } else {
                    composer.Q()
                }
            }
            // Kind 6 checks no flag and has no else branch, so its text is emitted on every call.
            // It is styled with field l of what composer.j returns for m8_2.a.
            6 -> {
                val composer = obj2 as w0.o_2
                v7_2.b(
                    qc.t1_2.Q(R.string.purchase_no_ads_using_premium_version, composer), null, 0L, 0L, null, null, 0L,
                    null, 0L, 0, false, 0, 0, (composer.j(m8_2.a) as l8_2).l, composer, 0, 0, 131070,
                )
            }
            7 -> {
                val composer = obj2 as w0.o_2
                val flag = obj3 as Int
                if (composer.N(flag and 1, (flag and 0x11) != 16)) {
                    v7_2.b(
                        qc.t1_2.Q(R.string.purchase_no_ads_restore_button, composer), null, 0L, 0L, null, null, 0L,
                        d3.k_2(3), 0L, 0, false, 0, 0, null, composer, 0, 0, 261118,
                    )
                } else {
                    composer.Q()
                }
            }
            8 -> {
                val composer = obj2 as w0.o_2
                val flag = obj3 as Int
                // Kind 8 emits nothing; it only calls Q when N returns false.
                if (!composer.N(flag and 1, (flag and 0x11) != 16)) {
                    composer.Q()
                }
            }
            11 -> {
                val composer = obj2 as w0.o_2
                val flag = obj3 as Int
                if (composer.N(flag and 1, (flag and 0x11) != 16)) {
                    v7_2.b(
                        qc.t1_2.Q(android.R.string.ok, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0,
                        0, null, composer, 0, 0, 262142,
                    )
                } else {
                    composer.Q()
                }
            }
            else -> {
                // Measures the child with the incoming constraints and reports a layout exactly
                // the child's size.
                val measureScope = obj as f2.o0
                val measurable = obj2 as f2.l0_2
                val constraints = obj3 as e3.a_2
                var placeable: f2.x0_2
                // Only IllegalArgumentException is caught. The retry sits outside the try, so an
                // error from it leaves this method.
                try {
                    placeable = measurable.z(constraints.a)
                } catch (e: IllegalArgumentException) {
                    // Report the failure and measure again with a bounded maximum height
                    AppHelpers.crashReporter().a(e)
                    placeable = measurable.z(e3.a_2.a(constraints.a, 0, 0, 0, measureScope.Z(1000f), 7))
                }
                // Width and height come from whichever measure succeeded, so after a retry the
                // layout takes the retried size.
                val width = placeable.a_5
                val height = placeable.b
                val placement = s0.u_2(placeable, 2)
                return measureScope.j(width, height, xg.s_2.a, placement)
            }
        }
        return Unit
    }
}
