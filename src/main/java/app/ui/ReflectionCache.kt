/*
 * The companion resolves a constructor and a method of j0.i1_2 and the field a of e3.a_2 by
 * reflection when it is first initialized, and exposes them as static fields. textContent packs
 * its arguments into bitmasks from composer checks and then either runs its body or calls
 * composer.Q. The body resolves color and style, keeps a TextLayoutParams stored through
 * composer.g0, merges the modifier and passes the results to w0.v_2.z. It ends by putting a
 * TextRecomposer into composer.r().d when that is non-null.
 */
package app.ui

import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.NoSuchElementException
import s0.v7_2
import app.speech.k2_2

abstract class ReflectionCache {

    companion object {

        @JvmField
        val layoutConstructor: Constructor<*>

        @JvmField
        val layoutMethod: Method

        @JvmField
        val layoutField: Field

        /**
         * Any exception thrown here, such as the NoSuchElementException below or
         * NoSuchFieldException from getDeclaredField, surfaces as ExceptionInInitializerError, and
         * later uses of the class fail with NoClassDefFoundError.
         */
        init {
            val constructors = j0.i1_2::class.java.constructors
            layoutConstructor = xg.l_2.G0(constructors) as Constructor<*>
            // First public method whose name starts with "layout".
            val methods = j0.i1_2::class.java.methods
            var found: Method? = null
            // getMethods returns public and inherited methods in no guaranteed order, so when
            // several names match, which one is kept is not fixed.
            for (method in methods) {
                val name = method.name
                if (th.r.F0(name, "layout", false)) {
                    found = method
                    break
                }
            }
            layoutMethod = found ?: throw NoSuchElementException("Array contains no element matching the predicate.")
            val declaredField = e3.a_2::class.java.getDeclaredField("a")
            declaredField.isAccessible = true
            layoutField = declaredField
        }

        @JvmStatic
        fun textContent(
            text: s2.g_2,
            minLines: Int,
            maxLines: Int,
            modifier: i1.s_2,
            color: Long,
            fontSize: Long,
            letterSpacing: Long,
            style: Int,
            lineHeight: Long,
            baseStyle: s2.p0,
            onLayout: kh.e_2,
            composer: w0.o_2,
            changed: Int,
        ) {
            var color = color
            var fontSize = fontSize
            var letterSpacing = letterSpacing
            var lineHeight = lineHeight
            val textStyle: s2.p0
            composer.X(-355793042)
            // Each checked argument sets the lower bit of its 3-bit slot when its check is false
            // and the upper bit when true: text 2/4, minLines 16/32, maxLines 128/256, modifier
            // 1024/2048. 0x36db6000 fills the later slots with constants.
            val flags = changed or
                (if (composer.f(text)) 4 else 2) or
                (if (composer.d(minLines)) 32 else 16) or
                (if (composer.d(maxLines)) 256 else 128) or
                (if (composer.f(modifier)) 2048 else 1024) or
                0x36db6000
            val flags2 = (if (composer.d(style)) 32 else 16) or
                0x586 or
                (if (composer.h(onLayout)) 16384 else 8192)

            // The body runs when bit 0 of changed is set or any check returned true. For example,
            // with changed 0 and every check false, flags and 0x12492493 equals 0x12492492 and
            // flags2 and 0x2493 equals 0x2492, so the else branch runs.
            if (composer.N(flags and 1, (flags and 0x12492493) != 0x12492492 || (flags2 and 0x2493) != 0x2492)) {
                composer.S()
                val defaultsFlags: Int
                // With bit 0 of changed set and composer.x() false, the caller's values are kept.
                // Otherwise they are replaced, and letterSpacing and lineHeight both end up equal
                // to e3.o_2.c.
                if ((changed and 1) != 0 && !composer.x()) {
                    composer.Q()
                    defaultsFlags = flags2 and 0x1c00.inv()
                    textStyle = baseStyle
                } else {
                    color = p1.r.g
                    fontSize = e3.o_2.c
                    textStyle = composer.j(v7_2.a) as s2.p0
                    defaultsFlags = flags2 and 0x1c00.inv()
                    letterSpacing = fontSize
                    lineHeight = letterSpacing
                }
                composer.q()
                composer.W(1680291217)
                val resolvedColor: Long
                // 16L is skipped at each stage: first the passed color, then textStyle.b(), then
                // the color read from s0.j1_2.a.
                if (color != 16L) {
                    resolvedColor = color
                } else {
                    composer.W(1680292234)
                    val styleColor = textStyle.b()
                    resolvedColor = if (styleColor == 16L) (composer.j(s0.j1_2.a) as p1.r).a else styleColor
                    composer.p(false)
                }
                composer.p(false)
                val resolvedStyle = textStyle.d(s2.p0(resolvedColor, fontSize, null, null, letterSpacing, style, lineHeight, 16609104))
                val density = composer.j(i2.s1_2.k) as w2.d_2
                // Only the text, minLines, maxLines and onLayout slots force a new
                // TextLayoutParams. Otherwise a new one is built only when composer.K() returns
                // w0.k_2.a.
                val invalid = (if ((flags and 0x380) == 256) 1 else 0) or
                    ((if ((flags and 0xe) == 4) 1 else 0) or (if ((flags and 0x70) == 32) 1 else 0)) or
                    (if ((defaultsFlags and 0xe000) == 16384) 1 else 0)
                var layoutParamsState = composer.K()
                if (invalid != 0 || layoutParamsState == w0.k_2.a) {
                    layoutParamsState = w0.v_2.t(TextLayoutParams(text, minLines, maxLines, resolvedStyle, density, onLayout))
                    composer.g0(layoutParamsState)
                }
                val snapshotState: k2_2 = layoutParamsState as w0.u0_2
                val value = snapshotState.value as TextLayoutParams
                val merged = modifier.b(
                    androidx.compose.ui.draw.a_2.a(
                        androidx.compose.ui.graphics.a_2.c(i1.p_2.a, 0.0f, 0.0f, null, 524287),
                        vf.i0_2(value, 14)
                    )
                )
                val textLayout = (snapshotState.value as TextLayoutParams).h
                val offsetCoords = composer.T
                // Folds the 64-bit composer.T into an Int by xoring its two halves. For example,
                // 0x100000002 gives 1 xor 2 = 3.
                val coordsHash = (offsetCoords xor (offsetCoords ushr 32)).toInt()
                val materialized = i1.a_2.c(merged, composer)
                val screenDensity = composer.l()
                composer.Z()
                if (composer.S) {
                    composer.k(h2.j.b)
                } else {
                    composer.j0()
                }
                w0.v_2.z(textLayout, h2.j.f, composer)
                w0.v_2.z(screenDensity, h2.j.e, composer)
                w0.v_2.z(materialized, h2.j.d, composer)
                val ltr = h2.j.g
                if (composer.S || composer.K() != coordsHash) {
                    n5.w_2.F(coordsHash, composer, coordsHash, ltr)
                }
                composer.p(true)
            } else {
                composer.Q()
                textStyle = baseStyle
            }

            // TextRecomposer receives the values as possibly replaced above and the original
            // changed.
            val nonNull = composer.r() ?: return
            nonNull.d = TextRecomposer(text, minLines, maxLines, modifier, color, fontSize, letterSpacing, style, lineHeight, textStyle, onLayout, changed)
        }
    }
}
