// AbortFlowException is internal to kotlinx.coroutines but is needed to stop a collection early.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import android.content.Context
import android.os.Build
import androidx.collection.MutableObjectList
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.startup.AppInitializer
import app.ads.AdInitListener
import app.ads.AdManager
import app.anim.ModelHolder
import app.anim.OffsetAnimationTask
import app.auth.TtsViewModel
import app.dispatch.VoiceTask
import app.compose.actions.ErrorHolder
import app.dispatch.ErrorReporter
import app.dispatch.MultiTaskSuspendLambda
import app.dispatch.PlaybackViewModel
import app.node.FlowHelper
import app.offlinetts.OfflineTtsViewModel
import app.offlinetts.ResolvedSpeechText
import app.perf.TraceHelper
import app.player.Error
import app.player.Media
import app.player.PlaybackEvent
import app.player.Position
import app.player.Seek
import app.process.ProcessInfoHelper
import app.ripple.AnimationRun
import app.ripple.FlowSpec
import app.ripple.Repository
import app.speech.EventBegin
import app.speech.EventEnd
import app.speech.EventError
import app.speech.EventReady
import app.speech.EventResults
import app.speech.EventRms
import app.speech.SpeechEvent
import app.steps.RunStep
import app.tasks.CoroutineUtilsTask
import app.theme.AlphaProvider
import app.theme.FlagHolder
import app.ui.InteractionTracker
import app.viewmodel.SearchViewModel
import app.voices.VoiceItem
import app.webview.WebViewHelper
import com.wellenix.avozdazueira.initializers.AudienceNetworkContentProviderInitializer
import com.wellenix.avozdazueira.initializers.IronsourceLifecycleProviderInitializer
import com.wellenix.avozdazueira.initializers.LevelPlayActivityLifecycleProviderInitializer
import com.wellenix.avozdazueira.initializers.MobileAdsInitProviderInitializer
import com.google.android.gms.ads.MobileAds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlin.random.Random

