/*
 * Runs one of several unrelated jobs on capturedValue, chosen by taskId, inside a coroutine body
 * with no suspension points, so each branch finishes within a single invokeSuspend. The jobs
 * include deleting a file, clearing a selection, requesting consent information, resetting a
 * failed ad and showing an interstitial. Others measure a cache directory, set up remote config
 * defaults and fetching, build an ordered voice list and play haptic feedback. capturedValue must
 * have the type the chosen branch casts to.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.dispatch

import android.net.Uri
import android.os.Build
import android.view.View
import app.ads.AdManager
import app.ads.ConsentListener
import ads.rewarded.AdConfig
import ads.rewarded.LoadFailedEvent
import app.cache.CacheStatsReporter
import app.callbacks.ConsentAction
import app.consent.ConsentForm
import app.files.FileSizes
import app.haptics.Haptics
import app.interstitial.InterstitialAd
import app.logging.ErrorLogger
import app.remoteconfig.ConfigUpdateHandler
import app.remoteconfig.FetchCompleteListener
import app.remoteconfig.RemoteConfig
import app.sorting.OrderComparator
import app.auth.TtsViewModel
import app.ui.Components
import app.voice.data.AddonContext
import app.voice.data.Voice2
import app.voice.data.VoiceEngine
import app.voice.data.VoiceEngineConfig
import app.voice.data.VoiceInternal
import com.wellenix.avozdazueira.MainActivity
import com.wellenix.avozdazueira.R
import com.google.android.gms.ads.AdView
import com.google.android.gms.internal.consent_sdk.zza
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.IOException
import java.text.DecimalFormat
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.math.log10
import kotlin.math.pow
import s0.g8_2

class MultiTaskSuspendLambda(
    private val capturedValue: Any?,
    completion: Continuation<Any?>?,
    private val taskId: Int
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        MultiTaskSuspendLambda(capturedValue, completion as Continuation<Any?>, taskId)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as MultiTaskSuspendLambda).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // A failed result is rethrown here, before any branch runs.
        result.getOrThrow()
        return when (taskId) {
            0 -> {
                    // The cast and the deletion sit inside the try, so a wrong capturedValue type
                    // or a failing delete is recorded by ErrorLogger instead of thrown.
                    try {
                        val viewModel = capturedValue as SettingsViewModel
                        val sourceUri = viewModel.fileUri.value as Uri?
                        if (sourceUri != null && th.r.g0(sourceUri.scheme)) {
                            // Reached only for a non-null URI whose scheme makes th.r.g0 return
                            // true.
                            val f = Components.toFile(sourceUri)
                            f.delete()
                        }
                    } catch (e: Throwable) {
                        ErrorLogger.getInstance().record(e)
                    }
                    Unit
                }
            1 -> {
                    val viewModel = capturedValue as TtsViewModel
                    viewModel.selectedItem.value = null
                    Unit
                }
            2 -> {
            val receiver = capturedValue as AdManager
            val activity: MainActivity? = receiver.activity
                // When the receiver holds no activity, nothing is requested and the branch just
                // returns Unit.
                if (activity != null) {
                    val context = receiver.context

                    val infoParams = ConsentAction(
                        7,
                        receiver,
                        activity
                    )
                    val onSuccess = ConsentListener(receiver)
                    val consentInfo = zza.zza(
                        context
                    ).zzc()
                    // The ConsentAction with code 7 and the ConsentListener are passed together to
                    // zzb on the object obtained from the receiver's context.
                    consentInfo.zzb(infoParams, onSuccess)
                }
            Unit
        }
            3 -> {
            // The failure event carries the current time and is emitted before currentAd is set to
            // null. The view is destroyed before its field is cleared, so a later run of this
            // branch finds no view and skips destroy.
            val receiver = capturedValue as AdConfig

                    (receiver.events as fi.v0_2).d(LoadFailedEvent(System.currentTimeMillis()))
                    (receiver.currentAd as fi.v0_2).d(null)
                    (receiver.adView as AdView?)?.destroy()
                    receiver.adView = null

                    Unit
        }
            4 -> {
            val receiver = capturedValue as InterstitialAd

                    receiver.show()

                    Unit
        }
            5 -> {
                    // Unlike the other branches, this one returns capturedValue itself cast to
                    // ConsentForm, not Unit.
                    capturedValue as ConsentForm
                }
            6 -> {
                try {
                    val receiver = capturedValue as CacheStatsReporter
                    val sizeState = receiver.cacheSize
                    // Any exception from measuring the directory or updating sizeState is recorded
                    // by ErrorLogger rather than thrown.
                    val ay: Long = FileSizes.sizeOf(receiver.cacheDirectory())

                    // The formatted size is computed but not used.
                    if (ay > 0L) {
                        // The ay > 0 guard keeps log10 away from zero. For example, 1536 bytes
                        // gives log10(1536)/log10(1024) ≈ 1.06, so index 1, value 1.5 and unit kB.
                        val ap6: Array<String> = arrayOf("B", "kB", "MB", "GB", "TB")
                        val bytes = ay.toDouble()
                        val ap7 = (log10(bytes) / log10(1024.0)).toInt()
                        DecimalFormat("#,##0.##").format(bytes / 1024.0.pow(ap7))
                        ap6[ap7]
                    }

                    sizeState.d(ay)
                } catch (e: Throwable) {
                    ErrorLogger.getInstance().record(e)
                }
                Unit
            }
            7 -> {
        val receiver = capturedValue as g8_2

                    receiver.a()

                    Unit
            }
            8 -> {
                    // The remote config instance is looked up by name, then a defaults map is
                    // filled from the XML resource.
                    val remoteConfig = (ac.g_2.c().b(be.m_2::class.java) as be.m_2).b("firebase")
                    val applicationContext = remoteConfig.a
                    val defaults = HashMap<String, String>()
                    // Reads the <entry><key/><value/></entry> pairs of the defaults XML
                    try {
                        val resources = applicationContext.resources
                        if (resources != null) {
                            val xmlParser: XmlPullParser = resources.getXml(R.xml.remote_config_defaults)
                            var type = xmlParser.eventType
                            var currentTag: String? = null
                            var currentKey: String? = null
                            var currentValue: String? = null
                            // A pair is stored only when both key and value were seen before the
                            // entry's end tag. Both are then reset, so a partial entry never
                            // carries into the next. Every end tag clears currentTag, so text
                            // after a closed element is ignored.
                            while (type != XmlPullParser.END_DOCUMENT) {
                                if (type == XmlPullParser.START_TAG) {
                                    currentTag = xmlParser.name
                                } else if (type == XmlPullParser.END_TAG) {
                                    if (xmlParser.name == "entry") {
                                        if (currentKey != null && currentValue != null) {
                                            defaults[currentKey] = currentValue
                                        }
                                        currentKey = null
                                        currentValue = null
                                    }
                                    currentTag = null
                                } else if (type == XmlPullParser.TEXT && currentTag != null) {
                                    when (currentTag) {
                                        "key" -> currentKey = xmlParser.text
                                        "value" -> currentValue = xmlParser.text
                                    }
                                }
                                type = xmlParser.next()
                            }
                        }
                    } catch (e: XmlPullParserException) {
                    } catch (e: IOException) {
                    }
                    // A parse or read error keeps the entries stored before it. If building the
                    // JSONObject fails, the container step is skipped and the fetch setup below
                    // still runs.
                    run {
                        val defaultsContainer: ce.g_2
                        try {
                            val containerBuilder: ce.f_2 = ce.g_2.c()
                            containerBuilder.a = JSONObject(defaults as Map<*, *>)
                            defaultsContainer = containerBuilder.a()
                        } catch (e: JSONException) {
                            Tasks.forResult<Any?>(null)
                            return@run
                        }
                        // The container goes to remoteConfig.f.e, and ac.j(5) is chained to run on
                        // ic.i_2.INSTANCE once that task succeeds.
                        remoteConfig.f.e(defaultsContainer).onSuccessTask(ic.i_2.INSTANCE, ac.j(5))
                    }
                    val configFetchRequestBuilder = be.g_2()
                    if (1800L < 0L) {
                        throw IllegalArgumentException(
                            androidx.datastore.preferences.protobuf.s0_2.r(
                                "Minimum interval between fetches has to be a non-negative number. ",
                                " is an invalid argument",
                                1800L
                            )
                        )
                    }
                    // The value 1800 passes the non-negative check and is stored in the builder's
                    // b. A be.g_2 built from the builder is then given to be.e_2 and scheduled
                    // with Tasks.call on remoteConfig.c.
                    configFetchRequestBuilder.b = 1800L
                    Tasks.call(remoteConfig.c, be.e_2(0, remoteConfig, be.g_2(configFetchRequestBuilder)))

                    val fetchTask: Task<*> = remoteConfig.a()
                    val owner = capturedValue as RemoteConfig
                    // The listener runs when the task from remoteConfig.a() completes, whether it
                    // succeeded or failed.
                    fetchTask.addOnCompleteListener(FetchCompleteListener(owner, remoteConfig, 0))

                    val mf = ConfigUpdateHandler(remoteConfig, capturedValue as RemoteConfig)
                    val mutableListenerSet: wf.c_2 = remoteConfig.j
                    // The handler is added and u() is called while holding the set's lock, so
                    // other code synchronized on the set never sees the addition without u()
                    // having run.
                    synchronized(mutableListenerSet) {
                        (mutableListenerSet.b as LinkedHashSet<Any?>).add(mf)
                        mutableListenerSet.u()
                        fd.d_2()
                    }
                }
            9 -> {
            val addonContext = capturedValue as AddonContext
        // Build voices list from the raw voices resource, ordered by R.string.voices_order
        val voicesOrder = addonContext.context.getString(R.string.voices_order)
        // voices_order is split on commas, so "a,b,c" gives three names. The sort below uses that
        // array through OrderComparator with code 4.
        val orderArray = xg.p_2.X0(voicesOrder.split(','))
        val context = addonContext.context
        val voices = context.resources.openRawResource(
                R.raw.voices
            ).use { inputStream ->
                val config: List<*> = VoiceEngineConfig.load(context)
                // On API 24 and newer the resource is decoded straight from the stream. Older
                // versions read the whole text first and pass it through sj.a_2.b.b before
                // decoding.
                val decoded: Any? = if (Build.VERSION.SDK_INT >= 24) {
                    val serializer = vi.d_2.d
                    zb.b_2.T(
                        serializer,
                        ui.c_2(VoiceInternal.Companion.serializer(), 0),
                        inputStream
                    )
                } else {
                    val text = inputStream.bufferedReader().use { it.readText() }
                    val transformed = sj.a_2.b.b(text)
                    val serializer = vi.d_2.d
                    serializer.a(transformed, ui.c_2(VoiceInternal.Companion.serializer(), 0))
                }
                (decoded as Iterable<*>).map { item ->
                    val voice = item as VoiceInternal
                    // engineIndex indexes the list from VoiceEngineConfig.load. An index outside
                    // it throws, and because this runs inside use, the stream is still closed.
                    Voice2(voice.id, voice.label, config[voice.engineIndex] as VoiceEngine)
                }
            }
        // The list sorted by xg.p_2.c1 is passed to zb.b_2.p0, and that call's result is what this
        // branch returns.
        zb.b_2.p0(xg.p_2.c1(OrderComparator(orderArray, 4), voices))
            }
            else -> {
                val v = capturedValue as View
                // Any throwable from the haptic call is swallowed, but the View cast before it
                // still throws if capturedValue is another type.
                try { v.performHapticFeedback(Haptics.feedbackConstant()) } catch (e: Throwable) { }
                Unit
            }
        }
    }
}
