/*
 * Releases a captured resource inside a two-argument coroutine body that takes a scope and a
 * continuation. Every kind does the same work, a call to release(0) on the source; the kind
 * survives only through create, which makes a fresh instance for a new continuation. invoke builds
 * that instance and runs its body once straight away. Because the body never suspends, invoke
 * always returns Unit.
 */
package app.compose.actions;

import app.coroutines.Continuation;

import coroutines.CoroutineScope;

import functions.Function2;

import lang.CoroutineUtils;
import lang.Unit;

import resources.Releasable;

import suspending.SuspendLambda;

public final class SuspendingAction extends SuspendLambda implements Function2
{
    public final int kind;
    public final Releasable source;
    
    public SuspendingAction(final Releasable releasable, final Continuation continuation, final int n) {
        super(2, continuation);
        this.kind = n;
        this.source = releasable;
    }
    
    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        switch (this.kind) {
            default: {
                // Kinds outside 0 to 2 become 3 in the copy, which still takes this same default
                // path.
                return new SuspendingAction(this.source, continuation, 3);
            }
            case 2: {
                return new SuspendingAction(this.source, continuation, 2);
            }
            case 1: {
                return new SuspendingAction(this.source, continuation, 1);
            }
            case 0: {
                return new SuspendingAction(this.source, continuation, 0);
            }
        }
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        final int kind = this.kind;
        final CoroutineScope coroutineScope = (CoroutineScope)o;
        final Continuation continuation = (Continuation)o2;
        switch (kind) {
            default: {
                // The scope argument is passed to create but not kept; only the source and the
                // continuation carry over.
                final SuspendingAction action = (SuspendingAction)this.create(coroutineScope, continuation);
                final Unit unit = Unit.INSTANCE;
                // The body's result is discarded and Unit returned, which matches because
                // invokeSuspend returns Unit on every path.
                action.invokeSuspend(unit);
                return unit;
            }
            case 2: {
                final SuspendingAction action = (SuspendingAction)this.create(coroutineScope, continuation);
                final Unit unit = Unit.INSTANCE;
                action.invokeSuspend(unit);
                return unit;
            }
            case 1: {
                final SuspendingAction action = (SuspendingAction)this.create(coroutineScope, continuation);
                final Unit unit = Unit.INSTANCE;
                action.invokeSuspend(unit);
                return unit;
            }
            case 0: {
                final SuspendingAction action = (SuspendingAction)this.create(coroutineScope, continuation);
                final Unit unit = Unit.INSTANCE;
                action.invokeSuspend(unit);
                return unit;
            }
        }
    }
    
    // Releases the source and ignores any failure while doing so.
    @Override
    public final Object invokeSuspend(final Object o) {
        switch (this.kind) {
            default: {
                // The resume value goes through throwOnFailure before the try block, so anything
                // it throws is not swallowed and the release is not attempted.
                CoroutineUtils.throwOnFailure(o);
                try {
                    // A normal return and a caught Throwable both yield Unit, so callers cannot
                    // tell whether the release succeeded.
                    this.source.release(0);
                    return Unit.INSTANCE;
                }
                catch (final Throwable t) {
                    return Unit.INSTANCE;
                }
            }
            case 2: {
                CoroutineUtils.throwOnFailure(o);
                try {
                    this.source.release(0);
                    return Unit.INSTANCE;
                }
                catch (final Throwable t2) {
                    return Unit.INSTANCE;
                }
            }
            case 1: {
                CoroutineUtils.throwOnFailure(o);
                try {
                    this.source.release(0);
                    return Unit.INSTANCE;
                }
                catch (final Throwable t3) {
                    return Unit.INSTANCE;
                }
            }
            case 0: {
                CoroutineUtils.throwOnFailure(o);
                try {
                    this.source.release(0);
                    return Unit.INSTANCE;
                }
                catch (final Throwable t4) {
                    return Unit.INSTANCE;
                }
            }
        }
    }
}
