package app.flow

import android.content.Context
import android.util.Log
import androidx.lifecycle.viewModelScope
import app.actions.ActionDispatcher
import app.actions.NullaryAction
import app.ads.AdManager
import app.ads.AdTask
import app.ads.ModelLoadTask
import app.auth.ApplyFiltersTask
import app.auth.ConfigurationCollector
import app.auth.ConfigurationHandler
import app.auth.SpeechViewModel
import app.di.SettingsViewModel
import app.offlinetts.OfflineTtsHandler
import app.offlinetts.OfflineTtsViewModel
import app.prefs.AppPreferences
import app.query.QueryBlock
import app.startup2.ServiceProviders
import app.state.BackgroundTask
import app.state.ContextCollector
import app.state.LookupTask
import app.offlinetts.StateCollector
import app.state.UriState
import app.state.ValueCollector
import app.tts.DefaultTtsRepository
import app.tts.TtsModel
import app.tts.VoiceItem
import app.viewmodel.SearchViewModel
import app.voice.data.Voice2
import app.voice.data.VoiceExtras
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.consent_sdk.zzj
import com.unity3d.mediation.LevelPlay
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Suspend block whose work is chosen by [kind]; [receiver] and [argument] are the values it works on.
 * Kinds 3, 13 and 24 work on the value they are invoked with instead of [receiver].
 */
class CoroutineBlock(val receiver: Any?, val argument: Any?, val kind: Int) : suspend (Any?) -> Unit {

    /**
     * Leaves receiver null, so it suits kinds whose branch never reads receiver, such as 3, 13 and
     * 24.
     */
    constructor(argument: Any?, kind: Int) : this(null, argument, kind)

