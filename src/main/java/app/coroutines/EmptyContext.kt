/*
 * A serializable CoroutineContext with no elements: lookups return null, removing a key returns
 * the same object, and adding a context returns that context unchanged.
 */
package app.coroutines

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key

object EmptyContext :
    CoroutineContext,
    Serializable {
    /**
     * Folding visits no elements, so initial is returned unchanged.
     */
    override fun <R> fold(
        initial: R,
        op: Function2<R, Element, R>,
    ): R = initial

    override fun plus(context: CoroutineContext): CoroutineContext = context

    override fun minusKey(key: Key<*>): CoroutineContext = this

    override fun <E : Element> get(key: Key<E>): E? = null

    override fun hashCode(): Int = 0

    override fun toString(): String = "EmptyCoroutineContext"
}
