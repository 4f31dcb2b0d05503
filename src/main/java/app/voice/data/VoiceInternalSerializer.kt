/*
 * Serializer for VoiceInternal as a structure of name and value strings plus an integer engine
 * field. Unlike Voice, which holds a VoiceEngine object, this form carries only an Int. Decoding
 * collects the fields in any order with one bit per field, and after endStructure it throws unless
 * all three were read. Encoding writes the fields in index order.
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
internal object VoiceInternalSerializer: GeneratedSerializer<VoiceInternal> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.example.avozdazueira.staticData.VoiceInternal") {
            element("name", String.serializer().descriptor)
            element("value", String.serializer().descriptor)
            // The engine element is a plain Int, not a nested structure.
            element("engine", Int.serializer().descriptor)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            String.serializer(),
            Int.serializer()
        )
    }

    override fun deserialize(decoder: Decoder): VoiceInternal {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
        var name_local: String?
        var value_local: String?
        var engine_local: Int
        var flag = true
        var bitMask = 0
        name_local = null
        value_local = null
        // An Int cannot be null, so this starts at 0. Only the mask shows whether engine was
        // actually read, because a decoded 0 looks the same.
        engine_local = 0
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

                2 -> {
                    engine_local = composite.decodeIntElement(desc, 2); bitMask = bitMask or 4
                }

                else -> throw SerializationException("An unknown field for index $decodeElementIndex")
            }
        }
        composite.endStructure(desc)
        // All three elements are required
        if (7 != (bitMask and 7)) {
            // Example: name and engine but no value give bitMask = 1 or 4 = 5, and 5 != 7, so
            // decoding stops here before the non-null assertions.
            throwMissingFieldException(bitMask, 7, desc)
        }
        return VoiceInternal(name_local!!, value_local!!, engine_local)
    }

    override fun serialize(encoder: Encoder, value: VoiceInternal) {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        composite.encodeStringElement(desc, 0, value.name)
        composite.encodeStringElement(desc, 1, value.value)
        // Written with encodeIntElement to match decodeIntElement at index 2.
        composite.encodeIntElement(desc, 2, value.engine)
        composite.endStructure(desc)
    }
}
