/*
 * Runs one of three suspend bodies for a SearchViewModel and a query string, chosen by caseIndex.
 * invoke clones the instance through create, keeping viewModel, query and caseIndex, and starts
 * the copy with a successful Unit result. In each body, label drives a two-step state machine:
 * step 0 hands a lambda and the configuration DAO's database to the same call, and step 1 handles
 * the resume. Bodies 0 and 2 discard the call's result. Body 1 treats it as a nullable
 * ConfigurationEntity and announces it on the view model's events.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.viewmodel

import app.dispatch.MultiLambda
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope
import app.voice.ConfigLambda
import app.database.ConfigurationDefaults
import app.database.ConfigurationEntity

// caseIndex selects which of the three merged coroutine bodies runs
class QueryCoroutine(
    val viewModel: SearchViewModel,
    val query: String,
    completion: Continuation<Any?>?,
    val caseIndex: Int
) : SuspendLambda(2, completion),
    Function2<Any?, Any?, Any?> {
    /**
     * 0 before the first step and 1 after the call was started. Any other value throws
     * IllegalStateException.
     */
    var label: Int = 0

    /**
     * Creates a fresh instance with label 0 that carries over viewModel, query and caseIndex. The
     * value argument is not stored.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (this.caseIndex) {
            0 -> QueryCoroutine(viewModel, query, completion as Continuation<Any?>, 0)
            1 -> QueryCoroutine(viewModel, query, completion as Continuation<Any?>, 1)
            else -> QueryCoroutine(viewModel, query, completion as Continuation<Any?>, 2)
        }
    }

    /**
     * The casts throw ClassCastException unless p1 is a CoroutineScope and p2 a Continuation.
     * Every call starts a new instance, never this one.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val continuation = create(p1 as CoroutineScope, p2 as Continuation<Any?>)
        return when (this.caseIndex) {
            0 -> continuation as QueryCoroutine
            1 -> continuation as QueryCoroutine
            else -> continuation as QueryCoroutine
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
                        val configurationDao = viewModel.database.configurationDao()
                        // Set before the call so that a resume after suspension reaches the branch
                        // that only rethrows a failure.
                        this.label = 1
                        val outcome = uj.a_2.v(
                            this,
                            ConfigLambda(query, 8),
                            configurationDao.database,
                            false,
                            true
                        )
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

            1 -> {
                // Filled either directly by the call at label 0 or from the resumed result at
                // label 1, so both paths reach the same handling below.
                var outcome: Any?
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                when (this.label) {
                    0 -> {
                        result.throwOnFailure()
                        val configurationDao = viewModel.database.configurationDao()
                        this.label = 1
                        outcome = uj.a_2.v(
                            this,
                            ConfigLambda(query, 9),
                            configurationDao.database,
                            true,
                            false
                        )
                        // Only a suspension returns early. A value returned immediately falls
                        // through to the entity handling without another resume.
                        if (outcome === suspended) {
                            return suspended
                        }
                    }

                    1 -> {
                        result.throwOnFailure()
                        // After throwOnFailure this is the success value, which may be null when
                        // no entity was found.
                        outcome = result.getOrNull()
                    }

                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
                // The cast accepts null, and null leads straight to Unit with nothing emitted.
                val configurationEntity = outcome as ConfigurationEntity?
                if (configurationEntity != null) {
                    // Example: a returned entity with state.text "hello" is emitted with id
                    // ConfigurationDefaults.DEFAULT.id, text "hello" and its other fields
                    // unchanged. events has extraBufferCapacity 1 with DROP_OLDEST, so tryEmit
                    // never fails for lack of room. With no subscriber and replay 0, the value is
                    // simply not kept.
                    viewModel.events.tryEmit(
                        configurationEntity.copy(
                            id = ConfigurationDefaults.DEFAULT.id,
                            text = viewModel.state.text
                        )
                    )
                }
                return Unit
            }

            else -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val unit = Unit
                when (this.label) {
                    0 -> {
                        result.throwOnFailure()
                        val searchViewModel = viewModel
                        val configurationDao = searchViewModel.database.configurationDao()
                        // Example: query "  Road  " gives a copy of the current state with id
                        // "Road" and text "". The name is trimmed but not otherwise checked here.
                        val configurationEntityCopy =
                            searchViewModel.state.copy(id = query.trim(), text = "")
                        this.label = 1
                        val outcome = uj.a_2.v(
                            this,
                            MultiLambda(23, configurationDao, configurationEntityCopy),
                            configurationDao.database,
                            false,
                            true
                        )
                        // The suspended marker is passed up, and any other outcome completes the
                        // body with Unit. The DAO result itself is not used.
                        return if (outcome !== suspended) unit else suspended
                    }

                    // Reached only on resume after the suspension above. A failure is rethrown,
                    // and a success value is ignored.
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
