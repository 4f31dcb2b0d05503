/*
 * Builds one of five text-related pieces, chosen by kind, from a label and the three arguments it
 * is invoked with. Kinds 0 to 2 read the second argument as the composer and the third as an int.
 * They test its bits through composer.N, and on success call v7_2.b with the label; otherwise they
 * call composer.Q. Kind 3 calls v7_2.b with a stored SemanticsSetter and two values read from the
 * composer, and it has no bit test. Any other kind reads the first argument as innerTextField and
 * invokes it inside a sequence of composer and v_2.z calls. That sequence uses a modifier that
 * carries label semantics only when a label exists.
 */
package app.actions

import androidx.compose.ui.semantics.AppendedSemanticsElement
import app.ui.SemanticsSetter
import com.wellenix.avozdazueira.R
import d3.k_2
import h2.j
import i1.p_2
import i1.s_2
import n5.w_2
import p2.n_2
import qc.t1_2
import s0.a1_2
import s0.l8_2
import s0.m8_2
import s0.v7_2
import s0.z0_2
import app.speech.o_2
import app.speech.v_2

class LanguageButtonContent(
    val label: String?,
    val kind: Int,
) : Function3<Any?, Any?, Any?, Unit> {
    override operator fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ) {
        // Kinds 0 to 3 are matched exactly, and every other value, negative ones included, reaches
        // the innerTextField branch.
        when (kind) {
            0 -> {
                val composer = p2 as o_2
                val intValue = p3 as Int
                // For an int of 16, 16 and 0x11 is 16, so N gets 0 and false; for 17, the masked
                // value is 17, so N gets 1 and true.
                if (composer.N(intValue and 1, (intValue and 0x11) != 16)) {
                    // Differs from kinds 1 and 2 only in the prefixed resource text, the k_2(3)
                    // argument and the final int passed.
                    v7_2.b(
                        t1_2.Q(R.string.configuration_tab_app_language, composer) + ": " + label,
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        k_2(3),
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        261118,
                    )
                } else {
                    composer.Q()
                }
            }
            1 -> {
                val composer = p2 as o_2
                val intValue = p3 as Int
                if (composer.N(intValue and 1, (intValue and 0x11) != 16)) {
                    // Runs the same code as kind 2.
                    v7_2.b(
                        label,
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        262142,
                    )
                } else {
                    composer.Q()
                }
            }
            2 -> {
                val composer = p2 as o_2
                val intValue = p3 as Int
                if (composer.N(intValue and 1, (intValue and 0x11) != 16)) {
                    v7_2.b(
                        label,
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        262142,
                    )
                } else {
                    composer.Q()
                }
            }
            3 -> {
                val composer = p2 as o_2
                // A null label becomes the empty string here, unlike kinds 1 and 2, which pass
                // label on unchanged.
                val text = label ?: ""
                val value = (composer.j(a1_2.a) as z0_2).w
                val string = (composer.j(m8_2.a) as l8_2).o
                var value2 = composer.K()
                // A new SemanticsSetter(2) is built and passed to g0 only when K returns the
                // w0.k_2.a marker; any other value from K is reused as it is.
                if (value2 === w0.k_2.a) {
                    value2 = SemanticsSetter(2)
                    composer.g0(value2)
                }
                // Unlike the other kinds, this call is not guarded by composer.N, so it runs on
                // every invoke.
                v7_2.b(
                    text,
                    AppendedSemanticsElement(
                        value2 as Function1<Any?, Unit>,
                        false,
                    ),
                    value,
                    0L,
                    null,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    string,
                    composer,
                    0,
                    0,
                    131064,
                )
            }
            else -> {
                val innerTextField = p1 as Function2<Any?, Any?, Any?>
                val composer = p2 as o_2
                var intValue = p3 as Int
                // When bits 1 and 2 are both clear, the result of composer.h(innerTextField) adds
                // 4 if true or 2 if false; an incoming 0 with h true becomes 4.
                if ((intValue and 6) == 0) {
                    intValue = intValue or if (composer.h(innerTextField)) 4 else 2
                }
                // With 4, 4 and 0x13 is 0, which is not 18, so N gets true; only a masked value of
                // exactly 18 gives false.
                if (composer.N(intValue and 1, (intValue and 0x13) != 18)) {
                    val segConfig = label
                    val modifier = p_2.a
                    // Semantics from the label are only attached when a label is present
                    val key: s_2?
                    if (segConfig == null) {
                        composer.W(1762175311)
                        composer.p(false)
                        key = null
                    } else {
                        composer.W(1762175312)
                        val f = composer.f(segConfig)
                        var value3 = composer.K()
                        // The LabelLambda is rebuilt when f reports a changed label or K returns
                        // the marker, so a new label string never reuses a lambda built for the
                        // old one.
                        if (f || value3 === w0.k_2.a) {
                            value3 = LabelLambda(segConfig, 11)
                            composer.g0(value3)
                        }
                        key = n_2.a(modifier, false, value3 as Function1<Any?, Unit>)
                        composer.p(false)
                    }
                    // Without a label, the plain p_2.a modifier is used.
                    val modifier2 = key ?: modifier
                    val measurePolicy = c0.p_2.d(i1.c_2.a, false)
                    val hashCode = v_2.p(composer)
                    val localMap = composer.l()
                    val composeModifier = i1.a_2.c(modifier2, composer)
                    val key2 = j.b
                    composer.Z()
                    // composer.S picks between k(key2) and j0 before the v_2.z calls below.
                    if (composer.S) {
                        composer.k(key2)
                    } else {
                        composer.j0()
                    }
                    v_2.z(measurePolicy, j.f, composer)
                    v_2.z(localMap, j.e, composer)
                    val block2 = j.g
                    // w_2.F runs when composer.S is set or when K differs from the hash obtained
                    // from v_2.p.
                    if (composer.S || composer.K() != hashCode) {
                        w_2.F(hashCode, composer, hashCode, block2)
                    }
                    v_2.z(composeModifier, j.d, composer)
                    // Only bits 1 to 3 of the adjusted int are passed on, so 4 reaches
                    // innerTextField as 4 while bits such as 16 are dropped.
                    innerTextField.invoke(composer, intValue and 0xe)
                    // Called only after innerTextField returns, which closes what began with
                    // composer.Z.
                    composer.p(true)
                } else {
                    composer.Q()
                }
            }
        }
    }
}
