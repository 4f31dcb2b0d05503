/*
 * Pairs a VoiceItem engine with an integer priority as TtsState.
 */
package app.tts

class EngineEntry(
    val engine: VoiceItem, val priority: Int
) : TtsState
