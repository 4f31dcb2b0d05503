/*
 * Measures a text node. It builds a layout input from the provided text, style and params, then
 * either reuses a matching cached paragraph or lays out a new one and stores it. The cache is
 * either a map keyed by s2.j of the input or a single key-and-result slot. The chosen result's
 * packed size fixes the node's exact width and height. That result is written to layoutState
 * before the layout is returned.
 */
package app.ui

import android.content.Context
import kotlin.math.ceil

class TextLayoutMeasure(
    val params: s2.n0_2,
    val textProvider: (Context) -> Any?,
    val context: Context,
    val textStyle: s2.p0,
    val layoutState: w0.u0_2<s2.l0_2?>,
) : (f2.o0, f2.l0_2, e3.a_2) -> f2.n0_2 {

    override fun invoke(
        scope: f2.o0,
        measurable: f2.l0_2,
        constraints: e3.a_2,
    ): f2.n0_2 {
        val constraintsValue = constraints.a
        val text = textProvider(context) as s2.g_2
        val layoutDirection = params.c
        val density = params.b
        val fontFamilyResolver = params.a
        val cache = params.d
        val layoutInput = s2.k0_2(
            text, textStyle, xg.r.a, Int.MAX_VALUE, true, 1,
            density, layoutDirection, fontFamilyResolver, constraintsValue,
        )
        // Reuse a cached layout unless its fonts went stale
        var cachedResult: s2.l0_2? = null
        if (cache != null) {
            val key = s2.j(layoutInput)
            val map = cache.b as t.u_2?
            val found: s2.l0_2? = if (map != null) {
                map.get(key) as s2.l0_2?
            } else if (cache.c as s2.j? == key) {
                cache.d as s2.l0_2?
            } else {
                null
            }
            if (found != null && !found.b.a_5.b()) {
                cachedResult = found
            }
        }
        val layoutResult: s2.l0_2
        if (cachedResult != null) {
            val paragraph = cachedResult.b
            // On a hit, the cached paragraph is kept but the result is rebuilt with the current
            // input; the ceiled d and e are packed as width and height and passed with the
            // constraints to e3.b_2.d.
            val cachedWidth = ceil(paragraph.d).toInt()
            val size = e3.b_2.d(
                constraintsValue,
                (ceil(paragraph.e).toInt().toLong() and 0xffffffffL) or (cachedWidth.toLong() shl 32),
            )
            layoutResult = s2.l0_2(layoutInput, paragraph, size)
        } else {
            val resolvedStyle = s2.f0_2.j(textStyle, layoutDirection)
            val intrinsics = f5.a_2(text, resolvedStyle, xg.r.a, density, fontFamilyResolver)
            val minWidth = e3.a_2.j(constraintsValue)
            // When e3.a_2.d is false, maxWidth is Int.MAX_VALUE. When the bounds differ, the
            // ceiled intrinsic width goes to k9.f_2.k with both bounds, so an intrinsic of 120.4
            // is passed as 121. Equal bounds use maxWidth directly.
            val maxWidth = if (e3.a_2.d(constraintsValue)) e3.a_2.h(constraintsValue) else Int.MAX_VALUE
            val layoutWidth = if (minWidth != maxWidth) {
                k9.f_2.k(ceil(intrinsics.i()).toInt(), minWidth, maxWidth)
            } else {
                maxWidth
            }
            val paragraph = s2.p_2(intrinsics, a.a_2.X(0, layoutWidth, 0, e3.a_2.g(constraintsValue)), Int.MAX_VALUE, 1)
            layoutResult = s2.l0_2(
                layoutInput, paragraph,
                e3.b_2.d(
                    constraintsValue,
                    (ceil(paragraph.d).toInt().toLong() shl 32) or (ceil(paragraph.e).toInt().toLong() and 0xffffffffL),
                ),
            )
            // A map cache gains an entry, while a single-slot cache has its key and result
            // overwritten, so it keeps only the latest miss.
            if (cache != null) {
                val map = cache.b as t.u_2?
                if (map != null) {
                    map.put(s2.j(layoutInput), layoutResult)
                } else {
                    cache.c = s2.j(layoutInput)
                    cache.d = layoutResult
                }
            }
        }
        val size = layoutResult.c
        // Width is the high 32 bits and height the low 32 bits, which matches how both branches
        // packed the size.
        val width = (size shr 32).toInt()
        val height = (size and 0xffffffffL).toInt()
        if (width < 0 || height < 0) {
            e3.i_2.a("width and height must be >= 0")
        }
        // e3.b_2.h gets width twice and height twice, so the child is measured against the text's
        // exact size.
        val placeable = measurable.z(e3.b_2.h(width, width, height, height))
        // layoutState is updated on every measure, whether the cache hit or missed.
        layoutState.value = layoutResult
        return scope.j(width, height, xg.s_2.a, b2.e0_2(placeable, 5))
    }
}
