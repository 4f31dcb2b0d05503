/*
 * Starts one of four pointer-input loops, picked by kind: drag detection that drives selection
 * toggling, two scroll handlers, and an IntegrityCheckEffect run through withContext. The two
 * captured objects hold the state that loop needs and are cast per kind. Each branch returns the
 * suspension marker unchanged when the inner call suspends, and Unit once it finishes, so the
 * caller can tell which happened.
 */
package app.compose.actions;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import app.auth.IntegrityCheckEffect;
import app.speech.FlagState;
import app.speech.MutableState;
import app.tasks.PointerInputScope;
import app.tasks.TaskHandler;

import collect.ContentCollector;

import app.coroutines.Continuation;

import coroutines.CoroutineLauncher;

import gestures.DragGestures;
import gestures.Scroller;

import inspect.Inspector;

import intrinsics.CoroutineSingletons;

import lang.Unit;

import scrollbar.ErrorHandler;
import scrollbar.ScrollbarState;

import state.ItemState;
import state.Mapper;
import state.ScrollAnchor;
import state.ScrollPosition;

import styles.TextStyle;

import text.TextMeasurer;

public final class PointerInputHandler implements PointerInputEventHandler
{
    public final int kind;
    public final Object first;
    public final Object second;
    
    public PointerInputHandler(final int kind, final Object first, final Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
    
    @Override
    public final Object invoke(final PointerInputScope pointerInputScope, final Continuation continuation) {
        switch (this.kind) {
            case 0: {
                final MutableState mutableState = (MutableState)this.first;
                final FlagState flagState = (FlagState)this.second;
                // Builds a kind 0 DragOffsetHandler, so each gesture flips or clears the selection
                // of the item in flagState, depending on the boolean in mutableState.
                final Object result = DragGestures.detect(pointerInputScope, new DragOffsetHandler(mutableState, flagState), continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            // Any kind other than 0, 1 and 2 scrolls through an ErrorHandler built from the
            // position and anchor.
            default: {
                final ScrollPosition scrollPosition = (ScrollPosition)this.first;
                final ScrollAnchor scrollAnchor = (ScrollAnchor)this.second;
                final Object result = Scroller.handle(pointerInputScope, new ErrorHandler(scrollPosition, scrollAnchor, null, 1), continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 2: {
                // Kind 2 requires the scope to be a TaskHandler. Another scope type throws
                // ClassCastException, and a null scope fails at getClass.
                final TaskHandler taskHandler = (TaskHandler)pointerInputScope;
                taskHandler.getClass();
                final TextStyle textStyle = Inspector.of(taskHandler).textStyle;
                // The measurer is rebuilt from the scope's current text style each time this
                // handler starts.
                final TextMeasurer textMeasurer = new TextMeasurer(textStyle);
                final Mapper mapper = (Mapper)this.first;
                final ScrollbarState scrollbarState = (ScrollbarState)this.second;
                final Object result = Scroller.handle(pointerInputScope, new ContentCollector(mapper, textMeasurer, scrollbarState, null), continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 1: {
                final ScrollbarState scrollbarState = (ScrollbarState)this.first;
                final ItemState itemState = (ItemState)this.second;
                // Runs the effect with the scope, scrollbar state and item state. Unlike the other
                // branches, it goes through withContext rather than a gesture helper.
                final Object withContext = CoroutineLauncher.withContext(new IntegrityCheckEffect(pointerInputScope, scrollbarState, itemState, null), continuation);
                if (withContext != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return Unit.INSTANCE;
                }
                return withContext;
            }
        }
    }
}
