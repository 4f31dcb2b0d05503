/*
 * Renders the purchase card: invoke ignores scope and changed. It passes ScreenComponents.card a
 * PurchaseCardContent built from animationSpec, content and showTitle, wrapped by e1.l_2.d with
 * the composer.
 */
package app.ui

import app.ui.content.PurchaseCardContent

class AnimatedVisibilityContent(
    val animationSpec: c0.y_2,
    val content: PurchaseViewModel,
    val showTitle: Boolean,
) : (v.k_2, w0.o_2, Int) -> Unit {
    override fun invoke(
        scope: v.k_2,
        composer: w0.o_2,
        changed: Int,
    ) {
        ScreenComponents.card(
            androidx.compose.foundation.layout.c_2.l(i1.p_2.a, 0f, 8f, 0f, 0f, 13),
            null,
            null,
            null,
            e1.l_2.d(1045239550, PurchaseCardContent(animationSpec, content, showTitle), composer),
            composer,
            24582,
            14,
        )
    }
}
