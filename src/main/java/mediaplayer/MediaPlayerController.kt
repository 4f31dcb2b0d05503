package mediaplayer

import android.net.Uri
import androidx.media3.common.IllegalSeekPositionException
import androidx.media3.common.PlaybackException
import fi.v0_2
import fi.w0_2
import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.Random
import k5.d0_2
import k5.e0_2
import k5.f0_2
import k5.j0_2
import k5.p_2
import k5.q_2
import k5.s_2
import k5.u_2
import r5.a0_2
import r5.r0_2
import r5.s0_2
import r5.w_2
import r5.x_2
import vb.g0_2
import vb.x0_2
import w5.y0_2

class MediaPlayerController(val playerProvider: () -> f0_2) : d0_2 {
    /**
     * The player is created on the first getPlayer call, not when the controller is built.
     */
    private val player: Lazy<f0_2> = lazy { playerProvider() }
    val eventFlow: v0_2 = w0_2.b(30, 1, ei.a_2.DROP_OLDEST)
    var isPreviewing: Boolean = false

    override fun c(value: Boolean) {
        eventFlow.d(OnPlayWhenReadyChanged(value))
    }

    override fun f(playbackState: Int) {
        // Only state 3 reports the current item. The other known states just set or clear
        // buffering, and unknown values are ignored.
        when (playbackState) {
            // buffering
            2 -> eventFlow.d(OnBufferingChanged(true))
            // ready: report the item that is now current
            3 -> {
                eventFlow.d(OnBufferingChanged(false))
                val basePlayer = getPlayer() as k5.e_2
                (basePlayer as x_2).run {
                    val timeline: j0_2 = i()
                    // An empty timeline yields no item, so nothing is emitted.
                    val mediaItem: u_2? = if (timeline.p()) null
                    else {
                        val currentIndex: Int = f()
                        timeline.m(currentIndex, basePlayer.a, 0L).c
                    }
                    // Items without a local configuration emit nothing. isPreview is false unless
                    // the tag is a PreviewTag set to true.
                    mediaItem?.b?.let { configuration: k5.r ->
                        eventFlow.d(
                            OnCurrentMediaItemSet(
                                currentMediaItem = configuration.a,
                                isPreview = (configuration.e as? PreviewTag)?.isPreview == true
                            )
                        )
                    }
                }
            }

            // ended
            4 -> eventFlow.d(OnBufferingChanged(false))
            // idle
            1 -> eventFlow.d(OnBufferingChanged(false))
        }
    }

    override fun h(
        reason: Int, oldPosition: e0_2, newPosition: e0_2
    ) {
        // Only the new position is reported. The reason and the old position are dropped.
        eventFlow.d(OnSeekPosition(newPosition.f))
    }

    fun getPlayer(): f0_2 = player.value

