package app.network

import io.ktor.util.AttributeKey

/** Attributes the API client's requests carry for the client's plugins. */
object RequestAttributes {
    /** A request to the voice server, sent to the API address. */
    val apiRequest = AttributeKey<Boolean>("apiRequest")

    /** A request that verifies a reCAPTCHA token. */
    val captchaRequest = AttributeKey<Boolean>("captchaRequest")

    /** The security token that a passed check gave, sent with the request. */
    val securityToken = AttributeKey<String>("securityToken")

    /** The request's timeout in milliseconds. */
    val timeout = AttributeKey<Long>("timeout")
}
