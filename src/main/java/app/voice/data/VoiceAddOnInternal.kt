package app.voice.data

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

/** A voice's add-on file: the expressions and extras that voice can say. */
@Serializable(with = VoiceAddOnInternalSerializer::class)
internal data class VoiceAddOnInternal(
    val voice: String,
    val expressions: List<String>,
    val extras: List<String>,
) {
    companion object {
        /** The list serializers of elements 1 and 2, made on first use. */
        val lazySerializers: Array<Lazy<KSerializer<List<String>>>> =
            Array(3) { lazy { ListSerializer(String.serializer()) } }
    }
}
