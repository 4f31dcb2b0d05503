/*
 * Wraps many small bodies in one Function1 and picks the body from the kind fixed at construction.
 * Some bodies change the receiver passed in and return Unit. These receivers are a descriptor
 * builder, a task handler, property receivers and a keyframes config. Others test or format their
 * input. Most of the later kinds rebuild style, geometry, color or measure values from saved
 * lists, using the restore functions in Savers. The class itself keeps no mutable state, so one
 * instance can be invoked any number of times.
 */
package app.plugin

import app.animation.KeyframesConfig
import app.client.ClientHolder
import app.codec.LayoutScope
import app.codec.MarkerItem
import app.codec.RangeFunctions
import app.codec.Savers
import app.codec.Span
import app.codec.StyleEntry
import app.codec.StyleItem
import app.codec.StyleSet
import app.codec.TextRange
import app.codec.TextRangeUtils
import app.collection.EmptyItems
import app.descriptor.DescriptorBuilder
import app.easing.Easings
import app.geometry.FloatPair
import app.geometry.FloatStyle
import app.geometry.IntStyle
import app.geometry.LongPair
import app.graphics.ColorEffect
import app.graphics.ColorFunctions
import app.graphics.ColorValue
import app.helpers.Helpers
import app.layout.LayoutCode
import app.node.NodeScope
import app.point.Point
import app.properties.PropertyExtensions
import app.properties.PropertyKey
import app.properties.PropertyKeys
import app.properties.PropertyReceiver
import app.reflect.ClassRef
import app.registry.Repository
import app.serial.ClassSerializer
import app.serial.DescribedSerializer
import app.serializers.SerializerWrappers
import app.task.TaskHandler
import app.units.Measure
import app.units.MeasureType
import app.widget.Anchor
import app.widget.Visibility
import app.widget.WidgetDefaults
import app.widget.WidgetTheme

/** Runs one of several small lambda bodies, chosen by [kind]. */
class SwitchFunction(val kind: Int) : Function1<Any?, Any?> {

    /**
     * Builds a kind 2 instance, whose body replaces the builder's items with EmptyItems.instance.
     */
    constructor(serializer: DescribedSerializer) : this(2)

