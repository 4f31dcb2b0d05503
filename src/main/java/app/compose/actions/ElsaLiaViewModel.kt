/*
 * Holds the state of the saved audios screen as Compose state read by the UI: the audios with a
 * selection flag per item, the search term, the permission flag and the URI the player currently
 * holds. Each change of the search term cancels the running query and starts a new one. That query
 * waits 250 ms unless the term is empty, runs on the IO dispatcher, and rebuilds the list while
 * keeping earlier selections by id. Deleting and sharing act on the selected audios derived from
 * that list. Failures go to Crashlytics and are sent as ErrorHolder on deleteEvents.
 */
package app.compose.actions

import android.Manifest
import android.app.Application
import android.app.PendingIntent
import android.app.RecoverableSecurityException
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.ads.AdManager
import app.analytics.Analytics
import app.audio.AudioFileDeleter
import app.settings.SettingsStore
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.ArrayList
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mediaplayer.AudioMedia
import mediaplayer.MediaPlayerController
import mediaplayer.OnCurrentMediaItemSet

class ElsaLiaViewModel(
    application: Application,
    val mediaStore: AudioFileDeleter,
    val playerService: MediaPlayerController,
    val preferences: SettingsStore,
    val adManager: AdManager
) : AndroidViewModel(application) {

    val listState = LazyListState(0, 0)
    /**
     * With no replay, one extra slot and DROP_OLDEST, tryEmit never fails. A lagging collector
     * sees only the newest event, and an event emitted while nothing collects is not kept.
     */
    val deleteEvents = MutableSharedFlow<Any>(0, 1, BufferOverflow.DROP_OLDEST)

    val audiosState = mutableStateOf<ImmutableList<SelectableMediaItem>>(persistentListOf())
    val audios: ImmutableList<SelectableMediaItem>
        get() = audiosState.value

    /**
     * Rebuilt from audios on every read, in list order, so two reads can differ if audiosState
     * changes in between.
     */
    val selectedAudios: ArrayList<SelectableMediaItem>
        get() {
            val result = ArrayList<SelectableMediaItem>()
            for (item in audios) {
                if (item.selected) result.add(item)
            }
            return result
        }

    val selectedCount: Int
        get() = selectedAudios.size

    var searchJob: Job? = null

    val searchTermState = mutableStateOf("")
    val searchTerm: String
        get() = searchTermState.value

    fun setSearchTerm(searchTerm: String) {
        // Newlines become spaces so the term stays on one line. An empty term runs the query at
        // once, without the 250 ms wait.
        val sanitized = searchTerm.replace("\n", " ")
        searchTermState.value = sanitized
        search(searchTermState.value.length == 0)
    }

    fun search(isInitial: Boolean) {
        Analytics.get().logEvent("query_saved_audios", null)
        val currentJob = searchJob
        // Cancelling the previous query makes it throw CancellationException, which loadElsaLia
        // neither records nor emits.
        currentJob?.cancel(null)

        // Stored before it starts: a query that ends without suspending clears it afterwards.
        val job = viewModelScope.launch(start = CoroutineStart.LAZY) { loadElsaLia(isInitial) }
        searchJob = job
        job.start()
    }

    /**
     * Waits 250 ms unless the search is the first, so a keystroke in that time drops this query;
     * then lists the saved audios that match, keeping the selection of those listed before.
     */
    private suspend fun loadElsaLia(skipDelay: Boolean) {
        if (!skipDelay) delay(250L)
        // Refreshed on every query, so isPermissionGranted follows a permission granted after the
        // screen opened.
        permissionGrantedState.value = readPermissionGranted()
        // Below API 29 the list needs the storage permission; without it the list stays as is.
        if (Build.VERSION.SDK_INT < 29 && !permissionGrantedState.value) {
            searchJob = null
            return
        }
        try {
            val loaded = withContext(Dispatchers.IO) {
                // The term and sort settings are read here, after the wait, so the latest
                // keystroke is used.
                mediaStore.queryAudios(this, searchTerm, preferences.elsaLiaSortField.value, preferences.elsaLiaSortOrder.value)
            }
            // Selection is carried over by id. If ids 1 (selected) and 2 were listed and the
            // result holds 2 and 3, neither is selected afterwards, and new audios always start
            // unselected.
            audiosState.value = loaded.map { item ->
                SelectableMediaItem(item, audios.find { it.mediaItem.id == item.id }?.selected ?: false)
            }.toImmutableList()
        } catch (e: Throwable) {
            // A superseded search is neither reported nor shown.
            if (e !is CancellationException) {
                FirebaseCrashlytics.getInstance().recordException(e)
                deleteEvents.tryEmit(ErrorHolder(e))
            }
        }
        // Cleared only if searchJob still points to this coroutine, so a search started meanwhile
        // keeps its handle.
        if (searchJob === currentCoroutineContext()[Job]) searchJob = null
    }

    /** Reading the saved audios needs READ_MEDIA_AUDIO from API 33, READ_EXTERNAL_STORAGE before. */
    private fun readPermissionGranted(): Boolean {
        val permission = if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_AUDIO else Manifest.permission.READ_EXTERNAL_STORAGE
        return ContextCompat.checkSelfPermission(getApplication(), permission) == android.content.pm.PackageManager.PERMISSION_GRANTED
    }

    val permissionGrantedState = mutableStateOf(false)

    val isPermissionGranted: Boolean
        get() = permissionGrantedState.value

    val shareState = mutableStateOf(false)

    /**
     * Stored under showOptionalPermissionMessage; apply writes in the background and returns at
     * once.
     */
    fun setOptionalPermissionMessageShown(isShown: Boolean) {
        val editor = preferences.prefs.edit()
        editor.putBoolean("showOptionalPermissionMessage", isShown)
        editor.apply()
    }

    fun deleteElsaLia(intentLauncher: ActivityResultLauncher<IntentSenderRequest>) {
        val analytics = Analytics.get()
        val bundle = Bundle()
        bundle.putString("value", selectedAudios.size.toString())
        analytics.logEvent("delete_saved_audios", bundle)
        val version = Build.VERSION.SDK_INT

        // From API 30 the user confirms through the request from MediaStore.createDeleteRequest on
        // content URIs. Below that the ids are deleted directly, and on API 29 a
        // RecoverableSecurityException launches the system's own confirmation instead of being
        // reported.
        if (version >= 30) {
            try {
                val ids = ArrayList<Uri>()
                for (item in selectedAudios) {
                    ids.add(item.mediaItem.contentUri)
                }
                val intent: PendingIntent = MediaStore.createDeleteRequest(mediaStore.context.contentResolver, ids)
                val intentSender: IntentSender = intent.intentSender
                intentLauncher.launch(IntentSenderRequest.Builder(intentSender).build())
            } catch (e: Throwable) {
                FirebaseCrashlytics.getInstance().recordException(e)
                deleteEvents.tryEmit(ErrorHolder(e))
            }
        } else {
            try {
                val ids = ArrayList<Long>()
                for (item in selectedAudios) {
                    ids.add(item.mediaItem.id)
                }
                mediaStore.deleteByIds(ids)
            } catch (e: Throwable) {
                if (Build.VERSION.SDK_INT >= 29 && e is RecoverableSecurityException) {
                    val intentSender: IntentSender = e.userAction.actionIntent.intentSender
                    intentLauncher.launch(IntentSenderRequest.Builder(intentSender).build())
                    // Returns here so that a deletion waiting for the user is not recorded or
                    // emitted as an error.
                    return
                }
                FirebaseCrashlytics.getInstance().recordException(e)
                deleteEvents.tryEmit(ErrorHolder(e))
            }
        }
    }

    /** The listed audio the player holds, if any. */
    val playingAudioUri = mutableStateOf<Uri?>(null).also { state ->
        viewModelScope.launch {
            // Only OnCurrentMediaItemSet events change the value, and the collection lasts as long
            // as viewModelScope.
            playerService.eventFlow.collect { if (it is OnCurrentMediaItemSet) state.value = it.currentMediaItem }
        }
    }

    val playingAudio: SelectableMediaItem?
        get() = audios.firstOrNull { it.mediaItem.contentUri == playingAudioUri.value }

    /** A long press selects an audio, or takes it out of the selection. */
    fun toggleSelected(audio: SelectableMediaItem) {
        // Items are compared with ==, and the flipped copy replaces the matching item in place,
        // keeping the list order.
        audiosState.value = audios.map { if (it == audio) it.copy(selected = !it.selected) else it }.toImmutableList()
    }

    /** Ends the selection: no audio stays selected. */
    fun clearSelection() {
        audiosState.value = audios.map { it.copy(selected = false) }.toImmutableList()
    }

    fun dontShowOptionalPermissionMessage() {
        setOptionalPermissionMessageShown(false)
    }

    /** Plays the audio, after the interstitial once enough saved audios were played. */
    fun onAudioClick(audio: SelectableMediaItem) {
        Analytics.get().logEvent("play_saved_audio", null)
        viewModelScope.launch {
            // When showSavedInterstitial returns false, the stored step count goes up by one, for
            // example from 2 to 3. The audio is loaded in both cases once the call returns.
            if (!adManager.showSavedInterstitial()) {
                val count = preferences.savedAudioPlayInterstitialStepCount.intValue
                preferences.prefs.edit().putInt("savedAudioPlayInterstitialStepCount", count + 1).apply()
            }
            playerService.loadAudio(AudioMedia(audio.mediaItem.contentUri), isPreview = false)
        }
    }

    fun stopPlayback() {
        playerService.stop()
    }

    /** Sends the selected audios to the app the user picks. */
    fun share() {
        Analytics.get().logEvent("share_saved_audios", null)
        val uris = ArrayList(selectedAudios.map { it.mediaItem.contentUri })
        // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the content URIs.
        // FLAG_ACTIVITY_NEW_TASK is required because the chooser is started from the application
        // context.
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE).setType("audio/*")
            .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        getApplication<Application>().startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
