/*
 * Pairs a piece of text with a flag marking it as a label.
 */
package app.ui

data class FlattenedItem(
    val content: String,
    val isLabel: Boolean,
)
