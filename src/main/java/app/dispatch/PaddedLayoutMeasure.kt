/*
 * Measures one child with top padding read from sizeProvider for kind 0, or bottom padding for any
 * other kind. The padding is resolved for the layout direction, and the negated totals adjust the
 * incoming constraints before the child is measured. The child size plus padding, fitted to the
 * constraints, becomes the layout size, and PlaceLambda places the child at the start and top
 * offsets.
 */
package app.dispatch

import androidx.compose.foundation.layout.c_2
import app.ui.support.PlacementParams

/**
 * Layout measure block that pads the content by a value read from [sizeProvider].
 * kind:
 *  0 = top padding
 *  otherwise = bottom padding
 */
class PaddedLayoutMeasure(
    val kind: Int,
    val sizeProvider: () -> c0.v0_2,
) : (f2.o0, f2.l0_2, e3.a_2) -> Any? {
    override fun invoke(p1: f2.o0, p2: f2.l0_2, p3: e3.a_2): Any? {
        val constraints = p3.a
        val padding = when (kind) {
            0 -> c_2.c(0.0f, sizeProvider().d(), 0.0f, 0.0f, 13)
            else -> c_2.c(0.0f, 0.0f, 0.0f, sizeProvider().a(), 7)
        }
        val start = c_2.e(padding, p1.layoutDirection)
        val end = c_2.d(padding, p1.layoutDirection)
        val top = padding.b
        val bottom = padding.d
        val extraX = p1.Z(end + start)
        val extraY = p1.Z(bottom + top)
        val placeable = p2.z(e3.b_2.i(-extraX, -extraY, constraints))
        val totalWidth = e3.b_2.g(placeable.a_5 + extraX, constraints)
        val totalHeight = e3.b_2.f(placeable.b + extraY, constraints)
        val placement = PlacementParams(placeable, start, top, totalWidth, totalHeight)
        // Kinds 0 and 1 keep their value and any other kind becomes 3.
        val placeKind = when (kind) {
            0 -> 0
            1 -> 1
            else -> 3
        }
        return p1.j(totalWidth, totalHeight, emptyMap(), PlaceLambda(placement, placeKind))
    }
}
