/*
 * Turns a load result into a state holder, reusing the previous holder where the result allows and
 * building a new one otherwise.
 */
package app.speech

import results.LoadResult

abstract class StateResolver(defaultFactory: () -> Any?) {
    @JvmField
    val store: Repository = Repository(defaultFactory)

    abstract fun mapToScreenState(data: Any?): LoadResult

    open fun getStore(): StateHolder = store

    fun resolve(loaded: LoadResult, previous: StateHolder?): StateHolder {
        // A previous RefreshState is reused and updated only when the result is ready. A previous
        // ValueState is kept only while the result is loading or failed, is not ready, and still
        // carries the same value.
        val selected: StateHolder? = when (previous) {
            is RefreshState -> {
                if (loaded.ready)
                    previous.apply { state.value = loaded.value() } else null
            }
            is ValueState -> {
                if ((loaded.loading || loaded.error != null) && !loaded.ready && loaded.value() == previous.value) {
                    previous
                } else null
            }
            else -> null
        }
        // Fallback example: when ready with no option, the result is a RefreshState using the
        // default policy.
        return selected ?: if (loaded.ready)
            RefreshState(ErrorHandler(loaded.error, loaded.option ?: UpdatePolicies.defaultPolicy))
        else ValueState(loaded.value())
    }
}
