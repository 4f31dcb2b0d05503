/*
 * A flow collector that pushes every value into a target chosen by kind. Kinds 0–5 write to a
 * MutableSharedFlow, and any other kind writes to an AtomicReference. Equality and hashing both go
 * through the adapted function reference, so two adapters with the same target and the same method
 * compare equal.
 */
package app.ads

import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.AdaptedFunctionReference
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Forwards collected values to [target]: through tryEmit for kinds 0 to 5,
 * otherwise through [AtomicReference.set].
 */
@Suppress("UNCHECKED_CAST")
class EmitFunctionAdapter(val target: Any, val kind: Int) : FlowCollector<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = when (kind) {
        in 0..5 -> AdaptedFunctionReference(
            2, target, MutableSharedFlow::class.java, "tryEmit", "tryEmit(Ljava/lang/Object;)Z", 12
        )
        else -> AdaptedFunctionReference(
            2, target, AtomicReference::class.java, "set", "set(Ljava/lang/Object;)V", 4
        )
    }

    /**
     * The other adapter's kind is not compared directly; only its delegate reference is, so the
     * target and the chosen method decide equality.
     */
    override fun equals(other: Any?): Boolean =
        other is FlowCollector<*> && other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()

    override suspend fun emit(value: Any?) {
        // The cast follows kind, so the target must match it or the cast throws. The Boolean
        // returned by tryEmit is ignored.
        when (kind) {
            in 0..5 -> (target as MutableSharedFlow<Any?>).tryEmit(value)
            else -> (target as AtomicReference<Any?>).set(value)
        }
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
