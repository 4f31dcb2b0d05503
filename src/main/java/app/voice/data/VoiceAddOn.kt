/*
 * Immutable pair of expression and extra string lists for a voice.
 */
package app.voice.data

import kotlinx.collections.immutable.ImmutableList

data class VoiceAddOn(
    val expressions: ImmutableList<String>,
    val extras: ImmutableList<String>
)
