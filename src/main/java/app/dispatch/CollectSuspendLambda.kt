/*
 * Runs as a two-state coroutine body. On its first resume it picks a source by caseIndex, passes a
 * CollectorLambda and itself to that source's b, and returns COROUTINE_SUSPENDED. The next resume
 * ends it with Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.dispatch

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class CollectSuspendLambda(
    private val owner: SettingsViewModel,
    completion: Continuation<Any?>?,
    private val caseIndex: Int
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        CollectSuspendLambda(owner, completion as Continuation<Any?>, caseIndex)

    /**
     * p1 is ignored. Each call builds a fresh instance through create, so label always starts at
     * 0.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as CollectSuspendLambda).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                result.getOrThrow()
                // caseIndex 0 selects owner.primarySource; any other value selects
                // owner.secondarySource.
                val flow: fi.h_2 = if (caseIndex == 0) owner.primarySource.updates else owner.secondarySource.updates
                val state = CollectorLambda(owner, caseIndex)
                label = 1
                flow.b(state, this)
                return COROUTINE_SUSPENDED
            }
            1 -> {
                result.getOrThrow()
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
