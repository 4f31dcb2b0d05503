package app.voice.data

import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

/** A category of `R.raw.expressions` with the expressions under it. */
@Serializable(with = ExpressionInternalSerializer::class)
internal data class ExpressionInternal(val category: String, val expressions: List<String>) {
    /** As the serializer decodes it: seen has bit 1 for category and bit 2 for expressions. */
    constructor(category: String?, seen: Int, expressions: List<String>?) : this(
        category ?: throw MissingFieldException("category", "ExpressionInternal"),
        if (seen and 2 != 0) expressions!! else throw MissingFieldException("expressions", "ExpressionInternal"),
    )

    companion object {
        val lazySerializers: Array<Lazy<KSerializer<List<String>>>> =
            Array(2) { lazy { ListSerializer(String.serializer()) } }
    }
}
