/*
 * Runs one of twenty-six numbered actions, plus a fallback for any other code, so that one class
 * can stand in for many small zero-argument lambdas. Each call to invoke picks a branch by
 * actionId and casts receiver and payload to the types that branch needs, so a wrong pairing of
 * code and arguments fails with ClassCastException only when invoked. The branches share no state
 * beyond the two constructor values. Depending on the code, the result is Unit, a Boolean, a
 * String, a collection or a built object. Code 9 schedules a new ActionDispatcher with code 10,
 * which later reads the merged settings it left behind.
 */
package app.actions

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import app.auth.TtsViewModel
import app.auth.TtsViewModelTask
import app.common.UnaryActionDispatcher
import app.common.UriState
import app.download.SynthesizeModel
import mediaplayer.AudioMedia
import app.offlinetts.OfflineTtsViewModel
import app.premium.PremiumViewModel
import app.elsalia.ElsaLiaState
import app.compose.actions.ElsaLiaViewModel
import app.util.findActivity
import c8.j
import ci.a0_2
import ci.w0_2
import com.wellenix.avozdazueira.MainActivity
import com.wellenix.avozdazueira.R
import com.google.android.gms.internal.play_billing.zzbf
import com.google.android.gms.internal.play_billing.zzbs
import com.google.firebase.analytics.FirebaseAnalytics
import eg.i0_2
import fj.c0_2
import fj.q_2
import fj.y_2
import io.ktor.utils.io.m0_2
import io.ktor.utils.io.m_2
import java.io.IOException
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlinx.serialization.json.internal.JsonException
import qc.t1_2
import s0.a6_2
import s0.g8_2
import s0.m3_2
import s0.o5
import s0.p5_2
import s0.y5_2
import s0.z1_2
import t.k0_2
import t0.n_2
import ui.b1_2
import ui.w_2
import vi.k_2
import app.speech.s1_2
import app.speech.u0_2
import app.speech.u_2
import app.speech.y1_2

/**
 * A single no-argument action whose behaviour is selected by [actionId] and which works on
 * [receiver] and [payload].
 */
