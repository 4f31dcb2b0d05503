/*
 * Builds a text-and-content block in two stages chosen by kind. Kind 0 places a RowContainer with
 * 8f in c_2.h and fills it with a kind-1 ContentLambda that shares the same text and content. Kind
 * 1 may show the text, with its semantics replaced, above an 8f c0.e_2.b element, and then always
 * invokes content.
 */
package app.ui

import androidx.compose.ui.semantics.ClearAndSetSemanticsElement
import s0.l8_2
import s0.m8_2
import s0.v7_2
import shared.SemanticsBlock
import app.speech.k2_2

class ContentLambda(
    val text: String?,
    val content: e1.g_2,
    val kind: Int,
) : (c0.y_2, w0.o_2, Int) -> Unit {

    override fun invoke(
        columnScope: c0.y_2,
        composer: w0.o_2,
        i: Int,
    ) { when (kind) {

        0 -> {
            if (composer.N(i and 1, (i and 0x11) != 16)) RowContainer(
                androidx.compose.foundation.layout.c_2.h(i1.p_2.a, 8f), null, null,
                e1.l_2.d(-249664661, ContentLambda(text, content, 1), composer), composer, 3078,
            ) else composer.Q()
        }

        else -> {
            if (composer.N(i and 1, (i and 0x11) != 16)) {
                // The shown-state from TextStateLambda is rebuilt only when text changes or
                // nothing is stored yet, and its Boolean value gates the text.
                val textChanged = composer.f(text)
                val empty = w0.k_2.a
                var isShown = composer.K()
                if (textChanged || isShown === empty) {
                    isShown = w0.v_2.o(TextStateLambda(text, 1))
                    composer.g0(isShown)
                }
                if ((isShown as k2_2<*>).value as Boolean) {
                    composer.W(1123684421)
                    val style = (composer.j(m8_2.a) as l8_2).i
                    var semantics = composer.K()
                    // The semantics block is checked only against the empty marker, so it is made
                    // once and not rebuilt when text changes.
                    if (semantics === empty) {
                        semantics = SemanticsBlock(25)
                        composer.g0(semantics)
                    }
                    // A null text is drawn as an empty string.
                    @Suppress("UNCHECKED_CAST")
                    v7_2.b(
                        text ?: "", ClearAndSetSemanticsElement(semantics as (p2.l_2) -> Unit), 0L, 0L, null, null, 0L, null, 0L, 0, false,
                        0, 0, style, composer, 0, 0, 131068,
                    )
                    c0.e_2.b(androidx.compose.foundation.layout.c_2.l(i1.p_2.a, 0f, 8f, 0f, 0f, 13), composer)
                } else composer.W(1118954999)
                composer.p(false)
                // content runs on both paths, after p(false).
                this.content.invoke(composer, 0)
            } else composer.Q()
        }
    } }
}
