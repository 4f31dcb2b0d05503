/*
 * Acts as either a draw step or an effect, chosen by kind. Kind 0 draws the text layout result
 * held in state, clipping when asked and painting with a brush or a solid color. Any other kind
 * builds a platform SpeechRecognizer for the listener held in state, resets the listener's result
 * and listening flag, and returns a DisposeHandle over the recognizer and listener.
 */
package app.ui

import android.speech.SpeechRecognizer
import effects.DisposeHandle
import speech.SpeechRecognitionListener
import speech.SpeechRecognizerDisposable

class SpeechEffect(
    val state: w0.u0_2<*>,
    val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(receiver: Any?): Any? = when (kind) {

        0 -> {
            val contentScope = receiver as h2.k0_2
            val drawScope = contentScope.a
            contentScope.a()
            // With no layout result in state, only contentScope.a() runs.
            val textLayoutResult = state.value as s2.l0_2?
            if (textLayoutResult != null) {
                val paragraph = textLayoutResult.b
                val layoutInput = textLayoutResult.a_5
                val textColor = p1.r.g
                val spanStyle = layoutInput.b.a
                val shadow = spanStyle.n
                val textDecoration = spanStyle.m
                val drawStyle = spanStyle.p
                val drawContext = drawScope.b
                // The value from I() is restored in the finally block, so the translate and clip
                // below do not outlast this draw, even if painting throws.
                val previousSize = drawContext.I()
                drawContext.D().h()
                try {
                    val transform = drawContext.b as o7.o_2
                    // Zero bits decode to 0f, so the translation is zero on both axes.
                    val offset = 0L.toInt()
                    transform.r(Float.fromBits(offset), Float.fromBits(offset))
                    if (textLayoutResult.d() && layoutInput.f != 3) {
                        // The size packs one dimension in its high 32 bits and the other in its
                        // low 32 bits; these become the right and bottom of a clip rect starting
                        // at 0,0.
                        val size = textLayoutResult.c
                        (transform.a_5 as wf.c_2).D()
                            .n(0.0f, 0.0f, (size shr 32).toInt().toFloat(), (size and 0xFFFFFFFF).toInt().toFloat(), 1)
                    }
                    val style = layoutInput.b
                    val brush = style.a.a.d()
                    // alpha is never reassigned, so the conditional in the brush call always
                    // resolves to style.a.a.a().
                    val alpha = Float.NaN
                    // An unspecified color and a NaN alpha fall back to the text style's own values
                    if (brush != null && textColor == 16L) {
                        paragraph.j(
                            drawScope.b.D(),
                            brush,
                            if (alpha.isNaN()) style.a.a.a() else alpha,
                            shadow,
                            textDecoration,
                            drawStyle,
                        )
                    } else {
                        paragraph.i(
                            drawScope.b.D(),
                            k9.f_2.F(if (textColor == 16L) style.b() else textColor, Float.NaN),
                            shadow,
                            textDecoration,
                            drawStyle,
                        )
                    }
                } finally {
                    w0.w0_2.i(drawContext, previousSize)
                }
            }
            Unit
        }

        else -> {
            val listener = (state.value as k9.h_2).a as SpeechRecognitionListener
            // The recognizer uses the listener's context and the component it reports, so the
            // listener decides which recognition service is used.
            val recognizer = SpeechRecognizer.createSpeechRecognizer(listener.context, listener.recognitionServiceComponent())
            recognizer.setRecognitionListener(listener)
            // The result and the listening flag are reset before the recognizer is stored, so each
            // new effect starts with no leftover result.
            listener.resultState.j(null)
            listener.recognizer = recognizer
            listener.isListening = false
            // The handle gets both objects, so disposal reaches the same recognizer and listener
            // that this effect set up.
            DisposeHandle(SpeechRecognizerDisposable(recognizer, listener), 16)
        }
    }
}
