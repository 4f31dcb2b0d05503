package app.voice

import app.network.RequestAttributes

/**
 * What RequestSigner reads and writes. The attributes are the request attributes of
 * RequestAttributes under the names the signer gives them: an API request is signed, a captcha
 * request hashes its body with the payload suffix, the security token is the cachebuster, and the
 * request's time value is the clock offset to the server.
 */
object SignerConstants {
    val SIGN_REQUEST = RequestAttributes.apiRequest
    val INCLUDE_SUFFIX = RequestAttributes.captchaRequest
    val CACHEBUSTER = RequestAttributes.securityToken
    val TIME_OFFSET = RequestAttributes.timeout

    const val HASH_HEADER = "X-Zueira-Hash"
    const val SIGNATURE_HEADER = "X-Zueira-Signature"
    const val CACHEBUSTER_HEADER = "X-Zueira-Token"
    const val TIME_OFFSET_HEADER = "X-Zueira-Time-Offset"
    const val INSTALLER_HEADER = "X-Zueira-Installer"
}
