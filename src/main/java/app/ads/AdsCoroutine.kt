package app.ads

import android.util.Log
import io.ktor.client.call.save
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.RedirectResponseException
import io.ktor.client.plugins.ResponseException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.utils.io.charsets.MalformedInputException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import q4.c
import q4.s0
import q4.x
import q4.z0
import vf.h
import vf.v

class AdsCoroutine {

    suspend fun requestAds(manager: AdManager) {
        try {
            // Waits at most 5 seconds for initialisation; on timeout nothing is shown or loaded.
            if (!manager.readyLatch.await(5, TimeUnit.SECONDS)) {
                Log.d("", "requestAds: mobile Ads not initialized")
                return
            }
            val activity = manager.activity
            if (activity == null) {
                Log.w("", "requestAd: currentActivity is null!")
                return
            }
            manager.previewInterstitial?.showAd(activity)
            manager.savedInterstitial?.showAd(activity)
            manager.playerBottomSheetBanner?.showAd(activity)
            val uniqueEnabled = manager.uniqueInterstitialEnabled
            val toShow = if (uniqueEnabled) manager.uniqueInterstitial else manager.mainInterstitial
            // NonCancellable lets each load run to completion even if the calling coroutine is
            // cancelled partway through the sequence.
            withContext(NonCancellable) { manager.loadAd(toShow) }
            // These ads are only loaded when the unique interstitial is off.
            if (!uniqueEnabled) {
                withContext(NonCancellable) { manager.loadAd(manager.offlineInterstitial) }
                withContext(NonCancellable) { manager.loadAd(manager.appOpenNative) }
                withContext(NonCancellable) { manager.loadAd(manager.appOpenInterstitial) }
            }
            withContext(NonCancellable) { manager.loadAd(manager.premiumRewarded) }
            withContext(NonCancellable) { manager.loadAd(manager.premiumRewardedInterstitial) }
            withContext(NonCancellable) { manager.loadAd(manager.bannerAd) }
            withContext(NonCancellable) { manager.loadAd(manager.extraInterstitial) }
        } finally {
            // Runs on every exit, including the init timeout, a null activity and thrown errors,
            // so isForeground is always reset.
            manager.isForeground = false
        }
    }

    suspend fun <T> readState(
        store: x<T>,
        locked: Boolean,
        cachedVersion: Int
    ): Pair<z0<T>, Boolean> {
        val state = try {
            store.f(locked)
        } catch (e: Throwable) {
            // Without the lock the cached version is reported.
            s0(e, if (locked) store.g().b() else cachedVersion)
        }
        return state to locked
    }

    suspend fun <T> readData(
        store: x<T>,
        locked: Boolean,
        preLockVersion: Int
    ): c<T> {
        val data = store.i()
        // Without the lock the version read before locking is used.
        val version = if (locked) store.g().b() else preLockVersion
        return c(data.hashCode(), version, data)
    }
}

internal suspend fun validateResponse(response: HttpResponse) {
    val attributes = response.call.attributes
    val useDefaultValidation = attributes[v.c]
    if (!useDefaultValidation) {
        h.b.h("Skipping default response validation for ${response.call.request.url}")
        return
    }
    val statusCode = response.status.value
    // Success codes below 300 pass, and a call already marked by an earlier validation is not
    // checked twice.
    if (statusCode < 300 || attributes.contains(h.a)) return
    // The body is buffered by save() so it can be read for the exception text.
    val savedCall = response.call.save()
    // Marks the saved call so it is not validated again.
    savedCall.attributes.put(h.a, Unit)
    val savedResponse = savedCall.response
    // An undecodable body still produces the exception, with placeholder text in place of the
    // body.
    val responseBody = try {
        savedResponse.bodyAsText()
    } catch (e: MalformedInputException) {
        "<body failed decoding>"
    }
    // Codes outside 300..599, such as 600 or above, fall back to the generic ResponseException.
    val exceptionResponse = when (statusCode) {
        in 300..399 -> RedirectResponseException(savedResponse, responseBody)
        in 400..499 -> ClientRequestException(savedResponse, responseBody)
        in 500..599 -> ServerResponseException(savedResponse, responseBody)
        else -> ResponseException(savedResponse, responseBody)
    }
    h.b.h("Default response validation for ${response.call.request.url} failed with $exceptionResponse")
    throw exceptionResponse
}
