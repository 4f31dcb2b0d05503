/*
 * Runs one of five Compose bodies chosen by kind, casting payload and the three arguments to the
 * types that body expects, so a kind paired with the wrong payload fails with a
 * ClassCastException. Kinds 0 and 1 return Unit; kind 2, kind 3 and the last branch return
 * whatever their scope calls give back. Kind 3 builds padding from window insets and wraps it in a
 * new ComposeLambda of kind 2, which then measures and places the content with it. In each branch
 * every builder.W call is followed by a builder.p(false) before the branch returns.
 */
package app.auth

import app.compose.actions.ElsaLiaViewModel
import app.dispatch.PlaceLambda
import app.ui.content.ScreenComposables
import app.ui.support.PaddedPlacement
import c0.g1_2
import c0.m1_2
import c0.s0_2
import f2.l0_2
import f2.o0
import i2.s1_2
import s0.a1_2
import s0.n7_2
import s0.p4
import s0.z0_2
import w.j1_2
import app.speech.w0_2

/**
 * Lambda Compose de três argumentos; o corpo executado depende de [kind].
 *
 * Payload esperado por kind:
 * 0 → TtsViewModel
 * 1 → ElsaLiaViewModel
 * 2 → valores de padding (c0.l0_2)
 * 3 → estado inteiro (w0.a1_2)
 * demais → transição (w.g1_2)
 */
