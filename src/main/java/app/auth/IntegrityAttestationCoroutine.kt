package app.auth

import app.dispatch.v0_2
import android.content.Context
import com.wellenix.avozdazueira.api.HttpResponseException
import com.wellenix.avozdazueira.api.IntegrityCheckFailedException
import i2.p0
import app.download.SynthesizeModel
import io.ktor.utils.io.j0_2
import io.ktor.utils.io.t0_2
import j0.m1_2
import j0.y0_2
import j0.y1_2
import java.nio.charset.Charset
import app.ui.support.SpeechStateLog
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import n0.n1_2
import app.codec.o0
import app.speech.p1_2
import app.speech.q0
import app.speech.q1_2
import app.speech.r0_2
import app.speech.u0_2
import z.e2_2
import z.l1_2
import z.o1_2
import z.w0_2
import z.x1_2

// One suspend block whose behaviour is chosen by `variant`; the captured values sit in the five slots.
class IntegrityAttestationCoroutine private constructor(
    private val variant: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
) : suspend (Any?) -> Unit {

    constructor(
        target: b2.x_2,
        block: suspend (Any?, Any?) -> Any?,
        onEvent: (Any?) -> Any?,
        state: w0_2,
    ) : this(8, null, target, block, onEvent, state)

    constructor(
        viewModel: TtsViewModel,
        synthesizeModel: SynthesizeModel,
        context: Context,
    ) : this(0, null, context, null, viewModel, synthesizeModel)

    constructor(second: Any?, third: Any?, fourth: Any?, fifth: Any?, variant: Int) :
        this(variant, null, second, third, fourth, fifth)

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, variant: Int) :
        this(variant, first, second, third, fourth, fifth)

    constructor(block: suspend (Any?) -> Any?, channel: io.ktor.utils.io.m_2) :
        this(1, null, null, null, block, channel)

    constructor(owner: q1_2, source: p1_2, target: r0_2) :
        this(6, null, null, owner, source, target)

    @OptIn(InternalCoroutinesApi::class)
    override suspend fun invoke(receiver: Any?) {
        when (variant) {
            0 -> collectWithCleanup()
            1 -> {
                val scope = receiver as CoroutineScope
                val channel = fifth as io.ktor.utils.io.m_2
                val nested = Job(scope.coroutineContext.job)
                // The nested job is a child of the caller's job, so cancelling the caller also
                // cancels work the block starts in the context it is given.
                try {
                    (fourth as suspend (Any?) -> Any?).invoke(t0_2(channel, scope.coroutineContext + nested))
                    nested.complete()
                    // The block can return normally even though the surrounding job was cancelled.
                    // In that case the channel is closed with the job's cancellation cause, so
                    // readers do not see a clean end.
                    if (scope.coroutineContext.job.isCancelled) {
                        channel.a(scope.coroutineContext.job.getCancellationException())
                    }
                } catch (cause: Throwable) {
                    // Any failure cancels the nested job and closes the channel with that same
                    // cause.
                    nested.cancel(CancellationException("Exception thrown while writing to channel", cause))
                    channel.a(cause)
                } finally {
                    // This waits for children of the nested job before the channel is closed, so
                    // none of them writes after it closes.
                    nested.join()
                    // Failures while closing the channel are ignored.
                    runCatching { channel.h() }
                }
            }
            2 -> {
                val state = first as y0_2
                try {
                    val flow = w0.v_2.A(e0.m_2(second as u0_2, 3))
                    flow.b(g_2(state, third as x2.w_2, fourth as n1_2, fifth as x2.j, 2))
                } finally {
                    // This runs even when collection fails or is cancelled.
                    j0.u0_2.j(state)
                }
            }
            3 -> {
                val requester = first as g0.b_2
                val value = second as x2.v_2
                val field = (third as y0_2).a
                val layout = (fourth as y1_2).a
                val mapping = fifth as x2.p_2
                // The mapped offset may equal the text length. Past the end, the rect of the
                // previous character is used.
                val offset = mapping.b(o0.d(value.b))
                val rect =
                    if (offset < layout.a_5.a.b.length) {
                        layout.b(offset)
                    } else if (offset != 0) {
                        layout.b(offset - 1)
                    } else {
                        // Empty text with offset 0 has no character. A rect 1 wide is built from
                        // origin 0, and its last coordinate is the low 32 bits of the packed Long.
                        val size = m1_2.b(field.b, field.g, field.h)
                        o1.c_2(0.0f, 0.0f, 1.0f, (size and 0xffffffffL).toInt())
                    }
                requester.a(rect)
            }
            4 -> {
                val writer = receiver as j0_2
                kg.h_2.a(
                    second as kg.h_2,
                    third as Flow<*>,
                    fourth as KSerializer<Any?>,
                    fifth as Charset,
                    writer,
                )
            }
            5 -> {
                val session = fourth as l0.c_2
                val input = second as p0
                val scope = receiver as CoroutineScope
                val view = input.a
                val connection = l0.k_2(view)
                val request = l0.p_2(input.a, l0.b_2(fifth as l0.l_2), connection)
                if (k0.d_2.a) {
                    scope.launch(block = gi.d_2(session, connection, null, 13) as suspend CoroutineScope.() -> Unit)
                }
                (third as ((Any?) -> Any?)?)?.invoke(request)
                // `session.c` holds the request only while `input.a` runs. It is cleared even if
                // that call throws.
                session.c = request
                try {
                    input.a(request)
                } finally {
                    session.c = null
                }
            }
            6 -> runRecomposerBlock(receiver as CoroutineScope)
            7 -> {
                val handler = fourth as z.c_2
                val node = third as z.g_2
                val state = second as e2_2
                val pointerScope = receiver as o1_2
                state.e = z.g_2.y0(node, handler)
                state.a(c0.t0_2(node, fifth as Job, pointerScope, 13), e0.n_2(node, state, handler, 4))
            }
            else -> {
                val scope = receiver as CoroutineScope
                l1_2.d(
                    second as b2.x_2,
                    x1_2(scope, third as suspend (Any?, Any?) -> Any?, fourth as (Any?) -> Any?, fifth as w0_2, null),
                )
            }
        }
    }

    /**
     * isLoading stays true until the finally block. It is reset on success, on failure and on
     * cancellation.
     */
    private suspend fun collectWithCleanup() {
        val viewModel = fourth as TtsViewModel
        val context = second as Context
        viewModel.isLoading.setValue(true)
        try {
            val provider = viewModel.apiClient
            val token = withContext(Dispatchers.IO) { provider.fetchToken() }
            val nonceToken = token
            val attestation =
                suspendCancellableCoroutine<String?> { cont ->
                    val component =
                        synchronized(mb.a_2::class.java) {
                            if (mb.a_2.a == null) {
                                val applicationContext = context.applicationContext
                                // The application context is preferred, so the cached component
                                // does not hold a shorter-lived context. The lock makes concurrent
                                // first calls build only one component.
                                mb.a_2.a = a3.i_2(applicationContext ?: context)
                            }
                            mb.a_2.a
                        }
                    val client = (component.b as sb.e_2).a() as mb.b_2
                    if (nonceToken == null) {
                        // This throw escapes the suspend block. It reaches the catch below and is
                        // posted as an ErrorState.
                        throw NullPointerException("Null nonce")
                    }
                    val task = client.a(mb.h_2(nonceToken))
                    task.addOnSuccessListener { response ->
                        cont.resume(response.token())
                    }
                    task.addOnFailureListener {
                        // A failed task resumes with null. The `!!` below then throws, which ends
                        // in the same error path.
                        cont.resume(null)
                    }
                }
            val session = viewModel.settings
            val remoteSource = viewModel.apiClient
            val token2 = attestation!!
            // The stored time offset is what gets sent here as `lang`.
            val lang = viewModel.settings.timeOffset.get()
            val result = withContext(Dispatchers.IO) { remoteSource.request(token2, lang) }
            session.setToken(result)
            viewModel.events.post(SuccessState(fifth as SynthesizeModel))
        } catch (e: Throwable) {
            val log = SpeechStateLog.instance()
            log.record(e)
            if (e is IntegrityCheckFailedException) {
                // An integrity failure sets the persistent "integrityLocked" flag. Later runs can
                // read that flag.
                viewModel.settings.preferences
                    .edit()
                    .putBoolean("integrityLocked", true)
                    .apply()
            } else if (e is HttpResponseException) {
                // The offset is local time minus server time. For example, local 1,000,500 and
                // server 1,000,000 gives 500. A server time of 0 stores an offset of 0.
                viewModel.settings.setTimeOffset(
                    e.serverTimeMillis.let { v -> if (v != 0L) System.currentTimeMillis() - v else 0L }
                )
            }
            viewModel.events.post(ErrorState(false, e))
        } finally {
            viewModel.isLoading.setValue(false)
        }
    }

    /**
     * Every member of the set added here gets `s()` called before the block runs.
     */
    private suspend fun runRecomposerBlock(scope: CoroutineScope) {
        val callingJob = scope.coroutineContext.job
        val owner = third as q1_2
        q1_2.v(owner, callingJob)
        val observer = g1.t_2.j(a9.h_2(owner, 17))
        val info = owner.w
        val running = q1_2.x
        // Adds `info` to the shared persistent set, retrying until the compare-and-set succeeds.
        while (true) {
            var current: Any? = running.value
            var updated = current as c1.b_2
            val empty = d1.b_2.a
            val entries = updated.c
            // The set is a linked map in which each entry stores its neighbours. If `info` is
            // already present, `updated` stays identical to `current` and nothing is written.
            if (!entries.containsKey(info)) {
                if (updated.isEmpty()) {
                    updated = c1.b_2(info, info, entries.e(info, c1.a_2(empty, empty)))
                } else {
                    val last = updated.b
                    val link = entries.get(last)!! as c1.a_2
                    // This appends after the current last entry. The old last entry gets `info` as
                    // its next, and `info` gets the old last as its previous.
                    updated = c1.b_2(updated.a, info, entries.e(last, c1.a_2(link.a, info)).e(info, c1.a_2(last, empty)))
                }
            }
            if (current === updated) {
                break
            }
            if (current == null) {
                current = gi.b_2.b
            }
            // If another thread changed the value first, the loop reads it again and rebuilds.
            if (running.k(current, updated)) {
                break
            }
        }
        try {
            val list = q1_2.u(owner)
            val size = list.size
            for (index in 0 until size) {
                (list[index] as w0.u_2).s()
            }
            coroutineScope(v0_2(fourth as p1_2, fifth as r0_2, null, 29) as suspend CoroutineScope.() -> Any?)
        } finally {
            observer.a()
            synchronized(owner.b) {
                // `c` is cleared only while it still belongs to this call's job, so a newer
                // caller's job is kept.
                if (owner.c === callingJob) {
                    owner.c = null
                }
                owner.y()
            }
            q0.b(owner.w)
        }
    }
}
