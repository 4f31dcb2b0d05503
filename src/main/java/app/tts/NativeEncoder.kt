package app.tts

import android.content.Context
import com.wellenix.avozdazueira.native_.NativeMethods
import java.io.Closeable
import kotlin.math.min

class NativeEncoder(
    context: Context, sampleRate: String, bitRate: String, description: String
) : Closeable {
    // Description is prefixed with a BOM, cut to 512 chars and null-terminated
    val handle = NativeMethods.encoderInit(
        context,
        sampleRate,
        bitRate,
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

    override fun close() {
        if (handle != 0L) {
            NativeMethods.encoderFinalize(handle)
        }
    }
}
