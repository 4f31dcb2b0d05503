/*
 * Wraps a plain description string as a TtsState value.
 */
package app.tts

class DescriptionEntry(val description: String) : TtsState
