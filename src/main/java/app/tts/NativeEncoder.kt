package app.tts

import android.content.Context
import com.wellenix.avozdazueira.NativeMethods
import java.io.Closeable
import kotlin.math.min

class NativeEncoder(
    context: Context, wavPath: String, mp3Path: String, description: String
) : Closeable {
    // Description is prefixed with a BOM, cut to 512 chars and null-terminated
    val handle = NativeMethods.encoderInit(
        context,
        wavPath,
        mp3Path,
        4,
        "\uFEFF" + description.substring(0, min(512, description.length)) + '\u0000'
    )

    /**
     * A zero handle means native init failed, so construction throws and no instance ever keeps a
     * zero handle.
     */
    init {
        if (handle == 0L) {
            throw Error("ENCODING_INIT_ERROR")
        }
    }

    /** Encodes the whole WAV into the MP3 file. */
    override fun close() {
        if (handle != 0L) {
            NativeMethods.encoderFinalize(handle)
        }
    }
}
