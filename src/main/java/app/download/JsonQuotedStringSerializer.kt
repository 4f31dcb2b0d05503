package app.download

import android.os.Build

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonTransformingSerializer
import kotlinx.serialization.json.JsonUnquotedLiteral
import kotlinx.serialization.json.jsonPrimitive
import org.apache.commons.text.StringEscapeUtils

/**
 * Serializes text as a raw JSON literal, bypassing the default string escaping.
 */
internal object JsonQuotedStringSerializer : JsonTransformingSerializer<String>(String.serializer()) {
    override fun transformSerialize(element: JsonElement): JsonElement {

        // Below API level 24 the element is passed through unchanged
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return element
        }

        val content = element.jsonPrimitive.content
        // Quotes are added here because an unquoted literal is emitted without any.
        val contentWithQuotes = "\"${StringEscapeUtils.escapeJson(content)}\""

        // Emitted verbatim, so the escaped and quoted text is written as is
        return JsonUnquotedLiteral(contentWithQuotes)
    }
}
