/*
 * Suspend helpers that each run one step inside a coroutine: collecting a flow, storing a loaded
 * value, completing a deferred from a block, emitting an interaction, forwarding recognition
 * events, scrolling a list to a matching entry, and running drag or pointer blocks. The drag path
 * runs through runLaunchFlow, which wraps the caller's block in runWithFlag and passes it to
 * LockedMutation with the controller's lock, receiver and priority. The controller's activeState
 * is therefore raised only while that block body is executing.
 */
package app.speech

import callbacks.CallbackBlock
import entries.EntrySet
import geometry.OffsetBox
import gestures.DragAction
import gestures.DragController
import gestures.DragNode
import gestures.DragScope
import gestures.PressScope
import gestures.ScrollScope
import gestures.ScrollSession
import input.PointerChange
import interaction.ForwardingCollector
import interaction.InteractionEmitter
import interaction.InteractionEvent
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import app.voice.data.LanguageOption
import lists.ListScrollState
import loading.Loader
import lookup.IndexedItems
import lookup.Lookup
import mutex.LockedMutation
import mutex.Priority
import pointer.HandlerScope
import snapshot.FlowCollectBlock
import speech.SpeechRecognitionListener

// Collects directly when no context is given, otherwise switches to that context first.
suspend fun runCollectFlow(dispatcher: CoroutineContext, flow: Flow<Any?>, scope: StateProducerScope) {
    if (dispatcher == EmptyCoroutineContext) flow.collect(ScopeValueCollector(scope, 0)) else withContext(dispatcher, FlowCollectBlock(flow, scope, null, 9))
}

/**
 * The loaded value is written into the shared ref, so the caller reads it from result.element once
 * this returns.
 */
suspend fun runSpeak(result: Ref.ObjectRef<Any?>, loader: Loader) {
    result.element = loader.load()
}

// Completes the deferred with the block's result or with its failure.
suspend fun runRetry(deferred: CompletableDeferred<Any?>, block: suspend CoroutineScope.() -> Any?, scope: CoroutineScope) {
    // runCatching also catches CancellationException, so a cancelled block completes the deferred
    // exceptionally instead of leaving it pending.
    val result = runCatching { scope.block() }
    val error = result.exceptionOrNull()
    if (error == null) {
        // A null result still completes the deferred normally, and complete returns false without
        // effect if the deferred was already completed.
        deferred.complete(result.getOrNull())
    } else {
        deferred.completeExceptionally(error)
    }
}

suspend fun runDestroyable(emitter: InteractionEmitter, event: InteractionEvent, job: DisposableHandle?) {
    // The event is emitted before the handle is disposed, and a null handle simply skips disposal.
    emitter.emit(event)
    job?.dispose()
}

suspend fun runSpeechRecognition(listener: SpeechRecognitionListener, target: EventTarget, callback: EventCallback) {
    // Suspends for as long as the listener's event flow keeps emitting, and every event goes
    // through a ForwardingCollector holding the target and callback.
    listener.events.collect(ForwardingCollector(13, target, callback))
}

suspend fun runWithFlag(controller: DragController, block: suspend (DragScope) -> Any?, scope: DragScope) {
    val flag = controller.activeState
    flag.value = true
    // The finally resets the flag even when block throws or is cancelled, so activeState stays
    // true only while block runs.
    try {
        block(scope)
    } finally {
        flag.value = false
    }
}

suspend fun runIndexOf(items: EntrySet, value: String, listState: ListScrollState) {
    val index = Lookup.indexOf((items as IndexedItems).items(), value)
    // An index of -1 means the value is absent and nothing scrolls; the cast to IndexedItems
    // happens outside the try, so a failed cast is not swallowed.
    if (index > -1) {
        try {
            ListScrollState.scrollToIndex(listState, index)
        } catch (e: Throwable) {
            // failures are ignored
        }
    }
}

suspend fun runSelectOption(options: () -> LanguageOption, selected: () -> List<LanguageOption>, listState: ListScrollState) {
    try {
        val activeLanguage = options()
        // selected() is read twice, once to test and once to scroll, so both reads must give the
        // same order; for example, an active language at position 3 scrolls the list to 3.
        if (selected().indexOf(activeLanguage) > -1) {
            ListScrollState.scrollToIndex(listState, selected().indexOf(activeLanguage))
        }
    } catch (e: Throwable) {
        // failures are ignored
    }
}

suspend fun runLaunchFlow(controller: DragController, priority: Priority, block: suspend (DragScope) -> Any?) {
    val lock = controller.lock
    val receiver = controller.receiver
    // coroutineScope suspends until the LockedMutation work and any children it starts have
    // finished.
    coroutineScope(LockedMutation(priority, lock, { scope: DragScope -> runWithFlag(controller, block, scope) }, receiver, null))
}

suspend fun runStartListening(action: DragAction, node: DragNode, scope: HandlerScope) {
    action.invoke(CallbackBlock(14, scope, node))
}

suspend fun runCollectLatest(action: DragAction, session: ScrollSession, scope: ScrollScope) {
    action.invoke(CallbackBlock(15, scope, session))
}

suspend fun runLoop(session: ScrollSession, body: suspend (ScrollScope) -> Any?, scope: DragScope) {
    // The session records the drag scope before body starts, while body itself receives the
    // session's scroll scope.
    session.dragScope = scope
    body(session.scrollScope)
}

suspend fun runDispatchButtons(block: suspend (PressScope, OffsetBox) -> Any?, scope: PressScope, change: PointerChange) {
    // Only the pointer position is passed on, wrapped in an OffsetBox.
    block(scope, OffsetBox(change.position))
}

suspend fun runFinish(job: Job, block: suspend CoroutineScope.() -> Any?, scope: CoroutineScope) {
    // block starts only after job finishes, whether normally, by failure or by cancellation; join
    // throws if the calling coroutine is cancelled.
    job.join()
    scope.block()
}
