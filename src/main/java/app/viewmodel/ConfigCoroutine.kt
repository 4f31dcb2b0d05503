/*
 * Runs one of two suspend bodies for a SearchViewModel; caseIndex picks the body and stays fixed
 * for each instance. invoke builds a fresh instance through create with the same caseIndex and
 * starts it with a successful Unit result. invokeSuspend then runs a two-step state machine kept
 * in label. Body 0 builds a chain over the view model's mutableState, and body 1 works from the
 * "configurations" table of the view model's database. Each body hands its pipeline to a call that
 * may suspend, and finishes with Unit once resumed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.viewmodel

import app.flow.FlowDispatcher
import app.dispatch.SelectorLambda
import app.dispatch.SuspendFlow
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope
import app.codec.CodecDispatcher

// caseIndex selects which of the two merged coroutine bodies runs
class ConfigCoroutine(
    val viewModel: SearchViewModel,
    completion: Continuation<Any?>?,
    val caseIndex: Int
) : SuspendLambda(2, completion),
    Function2<Any?, Any?, Any?> {
    /**
     * Resume point: 0 before the first step and 1 after the pipeline call has been made. Any other
     * value reaches the IllegalStateException branch.
     */
    var label: Int = 0

    /**
     * Only viewModel and caseIndex are copied into the new instance, which is bound to completion
     * and starts with label 0. The value argument is ignored.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (this.caseIndex) {
            0 -> ConfigCoroutine(viewModel, completion as Continuation<Any?>, 0)
            else -> ConfigCoroutine(viewModel, completion as Continuation<Any?>, 1)
        }
    }

    /**
     * Each call runs a new instance, so the label of this instance is never advanced by invoke. p1
     * must be a CoroutineScope and p2 a Continuation, or the casts throw ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val continuation = create(p1 as CoroutineScope, p2 as Continuation<Any?>)
        return when (this.caseIndex) {
            0 -> continuation as ConfigCoroutine
            else -> continuation as ConfigCoroutine
        }.invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (this.caseIndex) {
            0 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val unit = Unit
                when (this.label) {
                    0 -> {
                        result.throwOnFailure()
                        val searchViewModel = viewModel
                        val stateFlow = fi.k_2(searchViewModel.mutableState, 2)
                        val selector = SelectorLambda(10)
                        val selectedFlow = fi.o_2(selector, stateFlow, null)
                        val stateLambda = StateLambda(searchViewModel, 0)
                        // label becomes 1 before the call that may suspend, so a later resume
                        // lands in the branch that only checks the result.
                        this.label = 1
                        val dispatcher = FlowDispatcher(10, stateLambda, searchViewModel)
                        val suspendFlow = SuspendFlow(selectedFlow, dispatcher, null, 8)
                        val scopeCoroutine = ci.o1_2(this.context, this, 1)
                        val outcome = uj.a_2.C(scopeCoroutine, true, scopeCoroutine, suspendFlow)
                        // Any return other than COROUTINE_SUSPENDED ends the body at once with
                        // Unit. Otherwise the marker is passed up, and completion comes later
                        // through label 1.
                        return if (outcome !== suspended) unit else suspended
                    }

                    // Reached on resume after the suspension above. A failed result is rethrown,
                    // and a successful value is discarded.
                    1 -> {
                        result.throwOnFailure()
                        return unit
                    }

                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
            }

            else -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val unit = Unit
                when (this.label) {
                    0 -> {
                        result.throwOnFailure()
                        val searchViewModel = viewModel
                        val configurationDao = searchViewModel.database.configurationDao()
                        // The "configurations" table name is the only one given, so the returned
                        // flow is tied to that table of the DAO's database.
                        val configurationsFlow = u6.y_2.m(
                            configurationDao.database,
                            arrayOf("configurations"),
                            CodecDispatcher(26)
                        )
                        val stateLambda = StateLambda(searchViewModel, 1)
                        // Set before collection starts so that a resume after suspending goes to
                        // the result-checking branch.
                        this.label = 1
                        val outcome = configurationsFlow.b(fi.n0_2(stateLambda, 0), this)
                        // Unlike body 0, this compares with ===, but the outcome is the same: the
                        // suspended marker propagates, and anything else ends with Unit.
                        return if (outcome === suspended) suspended else unit
                    }

                    1 -> {
                        result.throwOnFailure()
                        return unit
                    }

                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
            }
        }
    }
}