class ComposeLambda(
    val payload: Any?,
    val kind: Int
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                // Case 0: indicador de progresso (indeterminado quando não há valor)
                val builder = p2 as w0.o_2
                // A null progress value selects the first branch, with no progress provider passed
                // to p4.a; a non-null value is wrapped in a ValueProvider for p4.b.
                val progress = (payload as TtsViewModel).progress.value as Float?
                if (progress == null) {
                    builder.W(-522718133)
                    p4.a(null, (builder.j(a1_2.a) as z0_2).k, 0.0f, 0L, 0, 0.0f, builder, 0, 61)
                    builder.p(false)
                } else {
                    builder.W(-522568589)
                    val changed = builder.f(progress)
                    var remembered = builder.K()
                    // A new ValueProvider is built and passed to g0 when builder.f(progress)
                    // returns true or builder.K() returns w0.k_2.a; otherwise the value from K is
                    // reused.
                    if (changed || remembered == w0.k_2.a) {
                        remembered = ValueProvider(progress, 0)
                        builder.g0(remembered)
                    }
                    val progressProvider = remembered as Function0<*>
                    val color = (builder.j(a1_2.a) as z0_2).k
                    p4.b(progressProvider, i1.p_2.a, color, 0.0f, 0L, 0, 0.0f, builder, 48)
                    builder.p(false)
                }
                return Unit
            }
            1 -> {
                // Case 1: decoração do campo de texto
                val viewModel = payload as ElsaLiaViewModel
                val innerTextField = p1 as Function2<*, *, *>
                val builder = p2 as w0.o_2
                var changed = (p3 as Number).toInt()
                // When neither bit 2 nor bit 4 of changed is set, one of them is added based on
                // builder.h(innerTextField): 2 when it returns false, 4 when it returns true. For
                // example, changed 0 with h returning true becomes 4.
                if ((changed and 6) == 0) {
                    changed = changed or (if (!builder.h(innerTextField)) 2 else 4)
                }
                // With changed equal to 4, changed and 0x13 is 0, which differs from 18, so the
                // body runs. When the builder.N check fails, builder.Q() runs instead.
                if (builder.N(changed and 1, (changed and 0x13) != 18)) {
                    val text = viewModel.currentText()
                    val remembered = builder.K()
                    // The value from K is used unless it is w0.k_2.a, in which case
                    // w0_2.c(builder) supplies the interaction source.
                    val interactionSource = (if (remembered == w0.k_2.a) w0_2.c(builder) else remembered) as a0.k_2
                    val contentPadding = androidx.compose.foundation.layout.c_2.c(8f, 0.0f, 0.0f, 0.0f, 14)
                    // The last argument places changed shl 3, masked with 0x70, into a fixed
                    // constant; changed 4 contributes 32 there.
                    n7_2.a.a(
                        text,
                        innerTextField,
                        interactionSource,
                        ScreenComposables.placeholder,
                        null,
                        null,
                        contentPadding,
                        ScreenComposables.container,
                        builder,
                        changed shl 3 and 0x70 or 0x6036d80,
                    )
                } else {
                    builder.Q()
                }
                return Unit
            }
            2 -> {
                // Case 2: layout que aplica o padding ao conteúdo medido
                val scope = p1 as o0
                val measurable = p2 as l0_2
                val constraints = (p3 as e3.a_2).a
                val padding = payload as c0.l0_2
                // Start and end are resolved with the scope's layout direction, while top and
                // bottom are read directly from the padding.
                val start = androidx.compose.foundation.layout.c_2.e(padding, scope.getLayoutDirection())
                val end = androidx.compose.foundation.layout.c_2.d(padding, scope.getLayoutDirection())
                val top = padding.d()
                val bottom = padding.a()
                val horizontal = scope.Z(end + start)
                val vertical = scope.Z(bottom + top)
                // The child is measured with constraints reduced by the total horizontal and
                // vertical padding. The layout size is the child size plus that padding, passed
                // through the constraints: a child 100 wide with 16 of horizontal padding gives
                // 116 before e3.b_2.g.
                val placeable = measurable.z(e3.b_2.i(-horizontal, -vertical, constraints))
                val width = e3.b_2.g(placeable.a_5 + horizontal, constraints)
                val height = e3.b_2.f(placeable.b + vertical, constraints)
                // PaddedPlacement receives the start and top offsets together with the final size,
                // for the placement lambda given to scope.j.
                val placement = PaddedPlacement(placeable, start, top, width, height)
                return scope.j(width, height, xg.s_2.a, PlaceLambda(placement, 4))
            }
            3 -> {
                // Case 3: padding calculado a partir dos insets da janela
                val scope = p1 as i1.s_2
                val builder = p2 as w0.o_2
                builder.W(-1477602482)
                m1_2.v
                // Two insets from c0.d_2.f(builder) are combined with g1_2. A value from the
                // payload's g() is then added through c0.e_2.c and c0.a_2, and a third inset is
                // combined before s0_2 with 32.
                val firstInsets = c0.d_2.f(builder).e
                val secondInsets = c0.d_2.f(builder).b
                val unionInsets = g1_2(firstInsets, secondInsets)
                val offsetInsets = c0.e_2.c(0, (payload as w0.a1_2).g(), 7)
                val adjustedInsets = c0.a_2(unionInsets, offsetInsets)
                val thirdInsets = c0.d_2.f(builder).c
                val combinedInsets = g1_2(adjustedInsets, thirdInsets)
                val limitedInsets = s0_2(combinedInsets, 32)
                val padding = c0.l0_2(limitedInsets, builder.j(s1_2.h) as e3.c_2)
                // The computed padding becomes the payload of a kind 2 ComposeLambda, which does
                // the measuring and placing.
                val layoutLambda = ComposeLambda(padding, 2)
                val result = scope.b(androidx.compose.ui.layout.a_2.b(i1.p_2.a, layoutLambda))
                builder.p(false)
                return result
            }
            else -> {
                // Case 4 / else: animação de escala e opacidade da transição
                val scope = p1 as i1.s_2
                val builder = p2 as w0.o_2
                builder.W(-1498516085)
                // Scale and alpha each animate on the transition, from a value based on its
                // current Boolean state to one based on its target state. Scale is 0.8 when the
                // state is false and 1.0 when it is true; alpha is 0.0 and 1.0.
                val scaleSpec = s0.v_2.x(v0.u_2.FastSpatial, builder)
                val alphaSpec = s0.v_2.x(v0.u_2.FastEffects, builder)
                val transition = payload as w.g1_2
                val converter = w.m1_2.a
                val current = transition.c()
                val targetState = transition.d
                val currentVisible = current as Boolean
                builder.W(-1553362193)
                val initialScale = if (currentVisible) 1.0f else 0.8f
                builder.p(false)
                val targetVisible = targetState.value as Boolean
                builder.W(-1553362193)
                val targetScale = if (targetVisible) 1.0f else 0.8f
                builder.p(false)
                transition.f()
                builder.W(386845748)
                builder.p(false)
                val scale = j1_2.c(transition, initialScale, targetScale, scaleSpec, converter, builder, 196608)
                val currentAlphaVisible = transition.c() as Boolean
                builder.W(2073045083)
                val initialAlpha = if (currentAlphaVisible) 1.0f else 0.0f
                builder.p(false)
                val targetAlphaVisible = targetState.value as Boolean
                builder.W(2073045083)
                val targetAlpha = if (targetAlphaVisible) 1.0f else 0.0f
                builder.p(false)
                transition.f()
                builder.W(-281714272)
                builder.p(false)
                val alpha = j1_2.c(transition, initialAlpha, targetAlpha, alphaSpec, converter, builder, 196608)
                // The same scale value is passed for both axes, followed by alpha.
                val result = androidx.compose.ui.graphics.a_2.b(
                    scope,
                    (scale.h.value as Number).toFloat(),
                    (scale.h.value as Number).toFloat(),
                    (alpha.h.value as Number).toFloat(),
                    0.0f,
                    null,
                    131064,
                )
                builder.p(false)
                return result
            }
        }
    }
}