    /**
     * Picks the branch by kind, and each branch casts receiver and argument to the types it
     * expects, so a block built with the wrong pairing fails with ClassCastException at the first
     * cast. The branches that collect a flow suspend until that flow completes or the calling
     * coroutine is cancelled. The value passed to invoke is read only by kinds 3, 13 and 24.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: Any?) {
        when (kind) {
            0 -> {
                // A fresh empty ArrayList is made on every invocation, so FlowDispatcher mode 0
                // never starts from a list left by an earlier run.
                val preferences = receiver as EventSink
                preferences.events.collect(FlowDispatcher(0, ArrayList<Any?>(), argument))
            }
            // Kinds 1 and 2 both take a UriState but listen to different flows: its updates
            // through ValueCollector mode 0, and its source's changes through StateCollector mode
            // 0.
            1 -> {
                val speechViewModel = receiver as UriState
                speechViewModel.updates.collect(ValueCollector(argument, 0))
            }
            2 -> {
                val speechViewModel2 = receiver as UriState
                speechViewModel2.source.changes.collect(StateCollector(argument, 0))
            }
            // The invocation value is handed on to argument, which must be a suspend function, and
            // its result is dropped.
            3 -> {
                (argument as suspend (Any?) -> Any?).invoke(scope)
            }
            // Kinds 4 and 5 follow kinds 1 and 2 for AppPreferences, using the settings changes
            // and session updates flows with collector mode 1.
            4 -> {
                val serviceProviders = receiver as AppPreferences
                serviceProviders.settings.changes.collect(ValueCollector(argument, 1))
            }
            5 -> {
                val playbackViewModel = receiver as AppPreferences
                playbackViewModel.session.updates.collect(StateCollector(argument, 1))
            }
            6 -> {
                val voiceTask = receiver as SpeechViewModel
                val voiceRepository = voiceTask.voiceRepository
                // The voice list is loaded on Dispatchers.Default through BackgroundTask mode 9
                // before any filter options are read from it.
                val voices = withContext(
                    Dispatchers.Default, BackgroundTask(voiceRepository, null, 9)
                ) as ImmutableList<Voice2>
                // Styles and languages come from the first voice with non-empty styles, while
                // genders and ages each come from the first voice with a non-empty list of that
                // kind. For voices [A: styles empty, genders [m]; B: styles [calm]], styles come
                // from B and genders from A. first throws NoSuchElementException when no voice
                // matches, including when the list is empty.
                val styles = voices.first { it.filters.styles.isNotEmpty() }.filters.styles
                val languages = voices.first { it.filters.styles.isNotEmpty() }.filters.languages
                val genders = voices.first { it.filters.genders.isNotEmpty() }.filters.genders
                val ages = voices.first { it.filters.ages.isNotEmpty() }.filters.ages
                // The filters are applied on Dispatchers.Main, and only after all four option
                // lists have been found.
                withContext(
                    Dispatchers.Main,
                    ApplyFiltersTask(voiceTask, voices, styles, languages, genders, ages, null)
                )
                // configurationsState is read from voiceTask here and later passed as the argument
                // of the kind 12 block.
                val configurationsState = voiceTask.configurationsState
                // The get() result of argument must be a SearchViewModel. It is stored as
                // configurationRepository and becomes the receiver of two blocks launched in
                // viewModelScope: kind 11 on Main, given the SpeechViewModel, and kind 12, given
                // configurationsState.
                voiceTask.configurationRepository = ((argument as vg.a_2<*>).get() as SearchViewModel).apply {
                    voiceTask.viewModelScope.launch(Dispatchers.Main, block = CoroutineBlock(this, voiceTask, 11))
                    voiceTask.viewModelScope.launch(block = CoroutineBlock(this, configurationsState, 12))
                }
            }
            7 -> {
                val speechViewModel3 = receiver as SpeechViewModel
                // The loading flag is cleared only after prepareAd returns, so if prepareAd
                // throws, loading stays true and the callback does not run. Kind 8 follows the
                // same order with presentAd.
                speechViewModel3.adManager.prepareAd()
                speechViewModel3.loading.value = false
                (argument as NullaryAction).invoke()
            }
            8 -> {
                val speechViewModel4 = receiver as SpeechViewModel
                speechViewModel4.adManager.presentAd()
                speechViewModel4.loading.value = false
                (argument as ActionDispatcher).invoke()
            }
            9 -> {
                val serviceProviders2 = receiver as ServiceProviders
                // Collects ServiceProviders state through StateCollector mode 2.
                serviceProviders2.state.a.collect(StateCollector(argument, 2))
            }
            10 -> {
                val loginViewModel = receiver as SpeechViewModel
                val voiceRepository = loginViewModel.voiceRepository
                // The extras are looked up by the voice's id on Dispatchers.Default. A null result
                // sets both presets and effects to empty persistent lists rather than keeping
                // their old values.
                val voiceAddOn = withContext(
                    Dispatchers.Default, LookupTask((argument as Voice2).id, voiceRepository, null, 11)
                ) as VoiceExtras?
                loginViewModel.presets.value = voiceAddOn?.presets ?: persistentListOf()
                loginViewModel.effects.value = voiceAddOn?.effects ?: persistentListOf()
            }
            11 -> {
                val recommendationsViewModel = receiver as SearchViewModel
                val configurationDao = recommendationsViewModel.database.configurationDao()
                // Builds a flow on the "configurations" table from QueryBlock 26 and passes it
                // through fi.w0_2.p together with the view model's dispatcher. Each emission goes
                // to FlowDispatcher mode 2, which holds a ConfigurationHandler mode 1 and the
                // SpeechViewModel.
                val configurations = fi.w0_2.p(
                    u6.y_2.m(configurationDao.database, arrayOf("configurations"), QueryBlock(26)),
                    recommendationsViewModel.dispatcher
                )
                val speechViewModel = argument as SpeechViewModel
                val handler = ConfigurationHandler(speechViewModel, 1)
                configurations.collect(FlowDispatcher(2, handler, speechViewModel))
            }
            12 -> {
                val authService = receiver as SearchViewModel
                val configurationDao = authService.database.configurationDao()
                // Watches the same table with QueryBlock 27 and collects it without the dispatcher
                // step, into a ConfigurationCollector wrapped with mode 3.
                u6.y_2.m(configurationDao.database, arrayOf("configurations"), QueryBlock(27))
                    .collect(fi.n0_2(ConfigurationCollector(argument, 0), 3))
            }
            13 -> {
                val pagerState = argument as e0.d0_2
                // The invocation value is passed into the block built here, so this kind depends
                // on what the caller invokes it with.
                val scrollBlock = e0.x_2(0, scope, pagerState)
                val density = (pagerState.e.value as e0.v_2).i
                f0.s0_2.b(scrollBlock, 100, density)
            }
            14 -> {
                val settingsViewModel = receiver as SettingsViewModel
                val providers = settingsViewModel.providers
                // Combining Main with NonCancellable lets gi.d_2 mode 17 run to its end even if
                // the launching coroutine is cancelled while it runs.
                withContext(Dispatchers.Main + NonCancellable, gi.d_2(providers, argument, null, 17))
            }
            15 -> {
                val settingsRepository2 = receiver as SpeechViewModel
                // Kinds 15 and 26 share this logic. They do nothing unless canScrollToTop is true;
                // otherwise they pass the negated value of listState.a.g() to z.l1_2.b and then
                // call n1.p_2.b with argument.
                if (!settingsRepository2.canScrollToTop.value) {
                    return
                }
                val listState = settingsRepository2.listState
                z.l1_2.b(listState, 0 - listState.a.g(), w.s0_2(null, 7))
                n1.p_2.b(argument as n1.p_2)
            }
            16 -> {
                val downloadManager = receiver as AdManager
                val events = downloadManager.eventBus.events
                // Events from the AdManager's event bus pass through fi.q0 and fi.w0_2.i before
                // reaching FlowDispatcher mode 3, which gets the same AtomicBoolean instance the
                // caller supplied.
                fi.w0_2.i(fi.q0(events)).collect(
                    FlowDispatcher(3, downloadManager, argument as AtomicBoolean)
                )
            }
            17 -> {
                val downloadManager2 = receiver as zzj
                val adManager = argument as AdManager
                downloadManager2.isConsentFormAvailable()
                // When the form is available, BackgroundTask mode 2 runs on Main. Otherwise
                // consent is marked as not required and granted, and consentReady is published,
                // all before AdTask mode 9 is launched in the owner's scope.
                if (downloadManager2.isConsentFormAvailable()) {
                    withContext(Dispatchers.Main, BackgroundTask(adManager, null, 2))
                } else {
                    adManager.consentRequired.publish(false)
                    LevelPlay.setConsent(true)
                    adManager.consentState.granted = true
                    adManager.consentReady.publish(true)
                    androidx.lifecycle.t0_2.g(adManager.owner).launch(block = AdTask(adManager, null, 9))
                }
            }
            18 -> {
                val offlineTtsViewModel = receiver as OfflineTtsViewModel
                // Collects messages through ContextCollector mode 1 with the Context given as
                // argument.
                offlineTtsViewModel.messages.collect(ContextCollector(argument as Context, 1))
            }
            19 -> {
                val offlineTtsViewModel2 = receiver as OfflineTtsViewModel
                val voiceRepository3 = offlineTtsViewModel2.repository as DefaultTtsRepository
                // The repository must be a DefaultTtsRepository or the cast fails. gi.d_2 mode 21
                // runs on Dispatchers.IO.
                withContext(Dispatchers.IO, gi.d_2(voiceRepository3, argument, null, 21))
            }
            20 -> {
                // Collects the repository's downloads through StateCollector mode 5.
                val offlineTtsViewModel3 = receiver as OfflineTtsViewModel
                (offlineTtsViewModel3.repository as DefaultTtsRepository).downloads
                    .collect(StateCollector(argument, 5))
            }
            21 -> {
                // A null model makes this kind a no-op. Otherwise the model is selected and the
                // selected voice is cleared before the model load starts on Dispatchers.IO, so no
                // voice stays selected while the new model loads.
                val voiceRepository = receiver as TtsModel?
                if (voiceRepository != null) {
                    val offlineTtsViewModel4 = argument as OfflineTtsViewModel
                    offlineTtsViewModel4.selectedModel.value = voiceRepository
                    offlineTtsViewModel4.selectedVoice.value = null
                    val ttsRepository = offlineTtsViewModel4.repository as DefaultTtsRepository
                    withContext(Dispatchers.IO, ModelLoadTask(ttsRepository, voiceRepository, null))
                }
            }
            22 -> {
                // A null voice does nothing. Otherwise the voice is written to selectedVoice first
                // and then handed to the repository.
                val offlineTtsViewModel5 = receiver as VoiceItem?
                if (offlineTtsViewModel5 != null) {
                    val offlineTtsViewModel6 = argument as OfflineTtsViewModel
                    offlineTtsViewModel6.selectedVoice.value = offlineTtsViewModel5
                    (offlineTtsViewModel6.repository as DefaultTtsRepository).selectVoice(offlineTtsViewModel5)
                }
            }
            23 -> {
                val viewModel = receiver as SearchViewModel
                val configurationDao = viewModel.database.configurationDao()
                // Kind 23 works like kind 11 but targets an OfflineTtsViewModel, with
                // OfflineTtsHandler mode 4 and FlowDispatcher mode 4.
                val configurations = fi.w0_2.p(
                    u6.y_2.m(configurationDao.database, arrayOf("configurations"), QueryBlock(26)),
                    viewModel.dispatcher
                )
                val offlineTtsViewModel = argument as OfflineTtsViewModel
                val handler = OfflineTtsHandler(offlineTtsViewModel, 4)
                configurations.collect(FlowDispatcher(4, handler, offlineTtsViewModel))
            }
            24 -> {
                (argument as Flow<*>).collect(ValueCollector(scope, 2))
            }
            25 -> {
                ac.b_2.n(receiver as g0.f_2, argument as e0.n_2)
            }
            26 -> {
                val speechViewModel5 = receiver as OfflineTtsViewModel
                if (!speechViewModel5.canScrollToTop.value) {
                    return
                }
                val listState = speechViewModel5.listState
                z.l1_2.b(listState, 0 - listState.a.g(), w.s0_2(null, 7))
                n1.p_2.b(argument as n1.p_2)
            }
            27 -> {
                val settingsRepository3 = receiver as OfflineTtsViewModel
                // Collects the view model's actions through FlowDispatcher mode 6, given argument
                // and the view model itself.
                settingsRepository3.actions.collect(FlowDispatcher(6, argument, settingsRepository3))
            }
            28 -> {
                val sessions = receiver as ge.o_2
                val sessionSettings = sessions.b
                val subscribers = he.c_2.a.b() as Map<*, *>
                // Stops with a log line when no subscriber's check returns true, including when
                // there are no subscribers at all.
                if (subscribers.values.none { (it as nc.j).a.p() }) {
                    Log.d("FirebaseSessions", "No Sessions subscribers. Not listening to lifecycle events.")
                    return
                }
                sessionSettings.b()
                // The local setting wins when non-null; otherwise the remote setting is used; if
                // both are null, enabled stays true. For local null and remote false, enabled is
                // false.
                var enabled = true
                val localEnabled = sessionSettings.a.a()
                if (localEnabled != null) {
                    enabled = localEnabled
                } else {
                    val remoteEnabled = sessionSettings.b.a()
                    if (remoteEnabled != null) {
                        enabled = remoteEnabled
                    }
                }
                if (!enabled) {
                    Log.d("FirebaseSessions", "Sessions SDK disabled. Not listening to lifecycle events.")
                } else {
                    val firebaseApp = sessions.a
                    val listener = ac.j(13)
                    firebaseApp.a()
                    // checkNotNull throws NullPointerException on a null listener before it is
                    // added to firebaseApp.j.
                    Preconditions.checkNotNull(listener)
                    firebaseApp.j.add(listener)
                }
            }
            else -> {
                // Kind 29 and any other value. A normal return from datastore.e.a ends the branch;
                // only when it throws is the message read and dropped, and the code goes on to the
                // session check.
                val session = argument as ge.j0_2
                val datastore = receiver as ge.e1_2
                try {
                    datastore.e.a(ge.c1_2(datastore, null, 1))
                    return
                } catch (e: Exception) {
                    e.message
                }
                // Proceeds only when datastore.d accepts the session.
                if (!datastore.d(session)) {
                    return
                }
                val details = datastore.b.a(session.a)
                // Stores a copy of the session built with the new details in datastore.h. It then
                // launches ge.s0_2 in a new scope on lifecycleService.e and finally passes the
                // details to ge.e1_2.a with FALLBACK.
                datastore.h = ge.j0_2.a(session, details, null, null, 4)
                val lifecycleService = datastore.c as ge.u0_2
                CoroutineScope(lifecycleService.e).launch(block = ge.s0_2(lifecycleService, details, null))
                ge.e1_2.a(datastore, details.a, ge.b1_2.FALLBACK)
            }
        }
    }
}
