/*
 * Runs one of two suspending routines on a k0_2 scope, chosen by variant. Variant 0 calls scope.d
 * with n_2.Initial until every change passes s_2.a, then runs scope.h with scope.g().b(). Only
 * when that throws a pointer timeout cancellation does it run action and call a() on each change
 * until none reports d. Any other variant loops forever, and action's Boolean result picks between
 * scope.d with n_2.Final and scope.i with 100L.
 */
package app.ui.support

import androidx.compose.ui.input.pointer.PointerEventTimeoutCancellationException
import app.tasks.k0_2
import app.tasks.m_2
import app.tasks.n_2
import app.tasks.s_2

class PointerTimeoutLoop(
    private val action: () -> Any?,
    private val variant: Int
) : suspend (k0_2) -> Any? {
    override suspend fun invoke(scope: k0_2): Any? {
        when (variant) {
            0 -> {
                var event = scope.d(n_2.Initial)

                // Wait for an event whose changes all pass the check.
                while (true) {
                    if (event.a.all { s_2.a(it) }) {
                        break
                    }
                    event = scope.d(n_2.Initial)
                }

                try {
                    // A normal return here skips action entirely, so action runs only on the
                    // timeout path.
                    scope.h(scope.g().b(), InitialSuspendLambda(0))
                    return Unit
                } catch (e: PointerEventTimeoutCancellationException) {
                    // The timeout elapsed before the block finished; run the action below.
                }

                action()

                // Consume events until no pointer is pressed any more.
                event = scope.d(n_2.Initial)
                while (true) {
                    for (change in event.a) {
                        change.a()
                    }
                    // Every change in this event already had a() called, so the final event is
                    // handled before returning.
                    if (event.a.none { it.d }) {
                        return Unit
                    }
                    event = scope.d(n_2.Initial)
                }
            }
            else -> {
                // This loop has no exit of its own and ends only when a call inside it throws.
                while (true) {
                    // Here action must return a Boolean, or the cast throws ClassCastException.
                    if (action() as Boolean) {
                        scope.d(n_2.Final)
                    } else {
                        val timeoutEvent = scope.i(100L, InitialSuspendLambda(1)) as m_2?

                        if (timeoutEvent != null
                            && timeoutEvent
                                .e != 3) {

                            // A null result, or an e equal to 3, leaves the changes untouched.
                            val changes = timeoutEvent.a

                            for (change in changes) {
                                change.a()
                            }
                        }
                    }
                }
            }
        }
    }
}
