/*
 * Runs one of many unrelated UI and system actions, chosen by actionId, against the stored
 * receiver. invoke() switches on actionId and casts receiver to the type that case expects, so
 * every instance must pair an actionId with a receiver of the matching type. Most cases log an
 * analytics event and then change view-model state, drive the player, launch coroutines or start
 * system intents, and return Unit. Case 21 returns a capture session or null, and cases 26, 27 and
 * the fallback return a Boolean about the current thread. Case 25 delivers pending focus events
 * and then empties both pending sets.
 */
package app.dispatch

import analytics.Analytics
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.webkit.MimeTypeMap
import androidx.lifecycle.viewModelScope
import capture.ContentCaptureApi29
import com.wellenix.avozdazueira.R
import compat.ViewCompatApi30
import config.defaultConfiguration
import errors.Errors
import focus.FocusEventNode
import focus.FocusInvalidator
import focus.FocusStatus
import functions.NullaryAction
import home.HomeViewModel
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import media.MediaControllerHolder
import modifier.ChainNode
import navigation.Navigator
import app.offlinetts.OfflineTtsViewModel
import permissions.PermissionManager
import premium.Premium_Ad_Free_PlayStore
import app.compose.actions.ElsaLiaViewModel
import session.CaptureSession
import settings.SettingsViewModel
import tree.NodeUtils
import tree.TreeNode

/**
 * invoke() casts receiver to a different type for each actionId, so a receiver that does not match
 * its actionId fails with ClassCastException when invoked.
 */
