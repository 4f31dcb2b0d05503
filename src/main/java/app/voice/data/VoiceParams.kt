package app.voice.data

/**
 * A voice parameter's slider: its range, default and step as the app shows it, and the offset
 * added to the shown value to give the value the server takes.
 */
data class VoiceParams(
    val minValue: Float,
    val maxValue: Float,
    val defaultValue: Float,
    val step: Int,
    val offset: Int,
)
