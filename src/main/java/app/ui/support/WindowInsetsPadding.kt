package app.ui.support

import c0.d_2
import c0.g1_2
import c0.l0_2
import c0.s0_2
import i1.s_2
import i2.s1_2
import app.speech.o_2

/**
 * Composed modifier body: pads the modifier by the union of three window insets,
 * restricted to the sides selected by flag 32.
 */
object WindowInsetsPadding : (s_2, o_2, Int) -> s_2 {
    override fun invoke(m: s_2, composer: o_2, n: Int): s_2 {
        composer.W(-1873506509)

        // Two insets are combined first and the result is combined with the third, giving the
        // three-way union that the sides filter then trims.
        val transform = g1_2(
            g1_2(
                d_2.f(composer).e,
                d_2.f(composer).b
            ),
            d_2.f(composer).c
        )

        val sides = s0_2(transform, 32)

        val padding = androidx.compose.foundation.layout.c_2.g(
            m,
            l0_2(sides, composer.j(s1_2.h))
        )

        composer.p(false)

        return padding
    }
}