class ActionDispatcher(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val actionId: Int
) : kotlin.jvm.internal.j(arity, flags, owner, receiver, name, signature), NullaryAction {
    override fun invoke(): Any? {
        when (actionId) {
            0 -> (receiver as DialogState).shown.value = false

            1 -> with(receiver as AudiobookViewModel) {
                Analytics.instance().run { a(null, "in_app_review_dismissed") }
                showDialog.value = false
                // The dismissal is persisted in preferences as well as hiding the dialog, so the
                // choice outlives this view model.
                preferences.setInAppReviewDismissed(true)
            }

            2 -> with(receiver as AudiobookViewModel) {
                Analytics.instance().run { a(null, "play_or_pause_click") }

                playerService.player().run {
                    // Playback states: 1 = idle, 2 = buffering, 4 = ended
                    val pause = playbackState != 1 && playbackState != 4 && run {
                        verifyThread()
                        playbackInfo.playWhenReady
                    }
                    if (pause) {
                        verifyThread()
                        updatePlayWhenReady(1, false)
                    } else {
                        // An idle player must be prepared before it can play, and an ended one is
                        // moved with seekTo first, so pressing play after the end does not leave
                        // it stuck in the ended state.
                        if (playbackState == 1) prepare()
                        else if (playbackState == 4) seekTo(-9223372036854775807L) // unset position
                        verifyThread()
                        updatePlayWhenReady(1, true)
                    }
                }
            }

            3 -> (receiver as AudiobookViewModel).run {
                Analytics.instance().run { a(null, "rewarded_ad_dialog_dismiss") }
                adShown.value = false
            }

            4 -> (receiver as Navigator).navigateUp()

            5 -> (receiver as Navigator).run {
                navigateUp()
            }

            6 -> (receiver as SettingsViewModel).run {
                Analytics.instance().run { a(null, "reset_ump") }
                // The stored consent is cleared before loadAds(), so the ad load runs against
                // reset consent information; a null consentInformation skips the reset but still
                // loads ads.
                consentManager.consentInformation?.reset()
                consentManager.loadAds()
            }

            7 -> (receiver as HomeViewModel).run {
                appReviewDialogShown.value = false
            }

            8 -> (receiver as Premium_Ad_Free_PlayStore).consentManager.run {
                consentInformation?.reset()
                loadAds()
            }

            9 -> (receiver as Premium_Ad_Free_PlayStore).consentManager.run {
                consentInformation?.reset()
                loadAds()
            }

            10 -> (receiver as HomeViewModel).run {
                // With no configuration store nothing is reset, but the reset analytics event
                // below is still logged.
                configurationStore?.let { store ->
                    val current = store.configuration
                    // Back to defaults, keeping only the text and voice
                    store.configurationFlow.publish(
                        defaultConfiguration.copy(text = current.text, voice = current.voice)
                    )
                }
                Analytics.instance().run { a(null, "reset_all_configurations") }
            }

            11 -> (receiver as HomeViewModel).refresh()

            12 -> (receiver as HomeViewModel).refresh()

            13 -> (receiver as OfflineTtsViewModel).run {
                // Acts as a toggle. A running job is cancelled and logged as a stop click;
                // otherwise a new job is created and logged as a play click.
                val currentPlayMp3Job = playMp3Job.value
                if (currentPlayMp3Job != null) {
                    currentPlayMp3Job.cancel(null)
                    Analytics.instance().run {
                        a(Bundle().apply {
                            putString("engine", getSelectedEngine()?.name ?: "")
                            putString("voice", getSelectedVoice()?.voiceName ?: "")
                            putString("to_mp3", mp3Music.value.toString())
                        }, "offline_tts_stop_click")
                    }
                } else {
                    Analytics.instance().run {
                        a(Bundle().apply {
                            putString("engine", getSelectedEngine()?.name ?: "")
                            putString("voice", getSelectedVoice()?.voiceName ?: "")
                            putString("to_mp3", mp3Music.value.toString())
                            putString(
                                "text_is_blank",
                                inputText.value?.annotatedString?.text.isNullOrBlank().toString()
                            )
                            // In this branch playMp3Job.value is null, so this extra always
                            // records false.
                            putString("cancel", (playMp3Job.value != null).toString())
                        }, "offline_tts_play_click")
                    }

                    // The job is created lazily so that the completion handler and playMp3Job are
                    // both set before any of its code runs. If it started eagerly and finished at
                    // once, the completion handler would clear playMp3Job before the assignment
                    // below, leaving a finished job stored and the next click taken as a stop.
                    val job = viewModelScope.launch(start = CoroutineStart.LAZY) {
                        if (mp3Music.value) saveMp3File() else speak()
                    }
                    // Clearing on completion, whether normal, failed or cancelled, lets the next
                    // click start a new job.
                    job.invokeOnCompletion {
                        playMp3Job.value = null
                    }
                    playMp3Job.value = job
                    job.start()
                }
            }

            14 -> (receiver as OfflineTtsViewModel).run {
                viewModelScope.launch {
                    saveMp3File()
                }
            }

            15 -> (receiver as OfflineTtsViewModel).run {
                viewModelScope.launch {
                    saveMp3File()
                }
            }

            16 -> (receiver as OfflineTtsViewModel).run {
                viewModelScope.launch {
                    refreshEngines()
                }

                Analytics.instance().run { a(null, "refresh_offline_tts_engines") }
            }

            17 -> (receiver as PermissionManager).requestPermission()
            // Opens the system app-details settings screen for the package named in the Uri, so
            // the user can change permissions there.
            18 -> (receiver as Context).startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.fromParts("package", "com.example.avozdazueira", null)
            })

            19 -> (receiver as PermissionManager).requestPermission()
            20 -> (receiver as Context).startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.fromParts("package", "com.example.avozdazueira", null)
            })

            21 -> {
                val view = receiver as View
                val sdk = Build.VERSION.SDK_INT
                // Content capture is enabled only from API 30, and a session is looked up only
                // from API 29. Below 29, or when no session exists, the result is null.
                if (sdk >= 30) {
                    ViewCompatApi30.enableContentCapture(view)
                }
                if (sdk >= 29) {
                    val session = ContentCaptureApi29.getSession(view)
                    if (session != null) {
                        return CaptureSession(session, view)
                    }
                }
                return null
            }

            22 -> (receiver as ElsaLiaViewModel).run {
                val application = getApplication<Application>()
                Analytics.instance().run {
                    a(Bundle().apply {
                        putString("value", selectedAudios().size.toString())
                    }, "share_saved_audios")
                }
                val intent = Intent()
                // Exactly one selected audio uses a single-item share with one stream Uri. Any
                // other count uses a multiple share whose stream extra is a list of all selected
                // Uris.
                intent.action = if (selectedCount() == 1) "android.intent.action.SEND"
                else "android.intent.action.SEND_MULTIPLE"
                intent.type = MimeTypeMap.getSingleton().getMimeTypeFromExtension("mp3")
                if (selectedCount() == 1) {
                    intent.putExtra("android.intent.extra.STREAM", selectedAudios()[0].audio.uri)
                } else {
                    intent.putParcelableArrayListExtra(
                        "android.intent.extra.STREAM",
                        ArrayList(selectedAudios().map { it.audio.uri })
                    )
                }
                val chooser = Intent.createChooser(intent, application.getString(R.string.share))
                chooser.flags = 268435456 // new task, started from the application context
                application.startActivity(chooser)
            }

            23 -> with(receiver as MediaControllerHolder) {
                isPlaying()
                mediaController()
            }

            24 -> (receiver as MediaControllerHolder).unregisterMediaControllerListener()

            25 -> (receiver as FocusInvalidator).run {
                val targets = pendingTargets
                val eventNodes = pendingEventNodes
                val owner = controller
                val activeTarget = owner.activeTarget
                val inactive = FocusStatus.Inactive
                if (activeTarget == null) {
                    // Walk the occupied slots of the pending event-node set
                    val elements = eventNodes.elements
                    val metadata = eventNodes.metadata
                    val lastGroup = metadata.size - 2
                    if (lastGroup >= 0) {
                        var group = 0
                        while (true) {
                            var slots = metadata[group]
                            // This test skips a whole group of eight metadata bytes when none of
                            // its slots can be occupied, so only groups with candidates are
                            // scanned slot by slot.
                            if (slots.inv() shl 7 and slots and -9187201950435737472L != -9187201950435737472L) {
                                // count is 8 for every group before the last and 7 for the last.
                                // For example, with lastGroup 2 and group 0, 0 - 2 is -2, its
                                // inverse is 1, and the shift gives 0, so count is 8. At group 2
                                // the difference is 0, its inverse is -1, and the shift gives 1,
                                // so count is 7.
                                val count = 8 - ((group - lastGroup).inv() ushr 31)
                                for (slot in 0 until count) {
                                    // A low metadata byte below 128 marks an occupied slot, whose
                                    // element is a pending event node. Shifting right by 8 moves
                                    // on to the next slot's byte.
                                    if ((slots and 0xffL) < 128L) {
                                        (elements[(group shl 3) + slot] as FocusEventNode).onFocusEvent(inactive)
                                    }
                                    slots = slots shr 8
                                }
                                if (count != 8) {
                                    break
                                }
                            }
                            if (group == lastGroup) {
                                break
                            }
                            group++
                        }
                    }
                } else if (activeTarget.isAttached) {
                    // The active target is invalidated only if it was itself queued for
                    // invalidation.
                    if (targets.contains(activeTarget)) {
                        activeTarget.invalidateFocus()
                    }
                    // The state is read after the possible invalidation above, so ancestors
                    // receive the target's updated state.
                    val state = activeTarget.currentFocusState()
                    if (!activeTarget.node.isAttached) {
                        Errors.illegalState("visitAncestors called on an unattached node")
                    }
                    // Walk the ancestors, notifying pending event nodes on the way up
                    var current: ChainNode? = activeTarget.node
                    // The walk climbs tree node by tree node, starting from the target's own node
                    // and continuing from the tail of each parent's chain.
                    var layoutNode: TreeNode? = NodeUtils.requireTreeNode(activeTarget)
                    var targetCount = 0
                    while (layoutNode != null) {
                        // A tree node whose aggregate kind set lacks bits 0x1400 cannot contain a
                        // relevant node, so its chain is skipped.
                        if (layoutNode.nodes.head.aggregateChildKindSet and 0x1400 != 0) {
                            while (current != null) {
                                val kindSet = current.kindSet
                                if (kindSet and 0x1400 != 0) {
                                    // Each node with bit 0x400 counts as a target seen on the way
                                    // up.
                                    if (kindSet and 0x400 != 0) {
                                        targetCount++
                                    }
                                    if (current is FocusEventNode && eventNodes.contains(current)) {
                                        // Event nodes reached before a second 0x400 node get the
                                        // target's own state, and those above it get ActiveParent.
                                        // For example, an event node between the target and its
                                        // first focus ancestor gets state, while one above that
                                        // ancestor gets ActiveParent.
                                        if (targetCount <= 1) {
                                            current.onFocusEvent(state)
                                        } else {
                                            current.onFocusEvent(FocusStatus.ActiveParent)
                                        }
                                        // Removing each notified node keeps it out of the Inactive
                                        // sweep that follows.
                                        eventNodes.remove(current)
                                    }
                                }
                                current = current.parent
                            }
                        }
                        // When the root's parent is null, current becomes null and both loops end.
                        layoutNode = layoutNode.parentNode()
                        current = layoutNode?.nodes?.tail
                    }
                    // Remaining pending event nodes become inactive
                    val elements = eventNodes.elements
                    val metadata = eventNodes.metadata
                    val lastGroup = metadata.size - 2
                    if (lastGroup >= 0) {
                        var group = 0
                        while (true) {
                            var slots = metadata[group]
                            if (slots.inv() shl 7 and slots and -9187201950435737472L != -9187201950435737472L) {
                                val count = 8 - ((group - lastGroup).inv() ushr 31)
                                for (slot in 0 until count) {
                                    if ((slots and 0xffL) < 128L) {
                                        (elements[(group shl 3) + slot] as FocusEventNode).onFocusEvent(inactive)
                                    }
                                    slots = slots shr 8
                                }
                                if (count != 8) {
                                    break
                                }
                            }
                            if (group == lastGroup) {
                                break
                            }
                            group++
                        }
                    }
                }
                // If focus ended with no active target, or the root target is inactive,
                // restoreFocus() runs after all events are delivered.
                if (owner.activeTarget == null || owner.rootTarget.currentFocusState() == inactive) {
                    owner.restoreFocus()
                }
                // Both pending sets are emptied and the flag is reset even when an unattached
                // active target received no events, so later invalidations can schedule a new
                // pass.
                targets.clear()
                eventNodes.clear()
                invalidationScheduled = false
            }

            // Returns true only on threads whose name starts with the given prefix. Case 27 checks
            // a second prefix the same way.
            26 -> return Thread.currentThread().name.startsWith("Firebase Background Thread #")
            27 -> return Thread.currentThread().name.startsWith("Firebase Blocking Thread #")
            else -> return !Looper.getMainLooper().isCurrentThread
        }
        // Only cases without their own return reach here, so every other actionId yields Unit. Any
        // actionId not listed returns true when the caller is off the main looper's thread.
        return Unit
    }

}
