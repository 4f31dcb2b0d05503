/*
 * Reads the stored consent strings, decides whether personalized ads may be shown, and records
 * that decision in analytics and in the owner's canShowAds flow. When ads are allowed, it enables
 * mediation consent and, if an activity is present, requests a consent form with success and
 * failure callbacks. When ads are not allowed, it resets the owner's consent info.
 */
package app.ads

import actions.ConsentAction
import analytics.Analytics
import android.content.Context
import android.os.Bundle
import callbacks.ConsentStateListener
import com.google.android.gms.internal.consent_sdk.zza
import com.unity3d.mediation.LevelPlay
import consentstring.ConsentPurposes

class ConsentStateApplier(val owner: AdManager) : ConsentStateListener {

    override fun applyConsent() {
        val context = owner.context
        val preferences = context.getSharedPreferences(
            "com.example.avozdazueira_preferences",
            Context.MODE_PRIVATE
        )
        // A missing key and a stored null both end up as an empty string.
        val purposeConsents = preferences.getString("IABTCF_PurposeConsents", "").orEmpty()
        val vendorConsents = preferences.getString("IABTCF_VendorConsents", "").orEmpty()
        val vendorLegitimateInterests = preferences.getString("IABTCF_VendorLegitimateInterests", "").orEmpty()
        val purposeLegitimateInterests = preferences.getString("IABTCF_PurposeLegitimateInterests", "").orEmpty()

        val hasVendorConsent = ConsentPurposes.isGranted(755, vendorConsents)
        val canUseIABStandardOptions = ConsentPurposes.isGranted(755, vendorLegitimateInterests)
        // Ads need purpose 1 consented, vendor 755 consented, and purposes 2, 7, 9 and 10
        // covered either by consent or by legitimate interest.
        val hasPersonalizedAdConsent = listOf(1).all { ConsentPurposes.isGranted(it, purposeConsents) }

        // Suppose purpose 1 and the vendor are consented, but purpose 2 has only legitimate
        // interest and the vendor has no legitimate interest. The check on purpose 2 then fails,
        // so the result is false.
        val canShowPersonalizedAds = hasPersonalizedAdConsent && hasVendorConsent &&
            listOf(2, 7, 9, 10).all {
                (ConsentPurposes.isGranted(it, purposeLegitimateInterests) && canUseIABStandardOptions) ||
                    (ConsentPurposes.isGranted(it, purposeConsents) && hasVendorConsent)
            }

        Analytics.firebase().a(Bundle().apply { putString("value", canShowPersonalizedAds.toString()) }, "can_show_ads")
        // tryEmit does not suspend, so the owner's flow receives the value only if that flow can
        // take it without waiting.
        owner.canShowAds.tryEmit(canShowPersonalizedAds)
        if (canShowPersonalizedAds) {
            LevelPlay.setConsent(true)
            // With no activity attached, the consent form request is skipped, but mediation
            // consent stays set.
            owner.activity?.let { activity ->
                val onLoaded = ConsentAction(7, owner, activity)
                val onFailure = ConsentErrorListener(owner)
                zza.zza(context).zzc().zzb(onLoaded, onFailure)
            }
        } else {
            owner.consentInfo?.reset()
        }
    }
}
