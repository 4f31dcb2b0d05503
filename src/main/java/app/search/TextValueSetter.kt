/*
 * Writes text into state for kinds 0 and 1, which behave identically. For any other kind, it
 * returns whether state's value equals text, casting that value to String, so a null or non-String
 * value throws.
 */
package app.search

import app.speech.u0_2

// Sets the state to [text] (kinds 0 and 1) or reports whether it currently holds [text].
class TextValueSetter(
    val text: String,
    val state: u0_2<Any?>,
    val kind: Int
) : kh.a_2<Any?> {

    override fun invoke(): Any? {
        val which = kind
        val result = Unit
        val value = text
        val target = state
        when (which) {
            0 -> {
                val screenSpacing = ScreenState.spacing
                target.value = value
                return result
            }
            1 -> {
                val screenSpacing = ScreenState.spacing
                target.value = value
                return result
            }
            else -> {
                val screenSpacing = ScreenState.spacing
                return (target.value as String) == value
            }
        }
    }
}
