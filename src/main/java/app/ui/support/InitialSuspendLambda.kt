package app.ui.support

import app.tasks.k0_2
import app.tasks.n_2
import z.c2_2

/** Suspending blocks run on a pointer scope during the Initial pass. */
class InitialSuspendLambda(private val variant: Int) : suspend (k0_2) -> Any? {
    override suspend fun invoke(scope: k0_2): Any? {
        // Any variant other than 0 takes the else branch; only 0 is special.
        return when (variant) {
            0 -> c2_2.i(scope, n_2.Initial)
            else -> scope.d(n_2.Initial)
        }
    }
}
