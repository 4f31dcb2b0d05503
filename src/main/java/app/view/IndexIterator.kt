/*
 * Iterates one of several sources, chosen by kind, and returns each element as Any?. The sources
 * are view children, object arrays, an ElementBuffer, primitive arrays read as unsigned values, or
 * an AbstractList. pos is the single cursor and counts up for every kind except the ElementBuffer,
 * where it counts down. Only view children support remove.
 */
package app.view

import android.view.ViewGroup
import java.util.NoSuchElementException
import buffers.ElementBuffer

class IndexIterator : MutableIterator<Any?> {
    val source: Any
    val kind: Int
    var pos: Int = 0

    constructor(source: Any, kind: Int) { this.kind = kind; this.source = source }

    /**
     * Example: count 3 sets pos to 3, so next reads index 0, then 1, then 2, and hasNext fails
     * once pos reaches 0.
     */
    constructor(cs: ElementBuffer) { kind = 2; source = cs; pos = cs.count }

    constructor(array: Array<out Any?>) { kind = 1; source = array }

    override fun hasNext(): Boolean = when(kind) {
        5 -> pos < (source as LongArray).size
        3 -> pos < (source as ByteArray).size
        6 -> pos < (source as ShortArray).size
        4 -> pos < (source as IntArray).size
        2 -> pos > 0
        1 -> pos < (source as Array<*>).size
        0 -> pos < (source as ViewGroup).childCount
        else -> pos < (source as AbstractList<*>).size
    }
    override fun next(): Any? = when(kind) {
        // pos counts down from the element count, so elements come out front to back
        2 -> { val cs = (source as ElementBuffer); val k = cs.count - pos--; cs.elements[k] }
        // Indexing past the end is caught and pos is put back to the array size, so the error
        // comes out as NoSuchElementException.
        1 -> { try { (source as Array<*>)[pos++] } catch (e: ArrayIndexOutOfBoundsException) { pos-- ; throw NoSuchElementException(e.message) } }
        5 -> { if (pos >= (source as LongArray).size) throw NoSuchElementException(pos.toString()); val ts = (source as LongArray)[pos++]; ts.toULong() }
        // Each value keeps its bit pattern as an unsigned type, so a byte of -1 is returned as
        // UByte 255.
        3 -> { if (pos >= (source as ByteArray).size) throw NoSuchElementException(pos.toString()); val ts = (source as ByteArray)[pos++]; ts.toUByte() }
        6 -> { if (pos >= (source as ShortArray).size) throw NoSuchElementException(pos.toString()); val ts = (source as ShortArray)[pos++]; ts.toUShort() }
        4 -> { if (pos >= (source as IntArray).size) throw NoSuchElementException(pos.toString()); val ts = (source as IntArray)[pos++]; ts.toUInt() }
        // getChildAt gives null past the last child, which surfaces here as
        // IndexOutOfBoundsException.
        0 -> (source as ViewGroup).getChildAt(pos++) ?: throw IndexOutOfBoundsException()
        else -> { if (hasNext()) (source as AbstractList<*>)[pos++] else throw NoSuchElementException() }
    }
    override fun remove() = when(kind) {
        // Removes the child that next returned last and steps pos back, so the following child is
        // not skipped.
        0 -> (source as ViewGroup).removeViewAt(--pos)
        else -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }
}
