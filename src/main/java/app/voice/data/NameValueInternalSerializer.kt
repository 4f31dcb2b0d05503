/*
 * Serializer for NameValueInternal as a structure of two strings, with name at index 0 and value
 * at index 1. Deserialization loops over element indices in whatever order the decoder yields them
 * and sets one bit per element read. After endStructure it rejects input that lacks either field.
 * Serialization writes both strings in index order.
 */
package app.voice.data

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object NameValueInternalSerializer: GeneratedSerializer<NameValueInternal> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.example.avozdazueira.staticData.NameValueInternal") {
            element("name", String.serializer().descriptor)
            element("value", String.serializer().descriptor)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            String.serializer()
        )
    }

    override fun deserialize(decoder: Decoder): NameValueInternal {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
        var name_local: String?
        var value_local: String?
        var flag = true
        var bitMask = 0
        name_local = null
        value_local = null
        // decodeElementIndex returns -1 once the structure has no more elements, which ends the
        // loop; any index outside 0..1 throws.
        while (flag) {
            val decodeElementIndex = composite.decodeElementIndex(desc)
            when (decodeElementIndex) {
                -1 -> flag = false
                0 -> {
                    name_local = composite.decodeStringElement(desc, 0); bitMask = bitMask or 1
                }

                1 -> {
                    value_local = composite.decodeStringElement(
                        desc,
                        1
                    ); bitMask = bitMask or 2
                }

                else -> throw SerializationException("An unknown field for index $decodeElementIndex")
            }
        }
        composite.endStructure(desc)
        // Both elements are required
        if (3 != (bitMask and 3)) {
            // Example: input with only name gives bitMask = 1, and 1 and 3 = 1, which differs from
            // 3, so this throws and reports the missing value field.
            throwMissingFieldException(bitMask, 3, desc)
        }
        // The mask check guarantees that both locals were assigned, so these non-null assertions
        // cannot fail here.
        return NameValueInternal(name_local!!, value_local!!)
    }

    override fun serialize(encoder: Encoder, value: NameValueInternal) {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        composite.encodeStringElement(desc, 0, value.name)
        composite.encodeStringElement(desc, 1, value.value)
        composite.endStructure(desc)
    }
}
