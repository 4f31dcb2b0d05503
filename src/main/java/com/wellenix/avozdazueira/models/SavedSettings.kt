/*
 * Immutable record of one saved voice setup: name, voice, language, speech and audio values,
 * effect switches and effect names.
 */
package com.wellenix.avozdazueira.models

import androidx.annotation.Keep

@Keep
data class SavedSettings(
    val name: String,
    val voice: String,
    val language: String,
    val readSpeed: Float,
    val pitch: Float,
    val timbre: Float,
    val audioSpeed: Float,
    val reverb: Boolean,
    val whisper: Boolean,
    val monotone: Boolean,
    val robotEffect: String,
    val profile: Int,
    val effect: String
)
