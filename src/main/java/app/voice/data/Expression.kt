/*
 * Immutable pairing of a category label with its ordered expression strings.
 */
package app.voice.data

import kotlinx.collections.immutable.ImmutableList

data class Expression(
    val category: String,
    val expressions: ImmutableList<String>
)
