/*
 * Player event that carries a playback error. Its equality, hash and text all come from that
 * single error.
 */
package mediaplayer

import androidx.media3.common.PlaybackException

class OnPlayerError(
    error: PlaybackException,
) : PlayerEvent {


    /**
     * The constructor takes a PlaybackException, but the field only exposes it as a Throwable.
     */
    val error: Throwable = error

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnPlayerError) return false

        if (error != other.error) return false

        return true
    }

    override fun hashCode(): Int {
        return error.hashCode()
    }

    override fun toString(): String {
        return "OnPlayerError(error=$error)"
    }

}
