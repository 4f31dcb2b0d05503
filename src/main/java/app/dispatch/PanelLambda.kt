/*
 * Single-argument function object whose caseIndex picks one use of the shared state value:
 * formatting it as elapsed time, setting toggled semantics from it, filling a draw area with it as
 * a colour, or setting a layer's alpha from it.
 */
package app.dispatch

import android.content.Context
import android.text.format.DateUtils
import drawing.DrawContext
import graphics.ColorValue
import graphics.LayerScope
import runtime.ValueState
import semantics.SemanticsConfig
import semantics.SemanticsProps
import util.ComposeSupport

class PanelLambda(val state: ValueState, val caseIndex: Int) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        return when (caseIndex) {
            0 -> {
                p1 as Context
                // formatElapsedTime reads the value as seconds, so a value of 125 gives "02:05".
                DateUtils.formatElapsedTime((state.getValue() as Number).toLong())
            }
            1 -> {
                val config = p1 as SemanticsConfig
                SemanticsProps.setToggled(config, state.getValue() as Boolean?)
                Unit
            }
            2 -> {
                val drawContext = p1 as DrawContext
                val color = (state.getValue() as ColorValue).value
                // An unspecified colour skips the fill, so nothing is drawn.
                if (!ColorValue.same(color, ColorValue.unspecified)) {
                    ComposeSupport.fillRect(drawContext, color, 0L, 0f, null, 126)
                }
                Unit
            }
            else -> {
                (p1 as LayerScope).setAlpha((state.getValue() as Number).toFloat())
                Unit
            }
        }
    }
}
