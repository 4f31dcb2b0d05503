/*
 * Routes drag events through a chain of nodes, where each node forwards an event either to target,
 * a node found beneath it under the pointer, or to next. dragMoved is where target changes: it
 * hit-tests the old target, searches for a new one if needed, and sends enter, move and exit calls
 * to match the change. Later exit and drop calls then follow the stored target. reset clears both
 * links.
 */
package app.dragdrop

import app.bounds.DragAndDropBounds
import app.events.DragEventWrapper
import app.layout.LocalValueChange
import app.modifier.Node
import app.node.DragAndDropSource
import app.node.DragAndDropTarget
import app.node.TraversalUtils
import app.search.TargetSearchVisitor
import app.util.AppUtils
import kotlin.jvm.internal.Ref

class DragAndDropNode : Node(), DragAndDropTarget, DragAndDropSource {

    /**
     * Set only by dragMoved; cleared by dragExited and reset.
     */
    var target: DragAndDropNode? = null

    var next: DragAndDropNode? = null

    override val localValue: Any
        get() = DragAndDropTraversalKey

    override fun onLocalChanged(value: LocalValueChange) {
        // dont do anything with local changes
    }

    override fun setLastPosition(position: Long) {
        lastPosition = position
    }

    private var lastPosition: Long = 0L

    override fun reset() {
        next = null
        target = null
    }

    fun dragExited(event: DragEventWrapper) {
        next?.dragExited(event)
        target?.dragExited(event)
        target = null
    }

    fun dragStarted(event: DragEventWrapper) {
        // Start and enter go to next when it exists and otherwise to target, never to both.
        if (next == null) target?.dragStarted(event) else next?.dragStarted(event)
    }

    fun dragMoved(event: DragEventWrapper) {
        val previousTarget = target
        // The previous target is kept only while its bounds still contain the event position;
        // otherwise a search runs when the flag allows it.
        var currentTarget = if (
            previousTarget != null &&
            DragAndDropBounds.contains(previousTarget, AppUtils.dragEventPosition(event))
        ) previousTarget else null

        // Otherwise look for a target below this node under the event position.
        if (currentTarget == null && ComposeFlags.targetSearchEnabled) {
            val found = Ref.ObjectRef<DragAndDropTarget?>()
            TraversalUtils.traverse(this, TargetSearchVisitor(found, this, event, 7))
            // The search result is cast to DragAndDropNode, so a found target of any other type
            // fails here.
            currentTarget = found.element as DragAndDropNode?
        }
        // Example: target A, pointer moves onto B, so B gets enter then move, A gets exit, and
        // target becomes B; with no old target, next is exited instead, and with no new one, next
        // is entered.
        if (currentTarget != null && previousTarget == null) {
            currentTarget.dragEntered(event)
            currentTarget.dragMoved(event)
            next?.dragExited(event)
        } else if (currentTarget == null && previousTarget != null) {
            next?.dragEntered(event)
            next?.dragMoved(event)
            previousTarget.dragExited(event)
        } else if (currentTarget != previousTarget) {
            currentTarget?.dragEntered(event)
            currentTarget?.dragMoved(event)
            previousTarget?.dragExited(event)
        } else {
            // dragMoved returns Unit, so the elvis only reaches next when there is no current
            // target.
            currentTarget?.dragMoved(event) ?: next?.dragMoved(event)
        }
        target = currentTarget
    }

    fun dragEntered(event: DragEventWrapper) {
        if (next == null) target?.dragEntered(event) else next?.dragEntered(event)
    }

    fun onDropped(event: DragEventWrapper): Boolean {
        return if (target == null) {
            // A drop goes to target if one is set, else to next, and yields false when neither
            // exists.
            next?.onDropped(event) ?: false
        } else {
            target!!.onDropped(event)
        }
    }
}
