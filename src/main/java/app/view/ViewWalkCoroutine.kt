/*
 * Supplies the bodies for sequence builders and pointer-input loops, with the variant choosing the
 * behaviour and how the single input is cast. walk yields a view followed by what ConsentLoader
 * produces over an IndexIterator of its children, or one first-column string per cursor row. track
 * either waits for the pointer to lift or records in TouchState the id and position of a pressed
 * pointer. It keeps doing so until no pointer is pressed.
 */
package app.view

import android.database.Cursor
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerInputChange
import gesture.TouchState

class ViewWalkCoroutine(private val input: Any, private val variant: Int) {

    // Variant 0 walks a view and its descendants, variant 1 the first column of a cursor.
    suspend fun SequenceScope<Any?>.walk() {
        when (variant) {
            0 -> {
                val view = input as View
                yield(view)
                if (view is ViewGroup) {
                    val descendants = ConsentLoader(IndexIterator(view, 0))
                    yieldAll(descendants)
                }
            }
            else -> {
                val cursor = input as Cursor
                // Reading starts from the cursor's current position and ends after its last row;
                // the cursor is not closed here.
                while (cursor.moveToNext()) {
                    val stem = cursor.getString(0)
                    yield(stem)
                }
            }
        }
    }

    // Variant 2 waits for the pointer to go up, variant 3 follows the pressed pointer.
    suspend fun AwaitPointerEventScope.track(): Any? = when (variant) {
        2 -> waitForUpOrCancellation(input as PointerEventPass)
        else -> {
            val touch = input as TouchState
            // With requireUnconsumed false, a down already consumed by another handler still
            // starts tracking.
            val down = awaitFirstDown(requireUnconsumed = false)
            touch.pointerId = down.id
            touch.position = down.position

            while (true) {
                val result = awaitPointerEvent()
                val all = result.changes
                // Only pressed changes are kept, so a pointer that lifted in this event drops out.
                val visible = ArrayList<PointerInputChange>(all.size)
                for (i in all) {
                    if (i.pressed) {
                        visible.add(i)
                    }
                }
                var exact: PointerInputChange? = null
                for (change in visible) {
                    if (change.id == touch.pointerId) {
                        exact = change
                        break
                    }
                }
                // The tracked pointer is kept while it stays pressed; otherwise the first pressed
                // pointer takes over, e.g. if A lifts while B is down, B's id and position are
                // stored.
                val selected = exact ?: visible.firstOrNull()
                if (selected != null) {
                    touch.pointerId = selected.id
                    touch.position = selected.position
                }
                if (visible.isEmpty()) {
                    // Once every pointer has lifted, the id is reset and the loop ends, with the
                    // last position left in place.
                    touch.pointerId = PointerId(-1L)
                    break
                }
            }
            // Variant 3 returns Unit; variant 2 returns the up change, or null when the gesture is
            // cancelled.
            Unit
        }
    }
}
