/*
 * Stand-in for Google's User Messaging Platform (consent), which no registry here serves: the
 * members the app calls. The user's consent state lives in [ConsentInformation]; no form is ever
 * required unless a test's own call sets [ConsentInformation.consentStatus] to REQUIRED.
 */
package com.google.android.ump

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class FormError(val errorCode: Int, val message: String)

class ConsentRequestParameters private constructor() {
    class Builder {
        fun setTagForUnderAgeOfConsent(tag: Boolean) = this
        fun build() = ConsentRequestParameters()
    }
}

class ConsentInformation private constructor() {
    var consentStatus = ConsentStatus.UNKNOWN
    var privacyOptionsRequirementStatus = PrivacyOptionsRequirementStatus.UNKNOWN

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(error: FormError)
    }

    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        success: OnConsentInfoUpdateSuccessListener,
        failure: OnConsentInfoUpdateFailureListener,
    ) {
        // Nothing is asked of a server here: success always follows, posted to the main thread,
        // and an unknown status becomes NOT_REQUIRED; UMP asks Google's servers, may find consent
        // REQUIRED and may call the failure listener.
        Handler(Looper.getMainLooper()).post {
            if (consentStatus == ConsentStatus.UNKNOWN) consentStatus = ConsentStatus.NOT_REQUIRED
            if (privacyOptionsRequirementStatus == PrivacyOptionsRequirementStatus.UNKNOWN) {
                privacyOptionsRequirementStatus = PrivacyOptionsRequirementStatus.NOT_REQUIRED
            }
            success.onConsentInfoUpdateSuccess()
        }
    }

    fun canRequestAds() = consentStatus == ConsentStatus.NOT_REQUIRED || consentStatus == ConsentStatus.OBTAINED

    fun reset() {
        consentStatus = ConsentStatus.UNKNOWN
        privacyOptionsRequirementStatus = PrivacyOptionsRequirementStatus.UNKNOWN
    }

    object ConsentStatus {
        const val UNKNOWN = 0
        const val NOT_REQUIRED = 1
        const val REQUIRED = 2
        const val OBTAINED = 3
    }

    enum class PrivacyOptionsRequirementStatus { NOT_REQUIRED, REQUIRED, UNKNOWN }

    companion object {
        internal val instance = ConsentInformation()
    }
}

object UserMessagingPlatform {
    @JvmStatic
    fun getConsentInformation(context: Context): ConsentInformation = ConsentInformation.instance

    /** No form is shown here: the listener hears at once that it was dismissed without error. */
    @JvmStatic
    fun showPrivacyOptionsForm(activity: Activity, listener: (FormError?) -> Unit) = listener(null)

    /** How many consent forms were asked for; where consent is required the user gives it. */
    @Volatile
    var consentFormsShown = 0

    @JvmStatic
    fun loadAndShowConsentFormIfRequired(activity: Activity, listener: (FormError?) -> Unit) {
        val info = ConsentInformation.instance
        if (info.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
            consentFormsShown++
            info.consentStatus = ConsentInformation.ConsentStatus.OBTAINED
        }
        listener(null)
    }
}
