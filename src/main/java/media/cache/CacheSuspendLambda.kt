package media.cache

import ag.ResolveRequest
import app.dispatch.MultiplexCallback
import app.plugin.PluginInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import rf.ResolveResult
import vf.DisposeOnCancel
import vf.ResolveAll
import vf.ResolverSource
import wf.ResolverContext
import wf.ScopeSource
import java.io.File

/**
 * Failures are only logged, on the IO dispatcher in the provider scope, and nothing is emitted.
 * Success emits OnDone before stats are reported.
 */
internal suspend fun onCacheError(
    collector: FlowCollector<Any?>,
    cause: Throwable?,
    file: File,
    provider: ProviderWrapper,
) {
    if (cause != null) {
        provider.scope.launch(Dispatchers.IO) {
            provider.cacheLogger.e(cause, "cacheFileWriteFailed file=${file.name}")
        }
        return
    }
    // Cache write complete — emit result and report stats
    collector.emit(OnDone(file))
    provider.statsReporter.report()
}

internal suspend fun resolveAll(
    list: List<app.codec.WrapperSession>,
    context: ResolverContext,
    request: ResolveRequest,
): ResolveResult {
    val result = context.resolver.resolve(request)
    ResolveAll.resolveAll(list, result.options())
    return result
}

internal suspend fun produceWith(
    source: ScopeSource,
    block: suspend () -> Any?,
    request: ResolveRequest,
) {
    // Child job of the request's job, tied to the completion of the scope's job
    val channel = Job(request.channel)
    val job = checkNotNull(source.scope.coroutineContext[Job])

    // When the scope's job completes, the callback is applied to the new child job.
    val handle = job.invokeOnCompletion(MultiplexCallback(channel, 29))
    // The completion handle is handed to DisposeOnCancel once the child job completes.
    channel.invokeOnCompletion(DisposeOnCancel(handle, 0))
    try {
        // The block runs with the child job installed as the request's channel.
        request.channel = channel
        val block2: suspend () -> Any? = block
        block2()
    } catch (e: Throwable) {
        // The child is failed with the cause before rethrowing. The later complete() then does
        // nothing because the job is already completing.
        channel.completeExceptionally(e)
        throw e
    } finally {
        channel.complete()
    }
}

internal suspend fun invokeWithPlugin(
    source: ResolverSource,
    request: ResolveRequest,
    block: suspend (ResolverContext, ResolveRequest) -> Any?,
    plugin: PluginInfo,
): Any? {
    val context =
        ResolverContext(
            source,
            plugin.config,
        )
    val block2: suspend (ResolverContext, ResolveRequest) -> Any? = block
    return block2(context, request)
}
