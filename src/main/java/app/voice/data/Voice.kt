/*
 * Voice entry that exposes name and value through NameValue and is bound to its engine.
 */
package app.voice.data

data class Voice(
    override val name: String,
    override val value: String,
    val engine: VoiceEngine
): NameValue
