/*
 * Starts a banner load as a suspending function object over a CoroutineScope. It attaches AdMob
 * network extras that ask for a bottom-anchored collapsible banner only when the owner's
 * collapsible flag is set.
 */
package ads.rewarded

import android.os.Bundle
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.CoroutineScope
import java.util.UUID

class CollapsibleBannerRequest(
    private val owner: AdConfig,
    private val adView: AdView
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val extras = Bundle()
        if (owner.collapsible) {
            extras.putString("collapsible", "bottom")
            // A new random UUID is generated for every collapsible request.
            extras.putString("collapsible_request_id", UUID.randomUUID().toString())
        }
        AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build().let {
            adView.loadAd(it)
        }
    }
}
