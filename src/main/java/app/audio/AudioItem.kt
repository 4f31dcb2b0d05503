/*
 * One saved audio row, as AudioItemEmitter reads it from MediaStore.
 */
package app.audio

import android.net.Uri

data class AudioItem(
    val id: Long,
    val displayName: String,
    val title: String,
    val duration: Int,
    val size: Long,
    val contentUri: Uri,
    val absolutePath: String?,
)