    /**
     * Each branch casts input to the type it expects, so passing the wrong type throws
     * ClassCastException. Branches that only change the receiver return Unit.
     */
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                input as ClientHolder
                return Unit
            }
            1 -> {
                return Unit
            }
            2 -> {
                val builder = input as DescriptorBuilder
                builder.items = EmptyItems.instance
                return Unit
            }
            3 -> {
                val type = input as ClassRef
                val serializer = Helpers.findSerializer(type)

                // A serializer found by Helpers.findSerializer wins. Otherwise a ClassSerializer
                // is built only when Repository.isSupported accepts the type, and null is returned
                // otherwise.
                return serializer ?: if (Repository.isSupported(type)) ClassSerializer(type) else null
            }
            4 -> {
                val type = input as ClassRef
                var serializer = Helpers.findSerializer(type)
                if (serializer == null) serializer = if (Repository.isSupported(type)) ClassSerializer(type) else null
                // Uses the same lookup as kind 3 but wraps any result in
                // SerializerWrappers.nullable. A failed lookup still returns null.
                return serializer?.let { SerializerWrappers.nullable(it) }
            }
            5 -> {
                val handler = input as TaskHandler
                // Shifting the packed size right by 32 keeps its upper half, so a packed value of
                // 0x000000C8_00000064 stores 200 under Anchor.end. Anchor.start is always 0.0f.
                handler.put(Anchor.end, (handler.size().packed() shr 32).toInt())
                handler.put(Anchor.start, 0.0f)
                return Unit
            }
            6 -> {
                PropertyExtensions.assign(input as PropertyReceiver, 0)
                return Unit
            }
            7 -> {
                PropertyExtensions.assign(input as PropertyReceiver, 0)
                return Unit
            }
            8 -> {
                PropertyExtensions.mark(input as PropertyReceiver)
                return Unit
            }
            9 -> {
                PropertyExtensions.assign(input as PropertyReceiver, 0)
                return Unit
            }
            10 -> {
                val visibility = input as Visibility
                val elevation = WidgetDefaults.elevation
                // Returns true whatever visibility is passed.
                return true
            }
            11 -> {
                PropertyExtensions.mark(input as PropertyReceiver)
                return Unit
            }
            12 -> {
                val receiver = input as PropertyReceiver
                val properties = PropertyExtensions.delegatedProperties
                // Stores Unit under PropertyKeys.marker on the receiver.
                receiver.set(PropertyKeys.marker, Unit)
                return Unit
            }
            13 -> {
                val receiver = input as PropertyReceiver

                return Unit
            }
            14 -> {
                val config = input as KeyframesConfig
                // The keyframes hold each value for 1200 and move to the next within 300. The
                // value is 90 from 300 to 1500, reaches 180 at 1800 and holds to 3000, and so on
                // up to 360 from 4800 to 6000. Easing is set only on the keyframe at 300.
                config.duration = 6000
                config.at(300, 90.0f).easing = Easings.linear
                config.at(1500, 90.0f)
                config.at(1800, 180.0f)
                config.at(3000, 180.0f)
                config.at(3300, 270.0f)
                config.at(4500, 270.0f)
                config.at(4800, 360.0f)
                config.at(6000, 360.0f)
                return Unit
            }
            15 -> {
                val receiver = input as PropertyReceiver
                val properties = PropertyExtensions.delegatedProperties
                val flagKey: PropertyKey = PropertyKeys.flag
                val property = PropertyExtensions.delegatedProperties[5]
                // Sets PropertyKeys.flag to true on the receiver.
                flagKey.setValue(receiver, true)
                return Unit
            }
            16 -> {
                val scope = input as NodeScope
                return Unit
            }
            17 -> {
                val scope = input as LayoutScope
                val shape = WidgetTheme.shape
                return Unit
            }
            18 -> {
                // Returns false only for a MarkerItem and true for every other StyleItem.
                return !((input as StyleItem) is MarkerItem)
            }
            19 -> {
                val span = input as Span
                // Formats a half-open range, so start 2 and end 5 give "[2, 5)".
                return "[" + span.start + ", " + span.end + ")"
            }
            20 -> {
                // Expects at least four entries, one per style slot. A false or null entry gives a
                // null slot, and any other entry is restored through Savers.itemSaver. A shorter
                // list throws IndexOutOfBoundsException.
                val list = input as List<Any?>
                val first = list[0]
                val restore = Savers.itemSaver.restore as Function1<Any?, Any?>
                val style1 =
                    if (first == false || first == null) null
                    else restore(first) as StyleEntry
                val second = list[1]
                val style2 =
                    if (second == false || second == null) null
                    else restore(second) as StyleEntry
                val third = list[2]
                val style3 =
                    if (third == false || third == null) null
                    else restore(third) as StyleEntry
                val fourth = list[3]
                val style4 =
                    if (fourth == false || fourth == null) null
                    else restore(fourth) as StyleEntry
                return StyleSet(style1, style2, style3, style4)
            }
            21 -> {
                val list = input as List<Any?>
                val second = list[1]
                val listSaver = Savers.listSaver
                // The second entry is optional: false or null give null items, and anything else
                // is restored through Savers.listSaver.
                val items =
                    if (second == false || second == null) null
                    else (listSaver.restore as Function1<Any?, Any?>)(second) as List<Any>?
                val first = list[0]
                // The first entry must be the String text, or the cast throws.
                val text = first as String

                return TextRange(items, text)
            }
            22 -> {
                val int = input as Int
                return IntStyle(int)
            }
            23 -> {
                // Each element may be any Number and is converted to Float, so [1, 2.5] gives
                // FloatPair(1.0f, 2.5f).
                val list = input as List<Number>
                val float1 = list[0].toFloat()
                val float2 = list[1].toFloat()
                return FloatPair(float1, float2)
            }
            24 -> {
                val list = input as List<Any?>
                val companion = LongPair.Companion
                val first = list[0]
                val types = Measure.types
                val restore = Savers.unitSaver.restore
                // Both entries must be non-null saved measures restored by Savers.unitSaver. A
                // null entry reaches !! and throws NullPointerException.
                val firstMeasure = if (first != null) restore(first) as Measure else null
                val float11 = firstMeasure!!.packed
                val second = list[1]
                val secondMeasure = if (second != null) restore(second) as Measure else null
                val float22 = secondMeasure!!.packed

                return LongPair(float11, float22)
            }
            25 -> {
                val companion = LayoutCode.Companion
                val int = input as Int


                return LayoutCode(int)
            }
            26 -> {
                val float = input as Float

                return FloatStyle(float)
            }
            27 -> {
                val list = input as List<Any?>
                val start = list[0] as Int
                val end = list[1] as Int
                // Both entries must be Int. They are combined by RangeFunctions.pack before being
                // wrapped in TextRangeUtils.
                val packed = RangeFunctions.pack(start, end)

                return TextRangeUtils(packed)
            }
            28 -> {
                val list = input as List<Any?>
                val companion = ColorEffect.Companion
                val first = list[0]
                val flags = ColorValue.flags
                // false maps to the unset ColorValue, an Int is read as ARGB through
                // ColorFunctions.fromArgb, and null leaves no color.
                val color =
                    if (first != null) {
                        if (first == false) {
                            val unset = ColorValue.unset
                            ColorValue(unset)
                        } else {
                            val packed = ColorFunctions.fromArgb(first as Int)
                            ColorValue(packed)
                        }
                    } else {
                        null
                    }
                // A null first entry throws NullPointerException here, so the color slot must hold
                // false or an Int.
                val float1 = color!!.value
                val second = list[1]
                val offsetSaver = Savers.offsetSaver
                // The second entry is restored as a Point through Savers.offsetSaver and must be
                // non-null.
                val point = if (second != null) offsetSaver.restore(second) as Point else null
                val float2 = point!!.packed
                val third = list[2]
                // The third entry must already be a boxed Float; an Int there fails the cast.
                val float = third as Float

                return ColorEffect(float1, float2, float)
            }
            else -> {
                // Handles every kind outside 0..28. The input false gives a Measure built from
                // Measure.empty. Otherwise the input must be a list of a Float value and a
                // MeasureType.
                val measure: Measure
                if (input == false) {
                    val empty = Measure.empty
                    measure = Measure(empty)
                } else {
                    val list = input as List<Any?>
                    val first = list[0]
                    val float1 = first as Float
                    val second = list[1]
                    val type = second as MeasureType
                    val float2 = type.bits
                    // The type's bits go first and the value second, so [2.0f, type] calls
                    // measureOf(type.bits, 2.0f).
                    val packed = Helpers.measureOf(float2, float1)
                    measure = Measure(packed)
                }
                return measure
            }
        }
    }
}
