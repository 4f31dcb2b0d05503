/*
 * caseIndex picks the job: case 0 composes a themed surface around MultiLambda case 0 over the
 * shared state, and any other index stores its Int argument in that state.
 */
package app.dispatch

import composables.Lambdas
import runtime.ComposerHost
import runtime.IntStateHolder
import text.TextLayout

class NestedLambda(val state: IntStateHolder, val caseIndex: Int) : Function2<Any?, Any?, Any> {
    override fun invoke(p1: Any?, p2: Any?): Any {
        return when (caseIndex) {
            0 -> {
                val composer = p1 as ComposerHost
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    ScreenParts.themedSurface(Lambdas.composable(1157596172, MultiLambda(state, 0), composer), composer, 6)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            else -> {
                // The first argument is only cast, never used; only the Int reaches the state.
                p1 as TextLayout
                val intValue = p2 as Int
                state.setIntValue(intValue)
                Unit
            }
        }
    }
}
