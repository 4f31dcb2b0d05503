package app.ui.support

import java.nio.ByteBuffer

object IntBytes {
    /** The value's four bytes, most significant first, as the audio cache key takes them. */
    fun toBytes(value: Int): ByteArray = ByteBuffer.allocate(4).putInt(value).array()
}
