/*
 * Holds a set of parameters for serialization, where only text and voice are required and every
 * other field defaults to null.
 */
package app.download

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Text is written through JsonQuotedStringSerializer, and readSpeed and engineEffect use the keys
 * speed and effect.
 */
@Serializable
data class SynthesizeModel(
    @Serializable(JsonQuotedStringSerializer::class) val text: String,
    val voice: String,
    val language: String? = null,
    @SerialName("speed") val readSpeed: Int? = null,
    val pitch: Int? = null,
    val timbre: Int? = null,
    val variation: Int? = null,
    val audioSpeed: Int? = null,
    val reverb: Boolean? = null,
    val whisper: Boolean? = null,
    val robotEffect: String? = null,
    val profile: Int? = null,
    @SerialName("effect") val engineEffect: String? = null,
)
