/*
 * Runs one of several coroutine bodies in a single suspend-lambda class, where kind selects the
 * branch and owner and value carry its inputs. Callers go through invoke, which uses create to
 * build a fresh instance and then runs invokeSuspend once. The branches handle a review prompt
 * after a sheet closes, lifecycle registration, error toasts, job replacement, data-store version
 * and migration checks, blocking on a coroutine's result, and loading a bundled voice add-on from
 * raw JSON. Each branch returns its result directly, with no suspension point in between.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.dispatch

import android.content.Context
import android.os.Build
import android.widget.Toast
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.datastore.core.Data
import androidx.datastore.core.State
import androidx.datastore.migrations.MIGRATE_ALL_KEYS
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import androidx.lifecycle.viewModelScope
import app.compose.actions.ErrorHolder
import app.jobs.JobSlot
import app.offlinetts.OfflineTtsViewModel
import app.text.TextConverter
import app.viewmodel.SearchViewModel
import app.voice.data.AddonContext
import app.voice.data.AddonFile
import app.voice.data.Expression
import app.voice.data.NameValueInternal
import app.voice.data.VoiceAddOn
import com.wellenix.avozdazueira.R
import java.io.InputStreamReader
import javax.inject.Provider
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream

/**
 * Runs one of several suspending tasks, selected by [kind].
 */
