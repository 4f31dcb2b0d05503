/*
 * Adapts a composable content lambda to a three-argument function. Kind 0 renders the content
 * inside a Column, and any other kind calls the content directly with the first argument. Both
 * kinds run the content only when Composer.shouldExecute agrees; otherwise they skip to the group
 * end and keep the previous output.
 */
package app.dispatch

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda

class ScreenContentFunction(
    private val content: ComposableLambda,
    private val kind: Int,
) : (Any?, Any?, Any?) -> Any? {

    // Lays the scaffold content out in a Column
    private val columnContent: @Composable () -> Unit = {
        Column {
            content.invoke(this, currentComposer, 6)
        }
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when (this.kind) {
            0 -> {
                val composer = p2 as Composer
                val intValue = p3 as Int
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    @Suppress("UNCHECKED_CAST")
                    (columnContent as (Composer, Int) -> Unit).invoke(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val composer = p2 as Composer
                var intValue2 = p3 as Int
                if ((intValue2 and 6) == 0) {
                    // Fills in p1's change bits only when the caller left both bits of 6 unset: 4
                    // if the composer reports p1 changed, otherwise 2. Only the bits under 0xe are
                    // then passed on to the content.
                    intValue2 = intValue2 or if (composer.changed(p1)) 4 else 2
                }
                if (composer.shouldExecute((intValue2 and 0x13) != 18, intValue2 and 1)) {
                    this.content.invoke(p1, composer, intValue2 and 0xe)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
