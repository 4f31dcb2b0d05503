/*
 * Keeps the owning FullScreenAd's state in step with the show lifecycle. Dismissal or failure
 * clears isShowing and drops the cached ad so it cannot be shown again. Failure also sets
 * showFailed.
 */
package app.ads2

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class AdCallback(val owner: FullScreenAd) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        owner.isShowing = false
        owner.ad = null
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        adError.message
        owner.showFailed = true
        owner.isShowing = false
        owner.ad = null
    }

    override fun onAdShowedFullScreenContent() {
    }

    override fun onAdClicked() {
    }

    override fun onAdImpression() {
    }
}