class VoiceTask(
    private val kind: Int,
    private val owner: Any?,
    private var value: Any?,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Continuation<Any?>, Any?> {

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Rethrows a failure handed in by the continuation before any branch runs.
        result.getOrThrow()
        return when (kind) {
            0 -> {
                val screen = value as SheetState
                // Acts only while the sheet is moving toward Hidden, meaning its target is Hidden
                // but its current value is not yet.
                if (screen.targetValue == SheetValue.Hidden && screen.targetValue != screen.currentValue) {
                    val viewModel = owner as SettingsViewModel
                    val store = viewModel.settings
                    if (viewModel.reviewState.reviewInfo != null && store.askForAppReview.value) {
                        viewModel.showDialog.value = true
                        // Clearing the stored flag means the dialog is raised at most once for
                        // each time the flag is set.
                        store.setAskForAppReview(false)
                    }
                }
                Unit
            }
            1 -> {
                if ((owner as SettingsViewModel).playerUri.value == null) {
                    (value as UriState).flag.value = false
                }
                Unit
            }
            2 -> {
                val viewModel = owner as SettingsViewModel
                if (!viewModel.showDialogBefore.value) {
                    // The review flow is requested only if the dialog has not been shown before.
                    viewModel.requestInAppReview(value as Context)
                }
                Unit
            }
            3 -> {
                val scope = value as CoroutineScope
                val lifecycleScope = owner as LifecycleCoroutineScopeImpl
                val lifecycle = lifecycleScope.lifecycle
                // Lifecycle states are ordered, so any state at or above INITIALIZED is accepted
                // and the scope is registered as an observer; a DESTROYED lifecycle cancels the
                // caller's scope instead.
                if (lifecycle.currentState >= Lifecycle.State.INITIALIZED) {
                    lifecycle.addObserver(lifecycleScope)
                } else {
                    scope.coroutineContext.cancel()
                }
                Unit
            }
            4 -> {
                val vm = value as OfflineTtsViewModel
                val search = (owner as Provider<SearchViewModel>).get()
                // The text update is queued on the main dispatcher, while the listener below is
                // assigned right away.
                vm.viewModelScope.launch(Dispatchers.Main) {
                    search.updateText(vm.textChannel.value)
                }
                vm.listener = search
                Unit
            }
            5 -> {
                val e = (value as ErrorHolder).cause
                val context = owner as Context
                // Falls back from the localized message to the plain message, then to a fixed
                // text; a blank localized message and the message "timeout" give "timeout".
                val reason = e.localizedMessage?.takeIf { it.isNotBlank() }
                    ?: e.message?.takeIf { it.isNotBlank() } ?: "unknown error"
                Toast.makeText(context, reason.replace("api.voices.example", "voices.example"), Toast.LENGTH_LONG).show()
                Unit
            }
            6 -> {
                val scope = value as CoroutineScope
                val holder = owner as JobSlot
                // Empties the slot first so the previous job can be cancelled inside the new
                // coroutine. The result is true only if the new job then lands in the empty slot.
                val old = holder.job.getAndSet(null)
                val next = holder.job
                val launched = scope.launch {
                    old?.cancel()
                }
                // the new job is only installed when no other job took the slot meanwhile
                var installed = true
                // The loop gives up and reports false once another job is found in the slot.
                while (!next.compareAndSet(null, launched)) {
                    if (next.get() != null) {
                        installed = false
                        break
                    }
                }
                installed
            }
            7 -> {
                val entry = value as State<*>
                // True only for a Data state whose version is not newer than the owner's: version
                // 3 against 5 gives true, 6 against 5 gives false, and any non-Data state gives
                // false.
                return if (entry is Data<*> && entry.version <= (owner as State<*>).version) {
                    true
                } else {
                    false
                }
            }
            8 -> {
                throw NullPointerException()
            }
            9 -> {
                // Collects the names of all stored preference keys so that they can be compared
                // with the requested key names.
                val keys = (value as Preferences).asMap().keys
                val natives = ArrayList<String>(keys.size)
                val iterator = keys.iterator()
                while (iterator.hasNext()) {
                    val c = iterator.next()
                    natives.add(c.name)
                }
                val lang = owner as Set<String>
                // the full key set always needs a migration
                if (lang === MIGRATE_ALL_KEYS) {
                    return true
                }
                val iter = lang.iterator()
                while (iter.hasNext()) {
                    // Any requested name missing from the store means migration is needed; for
                    // example, a request for {a, b} when only a is stored gives true. An empty
                    // request set gives false.
                    if (iter.next() !in natives) {
                        return true
                    }
                }
                false
            }
            10 -> {
                val scope = value as CoroutineScope
                // Uses the scope's own dispatcher; the non-null assertion throws if the scope has
                // no interceptor.
                val dispatcher = scope.coroutineContext[ContinuationInterceptor]!!
                val deferred = CompletableDeferred<Any?>()
                val block = owner as suspend CoroutineScope.() -> Any?
                GlobalScope.launch(dispatcher, CoroutineStart.UNDISPATCHED) {
                    // UNDISPATCHED starts the block on the calling thread and runs it until its
                    // first suspension, and the deferred receives the block's return value.
                    deferred.complete(block())
                }
                // block the calling thread until the launched block has produced its value
                while (!deferred.isCompleted) {
                    try {
                        return runBlocking(dispatcher) { deferred.await() }
                    } catch (e: InterruptedException) {
                        // An interrupt while waiting only restarts the wait, and the loop ends
                        // once the deferred has completed.
                        continue
                    }
                }
                deferred.getCompleted()
            }
            else -> {
                val key = value as String
                // Maps each known voice key to its bundled raw resource, and an unknown key
                // returns null without opening anything.
                val resourceId = when (key) {
                    "felipe" -> R.raw.addon_felipe
                    "fernanda" -> R.raw.addon_fernanda
                    "gabriela" -> R.raw.addon_gabriela
                    "manoel" -> R.raw.addon_manoel
                    "alan" -> R.raw.addon_alan
                    "grace" -> R.raw.addon_grace
                    "elizabeth" -> R.raw.addon_elizabeth
                    "kate" -> R.raw.addon_kate
                    "simon" -> R.raw.addon_simon
                    "allison" -> R.raw.addon_allison
                    "dave" -> R.raw.addon_dave
                    "steven" -> R.raw.addon_steven
                    "susan" -> R.raw.addon_susan
                    "soledad" -> R.raw.addon_soledad
                    "carlos" -> R.raw.addon_carlos
                    "ximena" -> R.raw.addon_ximena
                    "carmen" -> R.raw.addon_carmen
                    "jorge" -> R.raw.addon_jorge
                    "leonor" -> R.raw.addon_leonor
                    "giulia" -> R.raw.addon_giulia
                    "luca" -> R.raw.addon_luca
                    "matteo" -> R.raw.addon_matteo
                    "paola" -> R.raw.addon_paola
                    "katrin" -> R.raw.addon_katrin
                    "stefan" -> R.raw.addon_stefan
                    "bernard" -> R.raw.addon_bernard
                    "florence" -> R.raw.addon_florence
                    "juliette" -> R.raw.addon_juliette
                    "olga" -> R.raw.addon_olga
                    "dmitri" -> R.raw.addon_dmitri
                    else -> return null
                }
                val host = owner as AddonContext
                val stream = host.context.resources.openRawResource(resourceId)
                // use closes the resource stream after decoding, including when decoding throws.
                stream.use { input ->
                    val file = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // From API 24 the JSON is decoded straight from the stream; older versions
                        // read the whole text as UTF-8 with an 8 KiB buffer and pass it through
                        // TextConverter before decoding.
                        Json.decodeFromStream<AddonFile>(AddonFile.serializer(), input)
                    } else {
                        val text = InputStreamReader(input, Charsets.UTF_8).buffered(0x2000).use { it.readText() }
                        val converted = TextConverter.DEFAULT.convert(text)
                        Json.decodeFromString<AddonFile>(AddonFile.serializer(), converted)
                    }
                    // Copies the decoded expressions and extras into immutable lists held by the
                    // returned VoiceAddOn.
                    VoiceAddOn(
                        file.expressions.map { e -> Expression(e.category, e.expressions.toImmutableList()) }
                            .toImmutableList(),
                        file.extras.map { e -> NameValueInternal(e.name, e.value) }.toImmutableList()
                    )
                }
            }
        }
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // The new instance keeps kind and owner; for kinds 3 and 6 to 10 its value becomes the
        // lambda's argument, and every other kind keeps the value captured in the constructor.
        val task = VoiceTask(this.kind, owner, this.value, completion as Continuation<Any?>)
        when (kind) {
            3, 6, 7, 8, 9, 10 -> task.value = value
        }
        return task
    }

    override fun invoke(p1: Any?, p2: Continuation<Any?>): Any? {
        // Each call runs on its own instance, so value changes made by create never reach this
        // object.
        return (create(p1, p2) as VoiceTask).invokeSuspend(Result.success(Unit))
    }
}
