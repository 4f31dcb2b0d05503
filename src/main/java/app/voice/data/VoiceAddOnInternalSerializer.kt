/*
 * Serializer for VoiceAddOnInternal as a three-element structure: a voice string, then expressions
 * and extras lists whose serializers come from VoiceAddOnInternal.lazySerializers at indices 1 and
 * 2. Decoding accepts the elements in any order and sets bits 1, 2 and 4 as each one arrives.
 * After endStructure it requires all three before building the object. Serialization writes the
 * three elements in index order and reuses the same lazy serializers, so reading and writing agree
 * on the list encoding.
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
internal object VoiceAddOnInternalSerializer: GeneratedSerializer<VoiceAddOnInternal> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.example.avozdazueira.staticData.VoiceAddOnInternal") {
            // The indices declared here (0 for voice, 1 for expressions, 2 for extras) are the
            // ones that decodeElementIndex returns and that the when branches below match.
            element("voice", String.serializer().descriptor)
            element("expressions", VoiceAddOnInternal.lazySerializers[1].value.descriptor)
            element("extras", VoiceAddOnInternal.lazySerializers[2].value.descriptor)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), VoiceAddOnInternal.lazySerializers[1].value, VoiceAddOnInternal.lazySerializers[2].value)

    override fun deserialize(decoder: Decoder): VoiceAddOnInternal {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
        var voice_local: String?
        var expressions_local: List<String>?
        var extras_local: List<String>?
        var flag = true
        var bitMask = 0
        voice_local = null
        expressions_local = null
        extras_local = null
        while (flag) {
            val decodeElementIndex = composite.decodeElementIndex(desc)
            when (decodeElementIndex) {
                -1 -> flag = false
                0 -> {
                    voice_local = composite.decodeStringElement(desc, 0); bitMask = bitMask or 1
                }

                1 -> {
                    // The value already decoded for this element is passed back in as
                    // previousValue, so a repeated key reaches the list serializer along with what
                    // was read before.
                    expressions_local = composite.decodeSerializableElement(
                        desc,
                        1,
                        VoiceAddOnInternal.lazySerializers[1].value,
                        expressions_local
                    ); bitMask = bitMask or 2
                }

                2 -> {
                    extras_local = composite.decodeSerializableElement(
                        desc,
                        2,
                        VoiceAddOnInternal.lazySerializers[2].value,
                        extras_local
                    ); bitMask = bitMask or 4
                }

                else -> throw SerializationException("An unknown field for index $decodeElementIndex")
            }
        }
        composite.endStructure(desc)
        // All three elements are required
        if (7 != (bitMask and 7)) {
            // Example: a payload with voice and extras but no expressions ends with bitMask = 1 or
            // 4 = 5; 5 and 7 = 5, which is not 7, so the exception reports expressions as missing.
            throwMissingFieldException(bitMask, 7, desc)
        }
        // This line is reached only when all three bits are set, so every local is non-null.
        return VoiceAddOnInternal(voice_local!!, expressions_local!!, extras_local!!)
    }

    override fun serialize(encoder: Encoder, value: VoiceAddOnInternal) {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        composite.encodeStringElement(desc, 0, value.voice)
        composite.encodeSerializableElement(desc, 1, VoiceAddOnInternal.lazySerializers[1].value, value.expressions)
        composite.encodeSerializableElement(desc, 2, VoiceAddOnInternal.lazySerializers[2].value, value.extras)
        composite.endStructure(desc)
    }
}
