/*
 * Stand-in for the SafetyNet reCAPTCHA client, which is not served and whose service (Google Play
 * services) is not rebuilt: the members the app calls. It refuses every check, so the app goes on
 * as it does when the user's reCAPTCHA fails.
 */
package com.google.android.gms.safetynet

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object SafetyNet {
    fun getClient(context: Context) = SafetyNetClient()
}

class SafetyNetClient {
    /**
     * Fails at once; SafetyNet may show the user a challenge first.
     */
    fun verifyWithRecaptcha(siteKey: String): Task<SafetyNetApi.RecaptchaTokenResponse> =
        Tasks.forException(IllegalStateException("reCAPTCHA is not available"))
}

interface SafetyNetApi {
    class RecaptchaTokenResponse(val tokenResult: String?)
}
