/*
 * Wraps an audio source and accepts only a Uri or a File.
 */
package mediaplayer

import android.net.Uri
import java.io.File

data class AudioMedia(val source: Any) {
    init {
        require(source is Uri || source is File)
    }
}
