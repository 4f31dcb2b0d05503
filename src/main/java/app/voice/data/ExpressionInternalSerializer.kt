/*
 * Hand-written kotlinx.serialization serializer that turns ExpressionInternal into a two-element
 * structure, a category string and a string list, and back. The descriptor, childSerializers and
 * both directions all take the list serializer from ExpressionInternal.lazySerializers[1], so the
 * element order of category then expressions must stay the same in all four places. Decoding
 * records which elements were seen in a bit mask and hands that mask to the ExpressionInternal
 * constructor instead of checking it here.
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

@OptIn(InternalSerializationApi::class)
internal object ExpressionInternalSerializer: GeneratedSerializer<ExpressionInternal> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.example.avozdazueira.staticData.ExpressionInternal") {
            element("category", String.serializer().descriptor)
            element("expressions", ExpressionInternal.lazySerializers[1].value.descriptor)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), ExpressionInternal.lazySerializers[1].value)

    override fun deserialize(decoder: Decoder): ExpressionInternal {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
        var category_local: String?
        var expressions_local: List<String>?
        var flag = true
        // Bit 1 marks category and bit 2 marks expressions; a payload holding only category ends
        // with bitMask = 1.
        var bitMask = 0
        category_local = null
        expressions_local = null
        while (flag) {
            val decodeElementIndex = composite.decodeElementIndex(desc)
            when (decodeElementIndex) {
                -1 -> flag = false
                0 -> {
                    category_local = composite.decodeStringElement(desc, 0); bitMask = bitMask or 1
                }

                1 -> {
                    expressions_local = composite.decodeSerializableElement(
                        desc,
                        1,
                        ExpressionInternal.lazySerializers[1].value,
                        expressions_local
                    ); bitMask = bitMask or 2
                }

                else -> throw SerializationException("An unknown field for index $decodeElementIndex")
            }
        }
        composite.endStructure(desc)
        // Elements absent from the input are still null here, and they are passed on together with
        // the mask that says which ones were read.
        return ExpressionInternal(category_local, bitMask, expressions_local)
    }

    override fun serialize(encoder: Encoder, value: ExpressionInternal) {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        composite.encodeStringElement(desc, 0, value.category)
        composite.encodeSerializableElement(desc, 1, ExpressionInternal.lazySerializers[1].value, value.expressions)
        composite.endStructure(desc)
    }
}
