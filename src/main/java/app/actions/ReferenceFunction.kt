/*
 * A single Function1 implementation stands in for many bound function references. The kind value
 * given at construction picks a branch in invoke, and that branch casts the stored receiver and
 * the argument to the types it expects before acting on them. The branches cover preference
 * toggles with analytics logging, speech and offline TTS settings, saved audio playback that may
 * be routed through an interstitial ad, dead-key aware key handling, building an OkHttpClient from
 * a shared prototype, and a restore-or-launch step on a view model. Any state carried between
 * calls lives in the receivers, such as the stored accent in kind 23. A receiver or argument of
 * another type makes the casts throw.
 */
package app.actions

import a.a_2
import android.net.Uri
import android.os.Bundle
import android.view.KeyCharacterMap
import android.view.KeyEvent
import androidx.core.content.edit
import androidx.lifecycle.viewModelScope
import app.analytics.Analytics
import app.auth.SpeechViewModel
import app.compose.actions.ElsaLiaViewModel
import app.offlinetts.OfflineTtsViewModel
import app.settings.AppPreferences
import app.voice.data.LanguageOption
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.concurrent.TimeUnit
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.j
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import x.c_2

/**
 * Every constructor argument except kind is forwarded to j in the order arity, flags, owner,
 * receiver, name, signature, which differs from this constructor's own order.
 */
class ReferenceFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int,
): j(arity, flags, owner, receiver, name, signature), Function1<Any?, Any?> {

    /**
     * Most kinds return Unit. Kind 22 returns whatever h returns, kind 23 returns a Boolean
     * telling whether the key event was handled, and kind 25 returns a new OkHttpClient. Kinds
     * above 25, and negative kinds, fall to the else branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            // A null or non-Boolean argument throws here, before anything is logged or saved.
            val value = p1 as Boolean
            val appPreferences = receiver as AppPreferences

            val bundle = Bundle().apply {
                // The value is sent as the string true or false, so enabling the option logs
                // VALUE=true.
                putString(FirebaseAnalytics.Param.VALUE, value.toString())
            }

            Analytics.firebase().a(bundle, "set_use_dynamic_colors")

            // The androidx edit helper applies the change asynchronously, because commit defaults
            // to false.
            appPreferences.settings.preferences.edit {
                putBoolean("useDynamicColors", value)
            }

            Unit
        }

        in 1..3 -> {
            (receiver as AppPreferences).onToggleChanged(p1 as Boolean?, )

            // Kinds 1, 2 and 3 all reach the same onToggleChanged call. The nullable cast lets a
            // null argument through.
            Unit
        }

        4 -> {
            (receiver as ci.d1_2).l(p1 as Throwable)

            Unit
        }

        5 -> {
            val job = p1 as () -> Unit
            val coroutineScope = receiver as d.j

            // The callback passed to c.d is what sets this flag. a() runs only if d invoked the
            // callback during this call, so a callback that fires later has no effect here.
            var jobAssigned = false
            coroutineScope.c.d(
                job,
                coroutineScope.d,
                { jobAssigned = true },
            )

            if (jobAssigned) {
                coroutineScope.a()
            }

            Unit
        }

        6, 8..11 -> {
            // Going through Number accepts any numeric argument: an Int 2 becomes 2.0f.
            val value = (p1 as Number).toFloat()
            val viewModel = receiver as SpeechViewModel

            // Kind 11 reaches setWordPause through else. Kind 7 has its own branch because it
            // takes a LanguageOption.
            when (kind) {
                6 -> viewModel.setSpeechRate(value, )
                8 -> viewModel.setPitch(value)
                9 -> viewModel.setVolume(value)
                10 -> viewModel.setSentencePause(value)
                else -> viewModel.setWordPause(value)
            }

            Unit
        }

        // The nullable cast passes null on to selectLanguage. Kind 14 uses a non-null cast
        // instead, which throws NullPointerException on null.
        7 -> {
            (receiver as SpeechViewModel).selectLanguage(p1 as LanguageOption?, )

            Unit
        }

        12-> {
            (receiver as SpeechViewModel).setHighlightEnabled((p1 as Boolean), )

            Unit
        }

        13 -> {
            (receiver as SpeechViewModel).setAutoScrollEnabled((p1 as Boolean), )

            Unit
        }

        // Unlike kinds 15 and 16, a null argument throws at this cast instead of reaching the view
        // model.
        14 -> {
            (receiver as SpeechViewModel).selectDefaultLanguage((p1 as LanguageOption), )

            Unit
        }

        15 -> {
            (receiver as SpeechViewModel).selectSourceLanguage((p1 as LanguageOption?), )

            Unit
        }

        16 -> {
            (receiver as SpeechViewModel).selectTargetLanguage((p1 as LanguageOption?), )

            Unit
        }

        17 -> {
            val value = (p1 as Number).toFloat()
            val viewModel = receiver as OfflineTtsViewModel

            val bundle = Bundle().apply {
                putString(FirebaseAnalytics.Param.VALUE, value.toString())
            }

            Analytics.firebase().a(bundle, "set_offline_tts_read_speed")

            // This comparison must run before readSpeed.h stores the new value, or the two would
            // always match. For example, with a stored 1.0 and a new 1.5, h(null) is called on the
            // current playback job, if any, and onReadSpeedChanged is launched. A new 1.0 only
            // logs the event and stores the value.
            if (viewModel.readSpeed.g() != value) {
                viewModel.playbackJob.value?.h(null, )
                viewModel.viewModelScope.launch {
                    viewModel.onReadSpeedChanged()
                }
            }

            // The store runs even when the value is unchanged.
            viewModel.readSpeed.h(value)

            Unit
        }

        18 -> {
            val value = (p1 as Number).toFloat()
            val viewModel = receiver as OfflineTtsViewModel

            val bundle = Bundle().apply {
                putString(FirebaseAnalytics.Param.VALUE, value.toString())
            }

            Analytics.firebase().a(bundle, "set_offline_tts_pitch")

            // This follows the same sequence as kind 17, applied to pitch and onPitchChanged.
            if (viewModel.pitch.g() != value) {
                viewModel.playbackJob.value?.h(null, )
                viewModel.viewModelScope.launch {
                    viewModel.onPitchChanged()
                }
            }

            viewModel.pitch.h(value)

            Unit
        }

        // set_offline_tts_synthesize_to_mp3
        19 -> {
            val value = p1 as Boolean
            val viewModel = receiver as OfflineTtsViewModel

            // No comparison with the current value is made here. The job's h(null) and
            // onSynthesizeToMp3Changed therefore run on every call, even when the flag already
            // holds the new value.
            viewModel.playbackJob.value?.h(null, )
            viewModel.viewModelScope.launch {
                viewModel.onSynthesizeToMp3Changed()
            }

            viewModel.synthesizeToMp3.value = value

            val bundle = Bundle().apply {
                putString(FirebaseAnalytics.Param.VALUE, value.toString())
            }

            Analytics.firebase().a(bundle, "set_offline_tts_synthesize_to_mp3")

            Unit
        }

        20 -> {
            val audio = p1 as Uri
            val viewModel = receiver as ElsaLiaViewModel

            Analytics.firebase().a(
                null,
                "play_saved_audio",
            )

            // Playback is wrapped in a function so that it can either run right here or be handed
            // to showAd.
            val unit: () -> Unit = {
                viewModel.playSaved(
                    uri = audio,
                    )
            }

            var showAd = false
            val adManager = viewModel.adManager
            // An ad is tried only when usageCount has reached adThreshold and an interstitial
            // exists and is ready. For example, with a threshold of 3, a count of 3 and a ready
            // ad, showingAd becomes true and playback is passed to showAd.
            if (adManager.settings.usageCount.g() >= adManager.adThreshold) {

                val ad = adManager.interstitial
                if (ad != null && ad.isReady()) {
                    viewModel.showingAd.value = true
                    viewModel.viewModelScope.launch {
                        viewModel.showAd(unit)
                    }
                    showAd = true
                }
            }

            // When no ad was shown, savedAudioPlayCount plus one is written under
            // savedAudioPlayTotalClickCount before playback starts, so a count of 4 becomes 5. The
            // ad path leaves the count as it was.
            if (!showAd) {
                val settings = viewModel.settings
                val playCount = settings.savedAudioPlayCount.g() + 1
                settings.preferences.edit {
                    putInt("savedAudioPlayTotalClickCount", playCount)
                }
                unit()
            }

            Unit
        }

        21 -> {
            (receiver as ElsaLiaViewModel).search(p1 as String, )

            Unit
        }

        22 -> {
            (receiver as io.ktor.utils.io.m_2).h(p1 as ah.c_2, )
        }

        23 -> {
            // The argument wraps the platform KeyEvent in its a field.
            val keyEvent = (p1 as z1.b_2).a
            val keyEventHandler = receiver as j0.n1_2

            val textInputState = keyEventHandler.f
            val composing = keyEventHandler.d
            var handled = false

            var stroke: x2.a_2? = null
            // Only key-down events with a non-control character can become a typed stroke. Key
            // releases and control characters skip to the check on x below.
            if (
                keyEvent.action == KeyEvent.ACTION_DOWN
                && !Character.isISOControl(keyEvent.unicodeChar)
            ) {
                val deadKeys = keyEventHandler.i
                val unicodeChar = keyEvent.unicodeChar

                val unicode: Int?
                if ((unicodeChar and KeyCharacterMap.COMBINING_ACCENT) != 0) {
                    // A dead key: keep its accent for the next character
                    deadKeys.a = unicodeChar and KeyCharacterMap.COMBINING_ACCENT_MASK
                    unicode = null
                } else {
                    // A stored accent is used up by the next non-accent key. When getDeadChar
                    // finds no combination it returns 0, and the plain character is typed without
                    // the accent.
                    val accent = deadKeys.a
                    if (accent != null) {
                        deadKeys.a = null
                        val combined = KeyCharacterMap.getDeadChar(accent, unicodeChar)
                        unicode = if (combined == 0) unicodeChar else combined
                    } else {
                        unicode = unicodeChar
                    }
                }

                // unicode is null only after a dead key. That press then produces no stroke and
                // goes on to the check on x below.
                if (unicode != null) {
                    val composed = StringBuilder()
                        .appendCodePoint(unicode)
                        .toString()

                    // appendCodePoint writes characters outside the Basic Multilingual Plane as a
                    // surrogate pair.
                    stroke = x2.a_2(composed, 1)
                }
            }

            if (stroke != null) {
                // A stroke is applied, and textInputState.a cleared, only while composing is true.
                // Otherwise handled stays false.
                if (composing) {
                    keyEventHandler.a(a_2.k0(stroke))
                    textInputState.a = null
                    handled = true
                }
            } else if (z1.c_2.x(keyEvent) == 2) {
                val stroke2 = keyEventHandler.j.a(keyEvent)
                if (stroke2 != null && (!stroke2.a || composing)) {
                    // isSuccess starts as true and is passed into the command object. Its final
                    // element is what this branch returns.
                    val isSuccess = Ref.BooleanRef()
                    isSuccess.element = true

                    val command = c0.t0_2(stroke2, keyEventHandler, isSuccess, 6)
                    val value = keyEventHandler.c
                    val selection = n0.i1_2(
                        value,
                        keyEventHandler.g,
                        keyEventHandler.a.d(),
                        textInputState,
                    )
                    command.invoke(selection)

                    // k receives the new value only when the selection or the text differs from
                    // the starting value, so a command that changes neither sends no update.
                    val sameSelection = s2.o0.a(selection.f, value.b)
                    val text = selection.g
                    if (!sameSelection || text != value.a) {
                        keyEventHandler.k.invoke(x2.v_2.b(value, text, selection.f, 4))
                    }

                    // e is set on h, when h exists, after every command run, whether or not
                    // anything changed.
                    keyEventHandler.h?.let {
                        it.e = true
                        }

                    handled = isSuccess.element
                }
            }

            handled
        }

        24 -> {
            p1 as Set<*>
            val registry = receiver as u6.i_2

            // Lock d is held only while h1 reads registry.c.values. The iteration below runs after
            // the lock is released.
            val observers = registry.d.withLock {
                xg.p_2.h1(registry.c.values)
            }
            val iterator = observers.iterator()
            if (iterator.hasNext()) {
                iterator.next() as u6.o_2
                throw NullPointerException()
            }

            Unit
        }

        25 -> {
            val timeouts = p1 as vf.a1_2?
            val config = (receiver as uf.d_2).d

            // The builder starts as a field-by-field copy of the shared prototype client in
            // uf.d_2.i. Later, builder.a is replaced with v7.h_2(23).
            val prototype = uf.d_2.i.value as OkHttpClient
            val builder = OkHttpClient.Builder()
            builder.a = prototype.a
            builder.b = prototype.D
            xg.p_2.D0(prototype.b, builder.c)
            xg.p_2.D0(prototype.c, builder.d)
            builder.e = prototype.d
            builder.f = prototype.e
            builder.g = prototype.f
            builder.h = prototype.g
            builder.i = prototype.h
            builder.j = prototype.i
            builder.k = prototype.j
            builder.l = prototype.k
            builder.m = prototype.l
            builder.n = prototype.m
            builder.o = prototype.n
            builder.p = prototype.o
            builder.q = prototype.p
            builder.r = prototype.q
            builder.s = prototype.r
            builder.t = prototype.s
            builder.u = prototype.t
            builder.v = prototype.u
            builder.w = prototype.v
            builder.x = prototype.w
            builder.y = prototype.x
            builder.z = prototype.y
            builder.A = prototype.z
            builder.B = prototype.A
            builder.C = prototype.B
            builder.D = prototype.C
            builder.a = v7.h_2(23)

            // The configuration block runs after the copy and before the timeouts, so any timeouts
            // passed in override what it set for those fields.
            config.a.invoke(builder)

            if (timeouts != null) {
                // Long.MAX_VALUE means no timeout, which OkHttp expresses as 0
                timeouts.b?.let {
                    // A value of 15000, for example, gives builder.a 15000 milliseconds.
                    val millis = it.toLong()
                    builder.a(if (millis == Long.MAX_VALUE) 0L else millis, TimeUnit.MILLISECONDS)
                    }
                // The second value feeds both builder.b and builder.z, so the two receive the same
                // millisecond amount.
                timeouts.c?.let {
                    val millis = it.toLong()
                    val unit = TimeUnit.MILLISECONDS
                    builder.b(if (millis == Long.MAX_VALUE) 0L else millis, unit)
                    builder.z = zi.e_2.b(if (millis != Long.MAX_VALUE) millis else 0L, unit)
                    }
            }

            // A new OkHttpClient is built from the builder on every call.
            OkHttpClient(builder)
        }

        else -> {
            // This branch expects a Boolean argument and an x.e_2 receiver.
            val isRestore = p1 as Boolean
            val viewModel = receiver as x.e_2

            val map = viewModel.B

            // A true argument calls only E0 and leaves map B untouched.
            if (isRestore) {
                viewModel.E0()
            } else {
                // Interactions in B are launched only while q is non-null. map.a() and F0 still
                // run when q is null.
                if (viewModel.q != null) {
                    val values = map.c
                    val metadata = map.a
                    // The scan visits metadata entries 0 through size minus 2, one Long per group
                    // of up to eight slots.
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var group = 0
                        while (true) {
                            var slot = metadata[group]
                            // Skip groups in which no slot is occupied
                            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                // For every group before lastIndex this gives 8. At lastIndex,
                                // group minus lastIndex is 0, its inverse is -1, and ushr 31 gives
                                // 1, so only 7 slots are read and the loop then ends.
                                val slotCount = 8 - ((group - lastIndex).inv() ushr 31)
                                for (slotIndex in 0 until slotCount) {
                                    // Each pass tests the low byte of slot and then shifts it by
                                    // 8. A byte below 128 selects values[group*8+slotIndex], so
                                    // group 2, slot 3 reads values[19].
                                    if ((slot and 0xffL) < 128L) {
                                        val interaction = values[(group shl 3) + slotIndex] as a0.m_2
                                        // Each interaction gets its own coroutine on the scope
                                        // from k0, started with a c_2 built from the view model
                                        // and that interaction.
                                        viewModel.k0().launch(
                                            block = c_2(viewModel, interaction, null, 0) as suspend CoroutineScope.() -> Unit,
                                        )
                                    }
                                    slot = slot shr 8
                                }
                                if (slotCount != 8) {
                                    break
                                }
                            }
                            if (group == lastIndex) {
                                break
                            }
                            group++
                        }
                    }
                }
                map.a()

                viewModel.F0()
            }

            Unit
        }

    }

}
