package mediaplayer

import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

class MediaPlayerController(val playerProvider: () -> ExoPlayer) : Player.Listener {
    /**
     * The player is created on the first getPlayer call, not when the controller is built.
     */
    private val player: Lazy<ExoPlayer> = lazy { playerProvider().also { it.addListener(this) } }
    val eventFlow = MutableSharedFlow<PlayerEvent>(30, 1, BufferOverflow.DROP_OLDEST)
    var isPreviewing: Boolean = false

    override fun onPlayWhenReadyChanged(value: Boolean, reason: Int) {
        eventFlow.tryEmit(OnPlayWhenReadyChanged(value))
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // Only the ready state reports the current item. The other known states just set or clear
        // buffering, and unknown values are ignored.
        when (playbackState) {
            // buffering
            Player.STATE_BUFFERING -> eventFlow.tryEmit(OnBufferingChanged(true))
            // ready: report the item that is now current
            Player.STATE_READY -> {
                eventFlow.tryEmit(OnBufferingChanged(false))
                // Items without a local configuration emit nothing. isPreview is false unless
                // the tag is a PreviewTag set to true.
                getPlayer().currentMediaItem?.localConfiguration?.let { configuration ->
                    eventFlow.tryEmit(
                        OnCurrentMediaItemSet(
                            currentMediaItem = configuration.uri,
                            isPreview = (configuration.tag as? PreviewTag)?.isPreview == true
                        )
                    )
                }
            }

            // ended
            Player.STATE_ENDED -> eventFlow.tryEmit(OnBufferingChanged(false))
            // idle
            Player.STATE_IDLE -> eventFlow.tryEmit(OnBufferingChanged(false))
        }
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int
    ) {
        // Only the new position is reported. The reason and the old position are dropped.
        eventFlow.tryEmit(OnSeekPosition(newPosition.positionMs))
    }

    fun getPlayer(): ExoPlayer = player.value

    /** Whether the player has been created; before, there is no duration or position to read. */
    val isConnected: Boolean
        get() = player.isInitialized()

    fun loadAudio(audioMedia: AudioMedia, isPreview: Boolean) {
        audioMedia.toString()
        // Emitted first so listeners clear the previous item before the new one is loaded.
        eventFlow.tryEmit(OnCurrentMediaItemSet(currentMediaItem = null, isPreview = false))
        // The new item plays as soon as it is ready.
        getPlayer().playWhenReady = true
        val source = audioMedia.source
        // The cast is safe because AudioMedia accepts only a Uri or a File.
        val uri: Uri = if (source is File) Uri.fromFile(source) else source as Uri
        // The flag travels as the item tag and is read back when the state reaches ready.
        val mediaItem = MediaItem.Builder().setUri(uri).setTag(PreviewTag(isPreview)).build()

        // Replace the whole playlist with the single new item
        getPlayer().run {
            setMediaItem(mediaItem)
            prepare()
        }
    }

    fun stop() {
        getPlayer().stop()
    }

    override fun onPlayerErrorChanged(error: PlaybackException?) {
        // The error is only stringified here. Listeners hear of errors through t().
        error.toString()
    }

    override fun onPlayerError(error: PlaybackException) {
        error.toString()
        // Listeners receive the event before the error is recorded for crash reports.
        eventFlow.tryEmit(OnPlayerError(error))
        FirebaseCrashlytics.getInstance().recordException(error)
    }

    override fun onIsPlayingChanged(value: Boolean) {
        eventFlow.tryEmit(OnIsPlayingChanged(value))
    }
}
