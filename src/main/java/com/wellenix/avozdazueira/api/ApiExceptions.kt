package com.wellenix.avozdazueira.api

import app.download.CheckType

/**
 * The voice server's error answers, as the API client throws them. serverTime is the time of the
 * answer's Date header in milliseconds, or 0 without one.
 */
class HttpResponseException(val statusCode: Int, val serverTime: Long, val rayId: String) :
    Exception("HTTP $statusCode (ray $rayId)")

/** The server asks for a security check (captcha or Play Integrity) before it synthesizes. */
class SecurityCheckRequiredException(val challenge: CheckType, val serverTime: Long) :
    Exception("Security check required: $challenge")

/** The security token the request carried is no longer accepted. */
class SecurityCheckExpiredException : Exception("Security check expired")

/** The server no longer serves this version of the app (HTTP 426). */
class UpgradeRequiredException : Exception("Upgrade required")

/** The Play Integrity check failed; synthesis stays locked afterwards. */
class IntegrityCheckFailedException : Exception("Integrity check failed")
