package app.voice

import app.network.UvssOpusCategory

/**
 * What RequestSigner reads and writes. The attributes are the request attributes of
 * UvssOpusCategory under the names the signer gives them: an API request is signed, a captcha
 * request hashes its body with the payload suffix, the security token is the cachebuster, and the
 * request's time value is the clock offset to the server.
 */
object SignerConstants {
    val SIGN_REQUEST = UvssOpusCategory.apiRequest
    val INCLUDE_SUFFIX = UvssOpusCategory.captchaRequest
    val CACHEBUSTER = UvssOpusCategory.speechText
    val TIME_OFFSET = UvssOpusCategory.timeout

    const val HASH_HEADER = "X-Zueira-Hash"
    const val SIGNATURE_HEADER = "X-Zueira-Signature"
    const val CACHEBUSTER_HEADER = "X-Zueira-Token"
    const val TIME_OFFSET_HEADER = "X-Zueira-Time-Offset"
    const val INSTALLER_HEADER = "X-Zueira-Installer"
}