class ActionDispatcher(val actionId: Int, val receiver: Any?, val payload: Any?) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // The instance holds only immutable fields, so invoking it again repeats the same branch
        // on the same receiver and payload. Any effect persists only through the objects those two
        // point at.
        return when (actionId) {
            // Forwards a Boolean payload to a one-argument callback. The payload must be a
            // Boolean, since a null or non-Boolean payload fails the cast.
            0 -> {
                (receiver as (Any?) -> Any?).invoke(payload as Boolean)
                Unit
            }
            // Evaluates the payload function and stores its Boolean result in the shared
            // BooleanRef, so other code holding the same ref sees the new value.
            1 -> {
                (receiver as Ref.BooleanRef).element = (payload as () -> Any?).invoke() as Boolean
                Unit
            }
            2 -> {
                val viewModel = receiver as TtsViewModel
                val text = payload as String

                // The selected voice, or the first available one when none is selected.
                fun currentVoice() = viewModel.selectedVoice() ?: viewModel.voices().first()

                // currentVoice() is re-evaluated on every use. It throws NoSuchElementException
                // when no voice is selected and the voice list is empty.
                val voiceId = currentVoice().id
                // Style, language, sample rate and format each take the first offered option only
                // when the voice declares a non-empty list for that setting, and are null
                // otherwise.
                val style = if (!currentVoice().settings.styles.isEmpty()) {
                    viewModel.styleOptions().first().name
                } else {
                    null
                }
                // roundToInt rounds halves up, so a missing value (0.5f) becomes 1. For example,
                // speedValue 2.4 rounds to 2, and with a speed offset of 3 the sent speed is 5.
                val speed: Int? = (viewModel.speedValue() ?: 0.5f).roundToInt() + currentVoice().settings.speed.offset
                val pitch: Int? = (viewModel.pitchValue() ?: 0.5f).roundToInt() + currentVoice().settings.pitch.offset
                // Volume and intonation are sent only when the voice has those settings. Unlike
                // speed and pitch, they get no offset.
                val volume: Int? = if (currentVoice().settings.volume != null) {
                    (viewModel.volumeValue() ?: 0.5f).roundToInt()
                } else {
                    null
                }
                val intonation: Int? = if (currentVoice().settings.intonation != null) {
                    (viewModel.intonationValue() ?: 0.5f).roundToInt()
                } else {
                    null
                }
                // Level is shifted down by 3, so the 0.5f default gives 1 - 3 = -2.
                val level: Int? = (viewModel.levelValue() ?: 0.5f).roundToInt() - 3
                // Each toggle is forced to false when the voice disables it, and left null
                // otherwise.
                val primaryToggle: Boolean? = if (currentVoice().settings.disablesPrimaryToggle) false else null
                val secondaryToggle: Boolean? = if (currentVoice().settings.disablesSecondaryToggle) false else null
                val language = if (!currentVoice().settings.languages.isEmpty()) {
                    viewModel.languageOptions().first().name
                } else {
                    null
                }
                val sampleRate: Int? = if (!currentVoice().settings.sampleRates.isEmpty()) {
                    // The sample-rate option name is parsed as an integer, so a non-numeric name
                    // throws NumberFormatException.
                    viewModel.sampleRateOptions().first().name.toInt()
                } else {
                    null
                }
                val format = if (!currentVoice().settings.formats.isEmpty()) {
                    viewModel.formatOptions().first().name
                } else {
                    null
                }
                SynthesizeModel("", voiceId, style, speed, pitch, volume, intonation, level, primaryToggle,
                    secondaryToggle, language, sampleRate, format)
                // The request carries the payload text together with all the values derived above.
                viewModel.synthesize(
                    SynthesizeModel(text, voiceId, style, speed, pitch, volume, intonation, level, primaryToggle,
                        secondaryToggle, language, sampleRate, format),
                    true,
                    false
                )
                Unit
            }
            // Counts an app launch at most once per flag: the flag is cleared before the count is
            // written, so a second invoke with the same state does nothing.
            3 -> {
                val activity = receiver as MainActivity
                val flag = payload as u0_2
                if (flag.value as Boolean) {
                    flag.value = false
                    val preferences = activity.mainViewModel.preferences
                    // Reads the stored count and adds one; for example, a stored 4 is written back
                    // as 5 under "appLaunchCount". apply() persists asynchronously.
                    val launchCount = preferences.launchCount.get() + 1
                    val editor = preferences.sharedPreferences.edit()
                    editor.putInt("appLaunchCount", launchCount)
                    editor.apply()
                }
                Unit
            }
            // Hands a TtsViewModelTask for the entered name to a0_2.B. It then empties the name
            // field and logs the "delete_saved_configuration" analytics event.
            4 -> {
                val viewModel = receiver as TtsViewModel
                val nameState = payload as u0_2
                val name = nameState.value as String
                a0_2.B(TtsViewModelTask(viewModel, name, null, 0))
                nameState.value = ""
                dc.a_2.a().a(null, "delete_saved_configuration")
                Unit
            }
            // Returns the localized empty-text error only while the view model flags it, and an
            // empty string otherwise, so the caller can always display the result.
            5 -> {
                val viewModel = receiver as TtsViewModel
                val context = payload as Context
                if (viewModel.showEmptyTextError.value as Boolean) {
                    context.getString(R.string.main_tab_what_to_speak_empty_error_message)
                } else {
                    ""
                }
            }
            // Yields true only when no synthesis is running and the UriState is not busy.
            6 -> {
                val viewModel = receiver as TtsViewModel
                val state = payload as UriState
                if (viewModel.isSynthesizing() || state.isBusy()) false else true
            }
            // Extracts the path of a URL. The result is empty when the segment list is empty or no
            // '/' follows the scheme.
            7 -> {
                val segments = receiver as ArrayList<*>
                val url = payload as i0_2
                val urlString = url.f
                var path = ""
                if (!segments.isEmpty()) {
                    // The path starts at the first '/' after "<protocol>://".
                    val start = urlString.indexOf('/', url.h.a_5.length + 3)
                    if (start != -1) {
                        // The path ends before the first '?' or '#'. In the example it ends at the
                        // '?' at index 16, giving "/a/b", and it runs to the end when neither
                        // character is present.
                        val end = urlString.indexOfAny(charArrayOf('?', '#'), start, false)
                        path = if (end == -1) {
                            urlString.substring(start)
                        } else {
                            urlString.substring(start, end)
                        }
                    }
                }
                path
            }
            // Passes the new stream to connection.a.b. If that throws IOException, the failure is
            // logged at level 4 and the stream is closed with PROTOCOL_ERROR.
            8 -> {
                val connection = receiver as q_2
                val stream = payload as y_2
                try {
                    connection.a.b(stream)
                } catch (e: IOException) {
                    ij.e_2.a.j(4, "Http2Connection.Listener failure for " + connection.c, e)
                    // A second IOException while closing the stream is swallowed, so one failing
                    // stream does not take down the caller.
                    try {
                        stream.d(fj.a_2.PROTOCOL_ERROR, e)
                    } catch (ignored: IOException) {
                    }
                }
                Unit
            }
            // Merges incoming settings into the connection and spreads the resulting change in
            // combined.a() to every open stream.
            9 -> {
                val reader = receiver as fj.p_2
                val settings = payload as c0_2
                val merged = Ref.ObjectRef<c0_2>()
                val connection = reader.c as q_2
                var streams: Array<y_2>? = null
                var delta = 0L
                // Locks are taken in this order, connection.w then connection. Other code locking
                // both must keep the same order or risk deadlock.
                synchronized(connection.w) {
                    synchronized(connection) {
                        val previous = connection.r
                        // A fresh object is filled first with the previous settings and then with
                        // the new ones, so values that arrive override old ones and the rest are
                        // kept.
                        val combined = c0_2()
                        combined.b(previous)
                        combined.b(settings)
                        merged.element = combined
                        // For example, a previous a() of 65535 and a combined a() of 131072 give a
                        // delta of 65537.
                        delta = combined.a().toLong() - previous.a()
                        // Streams are snapshotted inside the lock only when the delta is non-zero,
                        // so later changes to the stream map do not affect the loop below.
                        if (delta != 0L && !connection.b.isEmpty()) {
                            streams = connection.b.values.toTypedArray()
                        }
                        connection.r = merged.element
                        // Schedules code 10 with the ObjectRef rather than its value. element is
                        // already set at that point.
                        bj.b_2.c(connection.j, connection.c + " onSettings", 0L, ActionDispatcher(10, connection, merged), 6)
                    }
                    // The merged settings are passed to connection.w.b while the w lock is still
                    // held. An IOException fails the whole connection with PROTOCOL_ERROR as both
                    // error codes.
                    try {
                        connection.w.b(merged.element)
                    } catch (e: IOException) {
                        val errorCode = fj.a_2.PROTOCOL_ERROR
                        connection.b(errorCode, errorCode, e)
                    }
                }
                val affectedStreams = streams
                if (affectedStreams != null) {
                    // Each stream is adjusted under its own lock after the connection lock is
                    // released. Threads waiting on a stream are woken only when the delta grows
                    // its value.
                    for (stream in affectedStreams) {
                        synchronized(stream) {
                            stream.e += delta
                            if (delta > 0L) {
                                (stream as java.lang.Object).notifyAll()
                            }
                        }
                    }
                }
                Unit
            }
            // Runs after code 9 and passes the merged settings from the shared ObjectRef to
            // connection.a.a.
            10 -> {
                val connection = receiver as q_2
                val settings = payload as Ref.ObjectRef<*>
                connection.a.a(connection, settings.element as c0_2)
                Unit
            }
            // Like code 6, it also requires the offline model to be loaded before reporting true.
            11 -> {
                val viewModel = receiver as OfflineTtsViewModel
                val state = payload as UriState
                if (viewModel.isSynthesizing() || state.isBusy() || !(viewModel.isModelLoaded.value as Boolean)) false else true
            }
            // Returns an empty list unless composer.C is true and the target is found as a group
            // node or slot value, or is wrapped as the a field of an s1_2.
            12 -> {
                val inspector = receiver as h1.c_2
                val target = payload
                val composer = inspector.a
                val table = composer.c
                var result: Collection<Any?> = emptyList()
                if (composer.C) {
                    var location: h1.h_2? = null
                    // Each reader from table.d() is closed with c() in a finally block, even when
                    // the search breaks early or throws.
                    val reader = table.d()
                    try {
                        var group = 0
                        // Find the first group whose node or one of whose slots holds the target.
                        search@ while (group < table.b) {
                            if (reader.l(group)) {
                                val node = reader.n(group)
                                if (node === target || (node as? s1_2)?.a === target) {
                                    location = h1.h_2(group, null)
                                    break
                                }
                            }
                            val groups = reader.b
                            val slotStart = y1_2.c(groups, group)
                            val next = group + 1
                            // Group records are five ints wide, and index 4 of the next record
                            // marks where this group's slots end; the last group ends at reader.e
                            // instead. For example, slotStart 10 with the next group's start at 13
                            // gives three slots.
                            val slotCount = (if (next < reader.c) groups[next * 5 + 4] else reader.e) - slotStart
                            var slot = 0
                            while (slot < slotCount) {
                                val value = reader.h(group, slot)
                                if (value === target || (value as? s1_2)?.a === target) {
                                    location = h1.h_2(group, slot)
                                    break@search
                                }
                                slot++
                            }
                            group = next
                        }
                    } finally {
                        reader.c()
                    }
                    if (location != null) {
                        // Once found, t1_2.S is given the group and slot, with a null slot meaning
                        // the node itself matched.
                        val groupIndex = location.a
                        val slotIndex = location.b
                        if (composer.C) {
                            val groupReader = table.d()
                            try {
                                result = t1_2.S(groupReader, groupIndex, slotIndex)
                            } finally {
                                groupReader.c()
                            }
                        }
                        // The list from composer.D() comes first, followed by the result for the
                        // located group.
                        result = composer.D() + result
                    }
                }
                result
            }
            // Records that read permission was declined, then shows a long toast whose message
            // embeds the "show all files" label.
            13 -> {
                val viewModel = receiver as ElsaLiaViewModel
                val context = payload as Context
                viewModel.onReadPermissionChoice(false)
                val message = context.getString(
                    R.string.saved_audios_tab_optional_read_permission_do_not_show_message,
                    context.getString(R.string.saved_audios_tab_show_all_files)
                )
                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                Unit
            }
            // Passes the key of the current selection in the ElsaLiaState to the callback.
            14 -> {
                (receiver as (Any?) -> Any?).invoke(((payload as u0_2).value as ElsaLiaState).selection.key)
                Unit
            }
            // Plays the given Uri through the media controller, passing false as the second
            // argument.
            15 -> {
                val viewModel = receiver as ElsaLiaViewModel
                val uri = payload as Uri
                viewModel.mediaController.play(AudioMedia(uri), false)
                Unit
            }
            // The permission choice is recorded as granted before the follow-up action runs, so
            // the action sees the updated choice.
            16 -> {
                val viewModel = receiver as ElsaLiaViewModel
                val action = payload as () -> Any?
                viewModel.onReadPermissionChoice(true)
                action.invoke()
                Unit
            }
            // Only when state.d.d accepts PartiallyExpanded is an m3_2 for the state passed to
            // a0_2.w with the scope. The branch returns true in either case.
            17 -> {
                val state = receiver as o5
                val scope = payload as ci.x_2
                if (state.d.d.invoke(p5_2.PartiallyExpanded) as Boolean) {
                    a0_2.w(scope, null, null, m3_2(state, null, 7), 3)
                }
                true
            }
            // When data is not host.a, entries matched by a code-15 UnaryActionDispatcher for data
            // are removed from host.b. The host scope's composition, if any, is then notified
            // through r.
            18 -> {
                val data = receiver as a6_2
                val host = payload as z1_2
                if (data != host.a) {
                    host.b.removeAll(UnaryActionDispatcher(data, 15))
                    val scope = host.c
                    if (scope != null) {
                        val composition = scope.a
                        composition?.r(scope, null)
                    }
                }
                Unit
            }
            // Hands an n_2 built from the tooltip state to a0_2.w with the scope, and always
            // returns true.
            19 -> {
                val scope = receiver as ci.x_2
                val tooltipState = payload as g8_2
                a0_2.w(scope, null, null, n_2(tooltipState, null, 0), 3)
                true
            }
            // Returns the c field of the m0_2.u result, cast to m_2, built from the context and a
            // y5_2 wrapping the content.
            20 -> {
                val context = receiver as ah.i_2
                val content = payload as hg.d_2
                m0_2.u(w0_2.a, context, y5_2(content, null, 8), 2).c as m_2
            }
            // Builds a descriptor named serialName with one element per entry of serializer.a,
            // added by name with false as the second argument.
            21 -> {
                val serializer = receiver as ui.x_2
                val serialName = payload as String
                val values = serializer.a
                val descriptor: b1_2 = w_2(serialName, values.size)
                for (value in values) {
                    descriptor.k(value.name, false)
                }
                descriptor
            }
            22 -> {
                val set = receiver as k0_2
                val composition = payload as u_2
                val elements = set.b
                val metadata = set.a
                // lastIndex is metadata.size - 2, so the final metadata word is never scanned, and
                // an array shorter than two words means no elements are visited.
                val lastIndex = metadata.size - 2
                if (lastIndex >= 0) {
                    var index = 0
                    // Walk the occupied slots of the set, eight control bytes per metadata word.
                    while (true) {
                        var word = metadata[index]
                        // Words that fail this bit test are skipped without looking at their eight
                        // bytes.
                        if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // count is 8 before lastIndex and 7 at lastIndex. At index 2 with
                            // lastIndex 5, (2 - 5).inv() is 2, which shifts to 0, giving 8. At
                            // index 5 it is (0).inv() = -1, which shifts to 1, giving 7.
                            val count = 8 - ((index - lastIndex).inv() ushr 31)
                            for (slot in 0 until count) {
                                // A low byte below 128, with its high bit clear, marks an occupied
                                // slot whose element at index * 8 + slot is passed to
                                // composition.z. Shifting right by 8 brings the next byte down.
                                if ((word and 0xffL) < 128L) {
                                    composition.z(elements[(index shl 3) + slot])
                                }
                                word = word shr 8
                            }
                            // Only the final word yields fewer than eight, so the loop ends there.
                            if (count != 8) {
                                break
                            }
                        }
                        if (index == lastIndex) {
                            break
                        }
                        index++
                    }
                }
                Unit
            }
            // Builds a map from each alternative JSON name to its element index. Elements carrying
            // zero or several vi.w_2 annotations contribute nothing.
            23 -> {
                val descriptor = receiver as si.g_2
                val json = payload as vi.d_2
                val names = LinkedHashMap<String, Int>()
                val configuration: k_2 = json.a
                wi.r.o(descriptor, json)
                val elementCount = descriptor.f()
                for (index in 0 until elementCount) {
                    val annotations: Iterable<*> = descriptor.h(index)
                    val matches = ArrayList<Any?>()
                    for (annotation in annotations) {
                        if (annotation is vi.w_2) {
                            matches.add(annotation)
                        }
                    }
                    val jsonNames = (if (matches.size == 1) matches[0] else null) as vi.w_2?
                    if (jsonNames != null) {
                        val alternatives = jsonNames.names
                        if (alternatives != null) {
                            for (alternative in alternatives) {
                                val kind = if (descriptor.e() == si.i_2.f) {
                                    "enum value"
                                } else {
                                    "property"
                                }
                                // A name suggested by two elements is rejected. If element 0
                                // suggested "a" and element 1 also suggests "a", the exception
                                // names both elements and the descriptor.
                                if (names.containsKey(alternative)) {
                                    val message = "The suggested name '" + alternative + "' for " + kind + " " +
                                        descriptor.g(index) + " is already one of the names for " + kind + " " +
                                        descriptor.g((ac.b_2.O(alternative, names) as Number).toInt()) + " in " +
                                        descriptor
                                    throw JsonException(message)
                                }
                                names.put(alternative, index)
                            }
                        }
                    }
                }
                // An empty map is returned in place of the empty LinkedHashMap. Otherwise,
                // insertion order follows element order.
                if (names.isEmpty()) emptyMap<String, Int>() else names
            }
            // Logs the purchase click, then does nothing without product details and shows a
            // message when billing is not connected. Otherwise it starts the purchase flow for the
            // current activity.
            24 -> {
                val viewModel = receiver as PremiumViewModel
                val context = payload as Context
                dc.a_2.a().a(null, "purchase_premium_version_click")
                val details = viewModel.productDetails.value as j?
                if (details != null) {
                    if (!(viewModel.isBillingConnected.value as Boolean)) {
                        viewModel.messages.show(R.string.purchase_no_ads_not_connected)
                    } else {
                        val billingManager = viewModel.billingManager
                        val activity = findActivity(context)
                        details.toString()
                        val paramsBuilder = aj.c_2(7, false)
                        paramsBuilder.c = details
                        // An offer token is attached only when details.a() exists and carries a
                        // non-null b.
                        if (details.a() != null) {
                            val offerToken = details.a().b
                            if (offerToken != null) {
                                paramsBuilder.d = offerToken
                            }
                        }
                        zzbf.zzc(paramsBuilder.c as j, "ProductDetails is required for constructing ProductDetailsParams.")
                        val productParams = listOf(c8.d_2(paramsBuilder))
                        val productParamsList = ArrayList<c8.d_2?>(productParams)
                        val empty = productParamsList.isEmpty()
                        // The list always holds the single built params object, so these checks
                        // pass unless construction changed.
                        if (empty) {
                            throw IllegalArgumentException("Details of the products must be provided.")
                        }
                        for (params in productParamsList) {
                            if (params == null) {
                                throw IllegalArgumentException("ProductDetailsParams cannot be null.")
                            }
                        }
                        val flowParams = c8.e_2()
                        // flowParams.a is true only when the first product's JSON has a non-empty
                        // "packageName".
                        flowParams.a = !empty && !productParamsList[0]!!.a.b.optString("packageName").isEmpty()
                        val hasOldPurchase = if (TextUtils.isEmpty(null) && TextUtils.isEmpty(null)) false else true
                        val noExternalTransactionId = TextUtils.isEmpty(null)
                        if (hasOldPurchase && !noExternalTransactionId) {
                            throw IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
                        }
                        flowParams.b = eb.f_2()
                        flowParams.d = ArrayList()
                        flowParams.c = zzbs.zzj(productParamsList)
                        // The billing client is called with the activity found from the context,
                        // so the context must lead to an activity.
                        val billingResult: c8.g_2 = billingManager.billingClient.c(activity, flowParams)
                        billingResult.toString()
                    }
                }
                Unit
            }
            // Flips the expanded state, then logs prefix + "_click" with the new state. For
            // example, a prefix of "voice" after opening logs "voice_click" with expanded="true".
            // Nothing is logged when the prefix is null.
            25 -> {
                val eventPrefix = receiver as String?
                val expanded = payload as u0_2
                expanded.value = !(expanded.value as Boolean)
                if (eventPrefix != null) {
                    val eventName = eventPrefix + "_click"
                    val analytics: FirebaseAnalytics = dc.a_2.a()
                    val bundle = Bundle()
                    bundle.putString("expanded", (expanded.value as Boolean).toString())
                    analytics.a(bundle, eventName)
                }
                Unit
            }
            else -> {
                (receiver as (Any?) -> Any?).invoke(!((payload as () -> Any?).invoke() as Boolean))
                Unit
            }
        }
    }
}
