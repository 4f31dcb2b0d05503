/*
 * Player event that reports the current item's URI and whether it plays as a preview. A null URI
 * is allowed, and equality and hashing use both fields.
 */
package mediaplayer

import android.net.Uri

class OnCurrentMediaItemSet(
    val isPreview: Boolean,
    val currentMediaItem: Uri?
) : PlayerEvent {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnCurrentMediaItemSet) return false

        if (currentMediaItem != other.currentMediaItem) return false
        if (isPreview != other.isPreview) return false

        return true
    }

    override fun hashCode(): Int {
        // A null URI hashes to 0, and the flag is then folded in with the usual factor of 31.
        var result = currentMediaItem?.hashCode() ?: 0
        result = 31 * result + isPreview.hashCode()
        return result
    }

    override fun toString(): String {
        return "OnCurrentMediaItemSet(currentMediaItem=$currentMediaItem, isPreview=$isPreview)"
    }
}
