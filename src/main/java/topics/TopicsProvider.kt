/*
 * Fetches ad topics through the platform TopicsManager and turns them into a TopicsResponse.
 * getTopics builds the platform request with buildRequest. It then suspends until the manager's
 * callback delivers a response, and maps that response with parseResponse. Subclasses can override
 * either step, and getTopics itself is open.
 */
package topics

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.Topic
import android.adservices.topics.TopicsManager
import java.util.ArrayList
import java.util.concurrent.Executor
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class TopicsProvider(
    val manager: TopicsManager
) {
    open fun buildRequest(request: TopicsRequest): GetTopicsRequest =
        TopicsApi.build(l0.h_2.e(TopicsApi.newRequestBuilder()))

    open fun parseResponse(response: GetTopicsResponse): TopicsResponse {
        val topics = ArrayList<TopicInfo>()
        // Each platform topic becomes one TopicInfo that holds its taxonomy version, model version
        // and id, in the response's order.
        for (item in TopicsApi.topicsOf(response)) {
            val topic: Topic = TopicsApi.asTopic(item)
            topics.add(
                TopicInfo(
                    TopicsApi.taxonomyVersionOf(topic),
                    TopicsApi.modelVersionOf(topic),
                    TopicsApi.topicIdOf(topic)
                )
            )
        }
        // The single-argument constructor leaves encryptedTopics empty.
        return TopicsResponse(topics)
    }

    open suspend fun getTopics(request: TopicsRequest): TopicsResponse {
        val platformRequest = buildRequest(request)
        // The executor runs the callback directly on whichever thread the manager uses to call it.
        val response = suspendCancellableCoroutine<GetTopicsResponse> { continuation ->
            TopicsApi.getTopics(
                manager,
                platformRequest,
                Executor { command -> command.run() },
                c4.f_2(continuation)
            )
        }
        return parseResponse(response)
    }
}
