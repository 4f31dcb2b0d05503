package app.compose.actions

import android.app.Application
import android.app.PendingIntent
import android.app.RecoverableSecurityException
import android.content.IntentSender
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.ads.AdManager
import app.audio.AudioFileDeleter
import app.common.ErrorReporter
import app.settings.SettingsStore
import com.google.firebase.analytics.FirebaseAnalytics
import fi.v0_2
import fi.w0_2
import java.util.ArrayList
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import mediaplayer.MediaPlayerController
import app.speech.v_2

class ElsaLiaViewModel(
    application: Application,
    val mediaStore: AudioFileDeleter,
    val playerService: MediaPlayerController,
    val preferences: SettingsStore,
    val adManager: AdManager
) : AndroidViewModel(application) {

    val mutex = e0.d0_2(0, 0)
    /**
     * Error events use DROP_OLDEST overflow, so when the buffer is full the oldest event is
     * discarded.
     */
    val deleteEvents: v0_2<Any> = w0_2.b(2, 1, ei.a_2.DROP_OLDEST)

    val audiosState = v_2.t<wh.b_2<*>>(xh.g_2.b)
    val audios: wh.b_2<*>
        get() = audiosState.value

    val selectedAudios: ArrayList<SelectableMediaItem>
        get() {
            // A new list is built on every access, in the order of audios. selectedCount therefore
            // scans the whole list too.
            val result = ArrayList<SelectableMediaItem>()
            for (item in audios) {
                val item2 = item as SelectableMediaItem
                if (item2.selected) result.add(item2)
            }
            return result
        }

    val selectedCount: Int
        get() = selectedAudios.size

    var searchJob: Job? = null

    val searchTermState = v_2.t("")
    val searchTerm: String
        get() = searchTermState.value

    fun setSearchTerm(searchTerm: String) {
        // Newlines become spaces. An empty result starts the search with no delay.
        val sanitized = searchTerm.replace("\n", " ")
        searchTermState.value = sanitized
        search(searchTermState.value.length == 0)
    }

    fun search(isInitial: Boolean) {
        dc.a_2.a().a(null, "query_saved_audios")
        val currentJob = searchJob
        // The previous search is cancelled before the new one is assigned, so searchJob refers to
        // the latest launch.
        currentJob?.cancel(null)

        searchJob = viewModelScope.launch(block = LoadElsaLiaJob(isInitial, this))
    }

    val permissionGrantedState = v_2.o(ElsaLiaLambda(this, 3))

    val isPermissionGranted: Boolean
        get() = permissionGrantedState.value as Boolean

    val shareState = v_2.t(false)

    fun setOptionalPermissionMessageShown(isShown: Boolean) {
        val editor = preferences.prefs.edit()
        editor.putBoolean("showOptionalPermissionMessage", isShown)
        // apply() writes the preference asynchronously.
        editor.apply()
    }

    fun deleteElsaLia(intentLauncher: f.c_2<f.j>) {
        val analytics: FirebaseAnalytics = dc.a_2.a()
        val bundle = Bundle()
        bundle.putString("value", selectedAudios.size.toString())
        analytics.a(bundle, "delete_saved_audios")
        val version = Build.VERSION.SDK_INT

        // From API 30, deletion goes through a MediaStore.createDeleteRequest intent launched via
        // intentLauncher, not a direct delete.
        if (version >= 30) {
            try {
                val ids = ArrayList<Uri>()
                val iterator2 = selectedAudios
                for (item in iterator2) {
                    ids.add((item as SelectableMediaItem).mediaItem.contentUri)
                }
                ids.toString()
                // One content URI is built per selected item. An empty selection still builds the
                // request.
                val intent: PendingIntent = MediaStore.createDeleteRequest(mediaStore.context.contentResolver, ids)
                val intentSender: IntentSender = intent.intentSender
                intentLauncher.a(f.j(intentSender, null, 0, 0))
            } catch (e: Throwable) {
                ErrorReporter.getInstance().record(e)
                deleteEvents.d(ErrorHolder(e))
            }
        } else {
            try {
                val ids = ArrayList<Long>()
                val iterator1 = selectedAudios
                for (item in iterator1) {
                    ids.add((item as SelectableMediaItem).mediaItem.id)
                }
                mediaStore.localDeleteAudios(ids)
            } catch (e: Throwable) {
                // On API 29 a RecoverableSecurityException hands over a user action. Its intent is
                // launched and the method returns without reporting an error.
                if (Build.VERSION.SDK_INT >= 29 && e is RecoverableSecurityException) {
                    val intentSender: IntentSender = e.userAction.actionIntent.intentSender
                    intentLauncher.a(f.j(intentSender, null, 0, 0))
                    return
                }
                ErrorReporter.getInstance().record(e)
                deleteEvents.d(ErrorHolder(e))
            }
        }
    }
}