    fun loadAudio(audioMedia: AudioMedia, isPreview: Boolean) {
        audioMedia.toString()
        // Emitted first so listeners clear the previous item before the new one is loaded.
        eventFlow.d(OnCurrentMediaItemSet(currentMediaItem = null, isPreview = false))
        getPlayer().run {
            (this as x_2).w()
            t(1, true)
        }
        val currentPlayer = getPlayer()
        val clippingBuilder = c6.h_2()
        val emptyImmutableList = g0_2.b
        val emptyRegularList = x0_2.e
        val noKeys = Collections.EMPTY_LIST
        val noConfigurations = x0_2.e
        val liveBuilder = p_2()
        val requestMetadata = s_2.a
        val source = audioMedia.source
        // The cast is safe because AudioMedia accepts only a Uri or a File.
        val uri: Uri? = if (source is File) Uri.fromFile(source) else source as Uri
        // The flag travels as the item tag and is read back in f() when the state reaches 3.
        val previewTag = PreviewTag(isPreview)
        val localConfiguration = if (uri != null) {
            k5.r(uri, null, null, noKeys, noConfigurations, previewTag, -9223372036854775807L)
        } else {
            null
        }
        val mediaItem = u_2("", k5.o_2(clippingBuilder), localConfiguration, q_2(liveBuilder), k5.x_2.y, requestMetadata)

        // Replace the whole playlist with the single new item
        val basePlayer = currentPlayer as k5.e_2
        val mediaItems: x0_2 = g0_2.m(mediaItem)
        val exoPlayer = basePlayer as x_2
        exoPlayer.w()
        val mediaSources = ArrayList<Any?>()
        for (index in 0 until mediaItems.d) {
            mediaSources.add(exoPlayer.r.d(mediaItems.get(index) as u_2))
        }
        exoPlayer.w()
        exoPlayer.j(exoPlayer.X)
        exoPlayer.g()
        exoPlayer.C++
        val holders = exoPlayer.p
        // Every existing holder is removed. Removing from the end avoids shifting the remaining
        // entries.
        if (!holders.isEmpty()) {
            val size = holders.size
            for (index in size - 1 downTo 0) {
                holders.removeAt(index)
            }
            val shuffleOrder = exoPlayer.J
            val oldIndices = shuffleOrder.b
            // Entries below size point to removed holders and are dropped. Larger ones shift down
            // by size. For example, [3,0,4,1,2] with size 3 becomes [0,1].
            val newIndices = IntArray(oldIndices.size - size)
            var removed = 0
            for (position in oldIndices.indices) {
                var value = oldIndices[position]
                if (value >= 0 && value < size) {
                    removed++
                } else {
                    val target = position - removed
                    if (value >= 0) {
                        value -= size
                    }
                    newIndices[target] = value
                }
            }
            // The new order's random is seeded from the old one.
            exoPlayer.J = y0_2(newIndices, Random(shuffleOrder.a.nextLong()))
        }
        val newHolders = ArrayList<r0_2>()
        for (index in 0 until mediaSources.size) {
            val holder = r0_2(mediaSources[index] as w5.a_2, exoPlayer.q)
            newHolders.add(holder)
            holders.add(index, w_2(holder.b, holder.a))
        }
        exoPlayer.J = exoPlayer.J.a(newHolders.size)
        val timeline = r5.x0_2(holders, exoPlayer.J)
        val timelineEmpty = timeline.p()
        val windowCount = timeline.d
        if (!timelineEmpty && -1 >= windowCount) {
            throw IllegalSeekPositionException()
        }
        val firstWindow = timeline.a(false)
        val playbackInfo: s0_2 = exoPlayer.n(exoPlayer.X, timeline, exoPlayer.o(timeline, firstWindow, -9223372036854775807L))
        var state = playbackInfo.e
        // If there is a first window and the player is not idle (1), state becomes 2 when that
        // window is in range, otherwise 4.
        if (firstWindow != -1 && state != 1) {
            state = if (!timeline.p() && firstWindow < windowCount) 2 else 4
        }
        val withState = playbackInfo.f(state)
        val newPlaybackInfo = if (state == 1 || state == 4) withState.a(false) else withState
        val internalPlayer: r5.d0_2 = exoPlayer.l
        val positionUs = n5.x_2.v(-9223372036854775807L)
        val newShuffleOrder = exoPlayer.J
        // Hands the new holders, shuffle order, first window and start position to the internal
        // player as message 17.
        internalPlayer.h.a(17, a0_2(newHolders, newShuffleOrder, firstWindow, positionUs)).b()
        exoPlayer.u(
            newPlaybackInfo,
            0,
            !exoPlayer.X.b.a.equals(newPlaybackInfo.b.a) && !exoPlayer.X.a.p(),
            4,
            exoPlayer.h(newPlaybackInfo),
            -1
        )
        getPlayer().run {
            (this as x_2).p()
        }
    }

    fun stop() {
        val exoPlayer = getPlayer() as x_2
        exoPlayer.w()
        exoPlayer.s(null)
        val emptyCues = m5.b_2.a
        val emptyRegularList = x0_2.e
        val positionUs = exoPlayer.X.s
        m5.b_2(emptyRegularList)
    }

    override fun r(error: PlaybackException?) {
        // The error is only stringified here. Listeners hear of errors through t().
        error.toString()
    }

    override fun t(error: PlaybackException) {
        error.toString()
        // Listeners receive the event before the error is passed on to k9.f_2.
        eventFlow.d(OnPlayerError(error))
        k9.f_2.x().a(error)
    }

    override fun w(value: Boolean) {
        eventFlow.d(OnIsPlayingChanged(value))
    }
}
