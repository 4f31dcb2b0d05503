/*
 * Reads from a store with a version chosen by lock status, and checks Ktor HTTP responses.
 * readState and readData take the version from the store when locked and from a caller-supplied
 * number otherwise. validateResponse returns early when a call attribute turns off default checks
 * or the status is below 300. Otherwise it saves the call so the body can be read, then throws a
 * Ktor exception matched to the status range.
 */
package app.ads

import io.ktor.client.call.save
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.RedirectResponseException
import io.ktor.client.plugins.ResponseException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.utils.io.charsets.MalformedInputException
import q4.c
import q4.s0
import q4.x
import q4.z0
import vf.h
import vf.v

class AdsCoroutine {
    /**
     * Any throwable from the read is caught and wrapped with a version instead of propagating, and
     * the locked flag is returned unchanged beside the result.
     */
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
        // Equal data gives the same hashCode as the first value.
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
    // For example 204 returns here while 404 goes on to build an exception.
    if (statusCode < 300 || attributes.contains(h.a)) return
    val savedCall = response.call.save()
    // Marks the saved call so it is not validated again.
    savedCall.attributes.put(h.a, Unit)
    val savedResponse = savedCall.response
    // A body that cannot be decoded becomes a placeholder, so the exception is still built.
    val responseBody = try {
        savedResponse.bodyAsText()
    } catch (e: MalformedInputException) {
        "<body failed decoding>"
    }
    // For example 503 gives ServerResponseException, while codes of 600 and up fall to the plain
    // ResponseException.
    val exceptionResponse = when (statusCode) {
        in 300..399 -> RedirectResponseException(savedResponse, responseBody)
        in 400..499 -> ClientRequestException(savedResponse, responseBody)
        in 500..599 -> ServerResponseException(savedResponse, responseBody)
        else -> ResponseException(savedResponse, responseBody)
    }
    h.b.h("Default response validation for ${response.call.request.url} failed with $exceptionResponse")
    throw exceptionResponse
}
