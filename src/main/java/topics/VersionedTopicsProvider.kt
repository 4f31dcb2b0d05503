/*
 * Chooses how to build the request and parse the response from apiVersion. Versions with no
 * matching branch fall back to the base provider.
 */
package topics

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.TopicsManager
import u6.y_2

class VersionedTopicsProvider(
    manager: TopicsManager,
    val apiVersion: Int
) : TopicsProvider(manager) {

    override fun buildRequest(request: TopicsRequest): GetTopicsRequest {
        return when (apiVersion) {
            // Versions 0, 1, 2 and 4 copy shouldRecordObservation from the request. Any other
            // version, such as 3, uses the base builder instead.
            0,
            1,
            2,
            4 -> TopicsApi.build(
                TopicsApi.setShouldRecordObservation(
                    l0.h_2.e(TopicsApi.newRequestBuilder()),
                    request.shouldRecordObservation
                )
            )
            else -> super.buildRequest(request)
        }
    }

    override fun parseResponse(response: GetTopicsResponse): TopicsResponse = when (apiVersion) {
        // Only versions 0 and 2 parse the response through y_2.k.
        0,
        2 -> y_2.k(response)
        else -> super.parseResponse(response)
    }
}
