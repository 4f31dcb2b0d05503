/*
 * Coroutine body that FullScreenAd.loadAd launches. It builds a default AdRequest and hands it,
 * with the owner's ad unit id and listener, to the subclass's abstract loader.
 */
package app.ads2

import android.app.Activity
import callbacks.AdLoadListener
import com.google.android.gms.ads.AdRequest
import kotlinx.coroutines.CoroutineScope

class AdLoadCoroutine(
    val cache: FullScreenAd,
    val activity: Activity,
    val listener: AdLoadListener,
): suspend (CoroutineScope) -> Unit {

        override suspend fun invoke(scope: CoroutineScope) {
            val request = AdRequest.Builder().build()
            cache.loadAd(activity, cache.adUnitId, request, listener)
        }
}
