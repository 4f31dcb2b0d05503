/*
 * Trims text to a length cap; e.g. limit(3, "abcd") returns "abc".
 */
package app.text

object SpeechText {
    /** The text cut to at most maxLength characters, as TextToSpeech takes it. */
    fun limit(maxLength: Int, text: String): String = if (text.length > maxLength) text.substring(0, maxLength) else text
}
