/*
 * Embeds an inflated CustomSlider through the androidx.compose.ui.viewinterop entry point.
 * sliderContent packs 3-bit flags per argument, derives colors and a weighted modifier, and keeps
 * a SliderViewFactory and a SliderUpdater stored through composer.g0. labeledSlider opens a block
 * built on columnMeasure that holds the label text, then one built on rowMeasure that holds
 * sliderContent and a reset button. It remaps its own flags into sliderContent's layout. Both
 * functions end by storing a SliderRecomposer with their arguments and their original flags.
 */
package app.ui

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.semantics.ClearAndSetSemanticsElement
import java.util.concurrent.atomic.AtomicInteger
import qh.d_2
import s0.g5_2
import s0.i2_2
import s0.l8_2
import s0.m8_2
import s0.r5_2
import s0.s5_2
import s0.v7_2
import app.speech.l2_2

abstract class SliderUi {

    companion object {
        @JvmField
        val tooltipFieldLazy: wg.o_2 = wg.a_2.d(u6.g_2(14))

        @JvmStatic
        fun sliderContent(
            defaultValue: Float,
            stepSize: Int,
            flags: Int,
            contentDescription: String,
            value: kh.a_2,
            onFinished: kh.a_2?,
            onValueChange: kh.c_2,
            range: d_2,
            composer: w0.o_2,
        ) {
            composer.X(-206863252)
            var dirty: Int
            // A slot is checked only when the caller left it zero, and a nonzero slot is taken as
            // it is. For example, flags 0 with composer.f(contentDescription) true adds 32, while
            // flags already holding 16 in 0x30 keep 16 without a check. The first slot checks
            // c0.d1_2.a, not an argument.
            if ((flags and 6) == 0) {
                dirty = (if (composer.f(c0.d1_2.a)) 4 else 2) or flags
            } else {
                dirty = flags
            }
            if ((flags and 0x30) == 0) {
                dirty = dirty or (if (composer.f(contentDescription)) 32 else 16)
            }
            if ((flags and 0x180) == 0) {
                dirty = dirty or (if (composer.h(value)) 256 else 128)
            }
            if ((flags and 0xc00) == 0) {
                dirty = dirty or (if (composer.f(range)) 2048 else 1024)
            }
            if ((flags and 0x6000) == 0) {
                dirty = dirty or (if (composer.c(defaultValue)) 16384 else 8192)
            }
            if ((flags and 0x30000) == 0) {
                dirty = dirty or (if (composer.d(stepSize)) 131072 else 65536)
            }
            if ((flags and 0x180000) == 0) {
                dirty = dirty or (if (composer.h(onValueChange)) 1048576 else 524288)
            }
            if ((flags and 0xc00000) == 0) {
                dirty = dirty or (if (composer.h(onFinished)) 8388608 else 4194304)
            }
            // 0x492493 keeps bit 0 and the lower bit of all eight slots. The else branch runs only
            // when bit 0 is clear and every slot has its lower bit set, as with false values 2, 16
            // through 4194304.
            if (composer.N(dirty and 1, (dirty and 0x492493) != 0x492492)) {
                val sliderDefaults = s5_2.a
                val localColorScheme: l2_2 = s0.a1_2.a
                val colorScheme: r5_2 = s5_2.a(
                    (composer.j(localColorScheme) as s0.z0_2).a,
                    p1.r.b((composer.j(localColorScheme) as s0.z0_2).a, 0.19f, 0.0f, 0.0f, 0.0f, 14),
                    composer,
                    1013
                )
                val tooltipColor = s0.a1_2.b(colorScheme.a, composer)
                if (!(1.0f > 0.0)) {
                    d0.a_2.a("invalid weight; must be greater than zero")
                }
                // Weight 1f with fill true, then passed through c_2.l.
                val modifier = androidx.compose.foundation.layout.c_2.l(LayoutWeightElement(1.0f, true), 4, 0.0f, 0.0f, 0.0f, 14)
                val rangeBits = dirty and 0x1c00
                val valueBits = dirty and 0x380
                val defaultBits = dirty and 0xe000
                val stepBits = dirty and 0x70000
                // Kotlin's Boolean or does not short-circuit, so composer.f(colorScheme) and
                // composer.e(tooltipColor) are called on every pass. Any true term, or
                // composer.K() returning w0.k_2.a, replaces the stored SliderViewFactory.
                val composables = (defaultBits == 16384) or ((rangeBits == 2048) or (valueBits == 256)) or
                    (stepBits == 131072) or ((dirty and 0x70) == 32) or composer.f(colorScheme) or
                    composer.e(tooltipColor) or ((dirty and 0x1c00000) == 8388608) or
                    ((dirty and 0x380000) == 1048576)
                var viewFactory = composer.K()
                val empty = w0.k_2.a
                if (composables || viewFactory == empty) {
                    viewFactory = SliderViewFactory(range, value, defaultValue, stepSize, contentDescription, colorScheme, tooltipColor, onFinished, onValueChange)
                    composer.g0(viewFactory)
                }
                val factory = viewFactory as kh.c_2
                // SliderUpdater holds only range, value, defaultValue and stepSize, so a changed
                // description, color or callback rebuilds the factory but not the updater.
                val updateChanged = (if (rangeBits == 2048) 1 else 0) or (if (valueBits == 256) 1 else 0) or
                    (if (defaultBits == 16384) 1 else 0) or (if (stepBits == 131072) 1 else 0)
                var updater = composer.K()
                if (updateChanged != 0 || updater == empty) {
                    updater = SliderUpdater(range, value, defaultValue, stepSize)
                    composer.g0(updater)
                }
                // SliderViewFactory inflates and fully configures the view, and SliderUpdater
                // reapplies range, value, default and step to it.
                androidx.compose.ui.viewinterop.a_2.b(factory, modifier, updater as kh.c_2, composer, 0, 0)
            } else {
                composer.Q()
            }
            val nonNull = composer.r() ?: return
            nonNull.d = SliderRecomposer(contentDescription, value, range, defaultValue, stepSize, onValueChange, onFinished, flags)
        }

        @JvmStatic
        fun labeledSlider(
            defaultValue: Float,
            stepSize: Int,
            flags: Int,
            label: String,
            value: kh.a_2,
            onFinished: kh.a_2?,
            onValueChange: kh.c_2,
            valueRange: d_2,
            composer: w0.o_2,
        ) {
            val labelString = label
            val valueParam = value
            val onValueChangeParam = onValueChange
            val valueRangeParam = valueRange

            composer.X(1054248643)
            // Six slots are always checked and ORed onto flags. Only stepSize, in 0x180000, waits
            // for a zero caller slot. The values are label 2/4, value 16/32, defaultValue 128/256,
            // onFinished 1024/2048, onValueChange 8192/16384, valueRange 65536/131072 and stepSize
            // 524288/1048576.
            var dirty = flags or
                (if (composer.f(labelString)) 4 else 2) or
                (if (composer.h(valueParam)) 32 else 16) or
                (if (composer.c(defaultValue)) 256 else 128) or
                (if (composer.h(onFinished)) 2048 else 1024) or
                (if (composer.h(onValueChangeParam)) 16384 else 8192) or
                (if (composer.f(valueRangeParam)) 131072 else 65536)
            if ((flags and 0x180000) == 0) {
                dirty = dirty or (if (composer.d(stepSize)) 1048576 else 524288)
            }
            // 0x92493 covers bit 0 and the lower bit of the seven slots.
            if (composer.N(dirty and 1, (dirty and 0x92493) != 0x92492)) {
                // This composer.Z and the one for rowMeasure below are matched by the two
                // composer.p(true) calls after the reset button.
                val columnMeasure = c0.w_2.a(
                    c0.k_2.c,
                    i1.c_2.m,
                    composer,
                    0
                )
                val hapticsWrapper = w0.v_2.p(composer)
                val screenDensity = composer.l()
                val density = i1.a_2.c(i1.p_2.a, composer)
                composer.Z()
                if (composer.S) {
                    composer.k(h2.j.b)
                } else {
                    composer.j0()
                }
                w0.v_2.z(columnMeasure, h2.j.f, composer)
                w0.v_2.z(screenDensity, h2.j.e, composer)
                val ltr = h2.j.g
                if (composer.S || composer.K() != hapticsWrapper) {
                    n5.w_2.F(hapticsWrapper, composer, hapticsWrapper, ltr)
                }
                w0.v_2.z(density, h2.j.d, composer)
                val accessibilityManager = (composer.j(m8_2.a) as l8_2).k
                var focusRequester = composer.K()
                val key = w0.k_2.a
                // Built only when composer.K() returns w0.k_2.a, and no flag forces a rebuild.
                if (focusRequester == key) {
                    focusRequester = vf.l_2(29)
                    composer.g0(focusRequester)
                }
                val semanticsIds: AtomicInteger = p2.n_2.a
                // ClearAndSetSemanticsElement makes the label text's semantics those set by
                // focusRequester, and dirty and 0xe passes the label slot on.
                v7_2.b(
                    labelString,
                    ClearAndSetSemanticsElement(focusRequester as kh.c_2),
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
                    accessibilityManager,
                    composer,
                    dirty and 0xe,
                    0,
                    131068
                )
                val rowMeasure = c0.a1_2.a(
                    c0.k_2.a,
                    i1.c_2.j,
                    composer,
                    0
                )
                val hapticsWrapper1 = w0.v_2.p(composer)
                val screenDensity1 = composer.l()
                val density1 = i1.a_2.c(i1.p_2.a, composer)
                composer.Z()
                if (composer.S) {
                    composer.k(h2.j.b)
                } else {
                    composer.j0()
                }
                w0.v_2.z(rowMeasure, h2.j.f, composer)
                w0.v_2.z(screenDensity1, h2.j.e, composer)
                if (composer.S || composer.K() != hapticsWrapper1) {
                    n5.w_2.F(hapticsWrapper1, composer, hapticsWrapper1, ltr)
                }
                w0.v_2.z(density1, h2.j.d, composer)
                val shifted = dirty shl 3
                val shifted6 = dirty shl 6
                // Moves each slot into sliderContent's layout: label bits 1-3 to 4-6, value 4-6 to
                // 7-9, defaultValue 7-9 to 13-15, onFinished 10-12 to 22-24, onValueChange 13-15
                // to 19-21, valueRange 16-18 to 10-12 and stepSize 19-21 to 16-18, with 6 filling
                // the first slot. For example, a true label check (4) becomes 32. Every slot
                // arrives nonzero, so sliderContent runs none of its own checks.
                sliderContent(
                    defaultValue,
                    stepSize,
                    ((dirty shl 12) and 0x1c00000) or
                        ((shifted and 0x380) or ((shifted and 0x70) or 6) or ((dirty shr 6) and 0x1c00) or
                            (shifted6 and 0xe000) or (0x70000 and (dirty shr 3)) or (shifted6 and 0x380000)),
                    labelString,
                    valueParam,
                    onFinished,
                    onValueChangeParam,
                    valueRangeParam,
                    composer
                )
                val localColorScheme: l2_2 = s0.a1_2.a
                val primaryColor = (composer.j(localColorScheme) as s0.z0_2).a
                val unspecifiedColor = p1.r.g
                val disabledAlpha = v0.q_2.K0
                val disabledContentColor = p1.r.b(primaryColor, disabledAlpha, 0.0f, 0.0f, 0.0f, 14)
                val colorScheme = composer.j(localColorScheme) as s0.z0_2
                val barColors = (composer.j(s0.j1_2.a) as p1.r).a
                // Built once and stored in colorScheme.c0, so later passes with the same scheme
                // object reuse it.
                var defaultColors = colorScheme.c0
                if (defaultColors == null) {
                    val baseContainerColor = p1.r.f
                    defaultColors = i2_2(
                        baseContainerColor,
                        barColors,
                        baseContainerColor,
                        p1.r.b(barColors, disabledAlpha, 0.0f, 0.0f, 0.0f, 14)
                    )
                    colorScheme.c0 = defaultColors
                }
                val buttonColors = defaultColors.a(unspecifiedColor, primaryColor, unspecifiedColor, disabledContentColor)
                // The reset action is rebuilt only when the onValueChange (16384) or defaultValue
                // (256) slot holds its true value.
                val resetChanged = (if ((dirty and 0xe000) == 16384) 1 else 0) or (if ((dirty and 0x380) == 256) 1 else 0)
                var onResetClick = composer.K()
                if (resetChanged != 0 || onResetClick == key) {
                    onResetClick = g5_2(onValueChangeParam, defaultValue, 2)
                    composer.g0(onResetClick)
                }
                s0.v_2.i(
                    onResetClick as kh.a_2,
                    i1.p_2.a,
                    false,
                    buttonColors,
                    null,
                    SliderComposables.resetButtonContent,
                    composer,
                    1572912,
                    52
                )
                composer.p(true)
                composer.p(true)
            } else {
                composer.Q()
            }
            val nonNull = composer.r() ?: return
            nonNull.d = SliderRecomposer(labelString, valueParam, defaultValue, onFinished, onValueChangeParam, valueRangeParam, stepSize, flags)
        }
    }
}
