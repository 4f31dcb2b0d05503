/*
 * Converts a value in one of two ways chosen by mode. Mode 0 turns a number into two lowercase hex
 * digits, and any other mode upper-cases a string's first character. The companion holds one
 * shared instance of each.
 */
package app.ui.support

import java.util.Locale

class TextTransform(private val mode: Int) : (Any?) -> Any? {
    override operator fun invoke(obj: Any?): Any? {
        when (mode) {
            0 -> {
                // Values outside the byte range wrap, so 255 becomes -1, which %02x prints as ff,
                // while 10 prints as 0a.
                val byte = (obj as Number).toByte()

                val hex = java.lang.String.format("%02x", byte)
                
                return hex
            }
            else -> {
                var string = obj as String

                var length = string.length

                // An empty string is returned unchanged, which also avoids reading string[0].
                if (length > 0) {
                    val builder = StringBuilder()

                    val char = string[0]

                    var capitalized: String

                    if (Character.isLowerCase(char)) {
                        var charString = char.toString()
                        capitalized = charString.uppercase(Locale.ROOT)

                        // Some letters upper-case to several chars, such as ß to SS. Only the
                        // first of these stays upper, giving Ss, except for ŉ, which keeps its
                        // full upper form.
                        if (capitalized.length > 1) {
                            if (char != 'ŉ') {
                                var part1 = capitalized[0]
                                var substring = capitalized.substring(1)
                                var lowered = substring.lowercase(Locale.ROOT)

                                capitalized = part1.toString() + lowered
                            }

                        } else {
                            // A single-char result uses the title-case form instead, so ǆ yields ǅ
                            // rather than Ǆ.
                            var titled = Character.toTitleCase(char)

                            capitalized = titled.toString()
                        }

                    } else {
                        // A first char that is not lower case passes through, so "hello" becomes
                        // "Hello" and "Hello" stays the same.
                        capitalized = char.toString()
                    }

                    builder.append(capitalized)

                    var rest = string.substring(1)

                    builder.append(rest)

                    string = builder.toString()
                }

                return string
            }
        }
    }

    companion object {
        @JvmField
        val HEX_BYTE = TextTransform(0)

        @JvmField
        val CAPITALIZE = TextTransform(1)
    }
}