/** Collector whose behaviour is chosen by [kind]; [state] and [receiver] carry the values each kind works on. */
class FlowDispatcher(val kind: Int, val state: Any?, val receiver: Any?) : FlowCollector<Any?> {
    /**
     * Each emitted value is cast to the type that the selected kind expects, so a value or
     * constructor argument of the wrong type fails with a ClassCastException rather than being
     * skipped; the kind is fixed for the collector's lifetime.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            // The list acts as the set of focuses still open: each Unfocus removes the Focus it
            // refers to, and the boolean state is true while at least one Focus has no matching
            // Unfocus.
            0 -> {
                val event = value as Interaction
                val list = state as ArrayList<Interaction>
                val item = receiver as MutableState<Boolean>
                if (event is FocusInteraction.Focus) list.add(event) else if (event is FocusInteraction.Unfocus) list.remove(event.focus)
                item.value = list.isNotEmpty()
            }
            1 -> {
                val event = value as PlaybackEvent
                val playback = state as PlaybackViewModel
                // Position, Media, Seek and Error are handled; any other PlaybackEvent leaves the
                // view model untouched.
                if (event is Position) {
                    playback.playing.value = event.value
                    // A Media event with isPreview true sets isBusy, so while a preview is loaded,
                    // position updates still refresh playing but no timestamp goes out on
                    // eventFlow.
                    if (!playback.isBusy) playback.eventFlow.tryEmit(System.currentTimeMillis())
                } else if (event is Media) {
                    playback.audioUri.value = event.uri
                    playback.isBusy = event.isPreview
                } else if (event is Seek) {
                    playback.position.value = event.position
                } else if (event is Error) {
                    // tryEmit does not suspend, so if resultFlow has no room the error is dropped;
                    // the follow-up task then runs on the IO dispatcher in the scope passed as
                    // receiver.
                    playback.resultFlow.tryEmit(event.error)
                    val scope = receiver as CoroutineScope
                    scope.launch(Dispatchers.IO, block = MultiTaskSuspendLambda(playback, null, 0))
                }
            }
            // Each VoiceItem is wrapped together with the TtsViewModel and passed to the
            // downstream collector, one output per input.
            2 -> {
                val collector = state as FlowCollector<Any>
                val auth = value as VoiceItem
                val tts = receiver as TtsViewModel
                collector.emit(VoiceTask(auth, tts))
            }
            3 -> {
                // The flag is stored inverted in isForeground before the branch below reads the
                // original value.
                val foreground = value as Boolean
                val launched = receiver as AtomicBoolean
                val adManager = state as AdManager
                adManager.isForeground = !foreground
                val context = adManager.context
                // The first emission of false runs the one-time setup, because getAndSet returns
                // false and sets the flag to true. Later emissions take the refresh path. An
                // emission of true short-circuits before getAndSet, so it refreshes without
                // marking setup as done.
                if (foreground || launched.getAndSet(true)) {
                    launched.get()
                    adManager.refreshAds()
                } else {
                    CoroutineUtilsTask.begin()
                    val firstTrace = TraceHelper.start("mediation_initializers")
                    firstTrace.start()
                    // The finally block stops the first trace even if an initializer throws. In
                    // that case the exception leaves emit and the ads initialization below is not
                    // reached.
                    try {
                        val startup = AppInitializer.getInstance(context)
                        startup.initializeComponent(MobileAdsInitProviderInitializer::class.java)
                        startup.initializeComponent(AudienceNetworkContentProviderInitializer::class.java)
                        startup.initializeComponent(IronsourceLifecycleProviderInitializer::class.java)
                        startup.initializeComponent(LevelPlayActivityLifecycleProviderInitializer::class.java)
                    } finally {
                        firstTrace.stop()
                    }
                    CoroutineUtilsTask.begin()
                    val adsTrace = TraceHelper.start("mobileAds_initialize")
                    adsTrace.start()
                    // On API 28 and above, a WebView data directory suffix is set only when the
                    // current process name differs from the package name, so secondary processes
                    // get their own directory before MobileAds.initialize runs.
                    if (Build.VERSION.SDK_INT >= 28) {
                        val processName = ProcessInfoHelper.currentName()
                        if (context.packageName != processName) WebViewHelper.setDataDirectorySuffix(processName)
                    }
                    // adsTrace is started here but not stopped; it is handed to AdInitListener
                    // together with the manager.
                    MobileAds.initialize(context, AdInitListener(adManager, adsTrace))
                }
            }
            // Works like kind 2, except that it pairs each VoiceItem with the offline TTS view
            // model as a ResolvedSpeechText.
            4 -> {
                val collector = state as FlowCollector<Any>
                val note = value as VoiceItem
                val tts = receiver as OfflineTtsViewModel
                collector.emit(ResolvedSpeechText(note, tts))
            }
            5 -> {
                // This kind forwards values while the predicate holds. The first value that fails
                // is not forwarded, and the collection is stopped by throwing AbortFlowException,
                // which carries this collector as its owner.
                val predicate = state as suspend (Any?) -> Boolean
                if (predicate(value)) {
                    val forward = receiver as FlowCollector<Any?>
                    forward.emit(value)
                } else {
                    throw AbortFlowException(this)
                }
            }
            6 -> {
                val range = value as TextRange
                val selection = state as (TextFieldValue) -> Unit
                val tts = receiver as OfflineTtsViewModel
                // When there is no current speech, an empty TextFieldValue is used, so the
                // callback always receives a value: the current text with the emitted range as its
                // selection.
                val current = tts.currentSpeech() ?: TextFieldValue("")
                selection(current.copy(text = (tts.currentSpeech() ?: TextFieldValue("")).text, selection = range))
            }
            7 -> {
                // A null value is ignored; a non-null ErrorHolder starts a reporting job in the
                // given scope with the receiver's Context.
                val event = value as ErrorHolder?
                if (event is ErrorHolder) {
                    val scope = state as CoroutineScope
                    val context = receiver as Context
                    scope.launch(block = ErrorReporter(event, context, null, 5))
                }
            }
            8 -> {
                val item = value as Interaction
                val tracker = receiver as InteractionTracker
                // Start events are added and each end event removes the start it refers to, so the
                // list holds only interactions that are still active.
                val interactions = state as MutableObjectList<Interaction>
                if (item is HoverInteraction.Enter || item is FocusInteraction.Focus || item is PressInteraction.Press) {
                    interactions.add(item)
                } else if (item is HoverInteraction.Exit) {
                    interactions.remove(item.enter)
                } else if (item is FocusInteraction.Unfocus) {
                    interactions.remove(item.focus)
                } else if (item is PressInteraction.Release) {
                    interactions.remove(item.press)
                } else if (item is PressInteraction.Cancel) {
                    interactions.remove(item.press)
                }
                // Bits: hovered = 2, focused = 1, pressed = 4
                var bits = 0
                // For example, an active hover plus an active press gives 2 or 4 = 6; an empty
                // list gives 0.
                interactions.forEach { next ->
                    if (next is HoverInteraction.Enter) {
                        bits = bits or 2
                    } else if (next is FocusInteraction.Focus) {
                        bits = bits or 1
                    } else if (next is PressInteraction.Press) {
                        bits = bits or 4
                    }
                }
                tracker.flags.value = bits
            }
            9 -> {
                val offset = value as Offset
                val animatable = state as Animatable<Offset, AnimationVector2D>
                // The offset is animated only when both the current and the new offset are
                // specified and their y values differ. Otherwise it snaps, including when only x
                // changed.
                if (animatable.value.isSpecified && offset.isSpecified && animatable.value.y != offset.y) {
                    (receiver as CoroutineScope).launch(block = OffsetAnimationTask(animatable, offset, null, 2))
                } else {
                    animatable.snapTo(offset)
                }
            }
            10 -> {
                val search = receiver as SearchViewModel
                val collector = state as FlowCollector<Any>
                val item = value as VoiceItem
                // The item is passed downstream only while the view model's state differs from its
                // pending state; otherwise it is silently dropped.
                if (search.state != search.pendingState) {
                    collector.emit(item)
                }
            }
            11 -> {
                val event = value as Interaction
                val repo = state as Repository
                // Press interactions skip the model entirely: they are handled at once when the
                // repository is attached, or queued for later.
                if (event is PressInteraction) {
                    if (repo.isAttached) repo.handleNow(event) else repo.queue.add(event)
                    return
                }
                val scope = receiver as CoroutineScope
                var model = repo.model
                // The model is created lazily on the first non-press interaction, taking its
                // initial values from the repository, and is stored back so later events reuse the
                // same list.
                if (model == null) {
                    val bounded = repo.pending
                    val alpha = repo.session
                    model = ModelHolder()
                    model.bounded = bounded
                    model.alpha = alpha
                    model.animatedAlpha = Animatable(0.0f)
                    model.interactions = ArrayList<Interaction>()
                    FlowHelper.attach(repo)
                    repo.model = model
                }
                // Interaction types outside the three handled pairs return early, so they neither
                // change the list nor start an animation.
                val items = model.interactions as ArrayList<Interaction>
                val entered = event is HoverInteraction.Enter
                if (entered) {
                    items.add(event)
                } else if (event is HoverInteraction.Exit) {
                    items.remove(event.enter)
                } else if (event is FocusInteraction.Focus) {
                    items.add(event)
                } else if (event is FocusInteraction.Unfocus) {
                    items.remove(event.focus)
                } else if (event is DragInteraction.Start) {
                    items.add(event)
                } else if (event is DragInteraction.Stop) {
                    items.remove(event.start)
                } else if (event is DragInteraction.Cancel) {
                    items.remove(event.start)
                } else return
                // The newest active interaction decides the visual state. For example, after a
                // hover Enter and then a Focus, latest is the Focus (0.1 alpha, 45 ms linear
                // tween). After the Unfocus, latest falls back to the hover Enter (0.08 with
                // FlowSpec.DEFAULT).
                val latest = items.lastOrNull()
                // An animation starts only when the deciding interaction changes; the change is
                // recorded after the job is launched.
                if (model.current != latest) {
                    if (latest != null) {
                        (model.alpha as AlphaProvider).invoke()
                        // The target is taken from latest: 0.08 for a hover enter, 0.1 for a
                        // focus, 0.16 for a drag start.
                        val targetAlpha = if (latest is HoverInteraction.Enter) 0.08f else if (latest is FocusInteraction.Focus) 0.1f else if (latest is DragInteraction.Start) 0.16f else 0.0f
                        val spec = if (latest is HoverInteraction.Enter) FlowSpec.DEFAULT else if (latest is FocusInteraction.Focus) TweenSpec<Float>(durationMillis = 45, easing = LinearEasing) else if (latest is DragInteraction.Start) TweenSpec<Float>(durationMillis = 45, easing = LinearEasing) else FlowSpec.DEFAULT
                        scope.launch(block = AnimationRun(model, targetAlpha, spec, null))
                    } else {
                        val previous = model.current
                        // When no interaction is left, the exit spec depends on the interaction
                        // that just ended: a drag start fades out over a 150 ms linear tween, and
                        // hover, focus or anything else uses FlowSpec.DEFAULT.
                        val spec = if (previous is HoverInteraction.Enter || previous is FocusInteraction.Focus) FlowSpec.DEFAULT else if (previous is DragInteraction.Start) TweenSpec<Float>(durationMillis = 150, easing = LinearEasing) else FlowSpec.DEFAULT
                        scope.launch(block = RunStep(model, spec, null, 27))
                    }
                    model.current = latest
                }
            }
            12 -> {
                val item = value as Interaction
                val counter = state as Ref.IntRef
                // The counter tracks open presses: for example, Press, Press, Release leaves 1, so
                // the flag stays active until the second press also ends.
                if (item is PressInteraction.Press) counter.element++ else if (item is PressInteraction.Release) counter.element-- else if (item is PressInteraction.Cancel) counter.element--
                val shouldRun = counter.element > 0
                val flag = receiver as FlagHolder
                // The holder is updated and a change is reported only when the active state
                // actually flips, so repeated presses while already active notify nothing.
                if (flag.active != shouldRun) {
                    flag.active = shouldRun
                    FlowHelper.notifyChanged(flag)
                }
            }
            else -> {
                val event = value as SpeechEvent
                val amplitude = state as MutableFloatState
                // Ready and Begin events reset the level to zero; any SpeechEvent type not listed
                // here keeps the previous level.
                if (event !is EventReady && event !is EventBegin) {
                    if (event is EventRms) {
                        val rms = event.value
                        // An RMS value in the range -2 to 10 maps linearly onto 0 to 1, and the
                        // result is scaled by 0.3. For example, 4 gives (4 + 2) / 12 = 0.5, so the
                        // level is 0.15. Values outside that range use a random fraction, which
                        // also ends up below 0.3.
                        val target = if (rms < -2.0f || rms > 10.0f) Random.nextFloat() else (rms + 2.0f) / 12.0f
                        amplitude.floatValue = target * 0.3f
                    } else if (event is EventError) {
                        amplitude.floatValue = 0.3f
                    } else if (event is EventResults || event is EventEnd) {
                        amplitude.floatValue = 0.0f
                    }
                } else {
                    amplitude.floatValue = 0.0f
                }
                // The error flag is rewritten on every event, so any non-error event clears an
                // earlier error.
                val isError = receiver as MutableState<Boolean>
                isError.value = event is EventError
            }
        }
    }
}
