package app.text

/** The text with its first character in title case. */
fun String.titlecase(): String = replaceFirstChar { it.titlecase() }
