/*
 * Bridges Android view drag callbacks to a tree of drag-and-drop nodes rooted at root. A start
 * event runs an enter traversal over the tree and then notifies every entry in targets. Drop,
 * entry, exit and location events are handed to root, which routes them down its target and next
 * links. An end event runs an end traversal and empties targets, so the list only lives for one
 * drag.
 */
package app.dragdrop

import android.view.DragEvent
import android.view.View
import androidx.compose.ui.draganddrop.`AndroidDragAndDropManager$modifier$1`
import app.collection.DragTargetList
import app.events.DragEventWrapper
import app.node.TraversalAction
import app.node.TraversalUtils
import app.traversal.DragEndTraversal
import app.traversal.DragEnterTraversal
import kotlin.jvm.internal.Ref

class DragAndDropListener : View.OnDragListener, DragAndDropManager {

    /**
     * The root starts with a last position of 0 before any event arrives.
     */
    val root = DragAndDropNode().apply {
        setLastPosition(0L)
    }
    val targets = DragTargetList(0)
    val modifier = `AndroidDragAndDropManager$modifier$1`(this)

    override fun onDrag(view: View, event: DragEvent): Boolean {
        val dragEvent = DragEventWrapper(event, 20)
        when (event.action) {
            DragEvent.ACTION_DRAG_STARTED -> {
                val result = Ref.BooleanRef()
                val traversal = DragEnterTraversal(dragEvent, root, result)
                // The traversal is applied to root itself first, and the subtree walk runs only
                // when that call returns ContinueTraversal, so a root that stops the walk keeps
                // every descendant from being visited.
                if (traversal(root) == TraversalAction.ContinueTraversal) {
                    TraversalUtils.traverse(root, traversal)
                }
                targets.forEach { it.dragStarted(dragEvent) }
                // The answer to DRAG_STARTED is whatever the enter traversal stored in result,
                // which starts false; Android delivers further events for this drag only if it is
                // true.
                return result.element
            }
            DragEvent.ACTION_DROP -> {
                return root.onDropped(dragEvent)
            }
            DragEvent.ACTION_DRAG_ENTERED -> {
                root.dragEntered(dragEvent)
            }
            DragEvent.ACTION_DRAG_EXITED -> {
                root.dragExited(dragEvent)
            }
            DragEvent.ACTION_DRAG_LOCATION -> {
                root.dragMoved(dragEvent)
            }
            DragEvent.ACTION_DRAG_ENDED -> {
                val traversal = DragEndTraversal(dragEvent, 20)
                if (traversal(root) == TraversalAction.ContinueTraversal) {
                    TraversalUtils.traverse(root, traversal)
                }
                // Clearing after the end traversal means the next drag starts with no targets left
                // over from this one.
                targets.clear()
            }
        }
        // Entered, exited, location, ended and unrecognised actions all report false; only start
        // and drop return a computed answer.
        return false
    }
}
