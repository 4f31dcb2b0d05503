/*
 * Mirrors the media controller's current item and playing flag into Compose state and saves the
 * current audio file through the media store. It also decides when to offer the in-app review
 * dialog and a rewarded premium ad. Coroutines started in init watch the controller's events, the
 * settings and the remote config. saveAudio raises a counter that the review check reads whenever
 * the media item changes, and the UI reports dialog answers through resultFlow.
 */
package app.dispatch

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.core.net.toFile
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads.AdManager
import app.analytics.Analytics
import app.audio.AudioFileDeleter
import app.remoteconfig.RemoteConfig
import app.review.InAppReviewManager
import app.settings.SettingsStore
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import mediaplayer.MediaPlayerController
import mediaplayer.OnCurrentMediaItemSet
import mediaplayer.OnIsPlayingChanged

class PlaybackViewModel(
    val playerService: MediaPlayerController,
    val mediaStoreServices: AudioFileDeleter,
    val preferences: SettingsStore,
    val remoteConfig: RemoteConfig,
    val inAppReviewManager: InAppReviewManager,
    val adManager: AdManager,
) : ViewModel() {

    val playing = mutableStateOf(false)
    val position = mutableLongStateOf(0L)
    /**
     * Set from OnCurrentMediaItemSet events; saveAudio can only save it when its scheme is file.
     */
    val audioUri = mutableStateOf<Uri?>(null)

    var remoteLimit = remoteConfig.config.inAppReviewThreshold
    val showDialog = mutableStateOf(false)
    val adShown = mutableStateOf(false)

    /**
     * With replay 1 and DROP_OLDEST, emitting never suspends, and a late collector still receives
     * the most recent value.
     */
    val eventFlow = MutableSharedFlow<Long>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Replay keeps the last answer, so the ad-offer coroutine in init still sees a No that was
     * emitted before it started collecting.
     */
    val resultFlow = MutableSharedFlow<DialogResult>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Starts from the config snapshot, then follows updates for as long as viewModelScope lives.
     */
    val showDialogBefore = mutableStateOf(remoteConfig.config.showDialogBefore).also { state ->
        viewModelScope.launch {
            remoteConfig.showDialogBeforeUpdates.collect {
                state.value = it
            }
        }
    }

    /**
     * While true, a new media item never opens the review dialog.
     */
    var isBusy = false

    init {
        viewModelScope.launch {
            playerService.eventFlow.filterIsInstance<OnCurrentMediaItemSet>()
                .collect {
                    audioUri.value = it.currentMediaItem
                }
        }
        viewModelScope.launch {
            playerService.eventFlow.filterIsInstance<OnIsPlayingChanged>().collect { playing.value = it.value }
        }
        // Asks for a review each time the play counters' total reaches a multiple of the remote
        // limit, which follows the remote config.
        viewModelScope.launch { preferences.changes.collect(PlayCounterCollector(this@PlaybackViewModel, 0)) }
        viewModelScope.launch { remoteConfig.flow.map { remoteConfig.config }.collect(PlayCounterCollector(this@PlaybackViewModel, 1)) }

        // Checked once at construction: a later change to appReviewed neither starts nor stops the
        // two coroutines below.
        if (!preferences.appReviewed.value) {
            viewModelScope.launch {
                // snapshotFlow emits the current URI and after that only changes, so replaying the
                // same item does not repeat the check.
                snapshotFlow { audioUri.value }.collect { uri ->
                    // The count that saveAudio raises after each save.
                    val savesCount = preferences.playInterstitialStepCount.intValue
                    uri?.let {
                        // The comparison is strictly greater: with a limit of 3, the check first
                        // passes on the fourth save. A null URI never passes.
                        if (savesCount > remoteLimit && !showDialog.value && !isBusy) {
                            Analytics.get().run {
                                when (inAppReviewManager.reviewInfo) {
                                    null -> logEvent("reviewinfo_null_on_collect", null)
                                    else -> logEvent("reviewinfo_not_null_on_collect", null)
                                }

                                logEvent("show_in_app_review", null)
                                logEvent("show_dialog_before_${showDialogBefore.value}", null)
                            }

                            // With showDialogBefore true and no reviewInfo loaded, the app's own
                            // dialog is shown. With it false, the dialog appears only once
                            // reviewInfo exists.
                            val showDialog =
                                when (showDialogBefore.value) {
                                    true -> inAppReviewManager.reviewInfo == null
                                    false -> inAppReviewManager.reviewInfo != null
                                }

                            if (showDialog) {
                                this@PlaybackViewModel.showDialog.value = true
                            }
                        }
                    }
                }
            }

            viewModelScope.launch {
                // combine waits until both sources have a value. firstOrNull then stops at the
                // first ready ad paired with a No answer, so this block shows the premium reward
                // at most once.
                combine(
                    snapshotFlow { adManager.isPremiumAdReady },
                    resultFlow
                ) { adReady, result -> Pair(adReady, result) }
                    .firstOrNull { (adReady, result) ->
                        adReady && result == DialogResult.No
                    }?.let {
                        adShown.value = true
                        adManager.showPremiumReward()
                    }
            }
        }
    }

    fun getDuration(): Long {
        if (playerService.isConnected) {
            // Can be C.TIME_UNSET before the duration is known, while a disconnected controller
            // gives 0 instead.
            return playerService.getPlayer().contentDuration
        }
        return 0L
    }

    fun getCurrentPosition(): Long {
        if (playerService.isConnected) {
            return playerService.getPlayer().currentPosition
        }
        return 0L
    }

    fun isPlaying() = playing.value

    fun requestInAppReview(context: Context) {
        with(Analytics.get()) {
            val bundle = Bundle()
            bundle.putString("is_ready", (inAppReviewManager.reviewInfo != null).toString())
            bundle.putString("show_dialog_before", showDialogBefore.value.toString())

            logEvent("launch_in_app_review", bundle)
        }

        // The review flow only launches when reviewInfo is loaded, but the dialog closes and the
        // ask flag is cleared in either case.
        inAppReviewManager.reviewInfo?.let {
            viewModelScope.launch {
                inAppReviewManager.launchFlow(context)
            }
        }

        showDialog.value = false
        preferences.setAskForAppReview(false)
    }

    /** Shows the rewarded ad the deferred save offered; a granted reward makes saving free. */
    fun watchRewardedAd() {
        adShown.value = false
        viewModelScope.launch { adManager.showPremiumReward() }
    }

    fun dismissRewardedDialog() {
        Analytics.get().logEvent("rewarded_ad_dialog_dismiss", null)
        adShown.value = false
    }

    fun dismissAppReviewDialog() {
        showDialog.value = false
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    suspend fun saveAudio(filenamePrefix: String): Boolean {
        // A ready premium ad defers the save: the flag opens the rewarded-ad offer, and false
        // reports that nothing was saved.
        if (adManager.isPremiumAdReady) {
            adShown.value = true
            return false
        }

        val audioUri = this.audioUri.value
        // toFile throws IllegalArgumentException for any scheme other than file, so other URIs are
        // turned away here.
        if (audioUri == null || audioUri.scheme != "file") {
            return false
        }

        try {
            mediaStoreServices.saveFile(audioUri.toFile(), filenamePrefix)
        } catch (e: Throwable) {
            // Saving under the plain prefix failed, retry with a timestamp suffix
            val aid = System.currentTimeMillis().toString()
                .let {
                    if (it.length > 6) {
                        it.substring(it.length - 6)
                    } else {
                        it
                    }
                }

            val name = "${filenamePrefix}_" + aid

            val file = audioUri.toFile()
            mediaStoreServices.saveFile(file, name)
            Analytics.get().logEvent("audio_saved_with_random_name", null)
        }

        // Raised only after a successful save; the review check compares this value with
        // remoteLimit.
        preferences.setPlayInterstitialStepCount(preferences.playInterstitialStepCount.intValue + 1)

        return true
    }
}
