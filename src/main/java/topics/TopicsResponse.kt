/*
 * Immutable pair of topic lists whose equality ignores order.
 */
package topics

import java.util.Objects

class TopicsResponse(
    val topics: List<TopicInfo>,
    val encryptedTopics: List<*>
) {
    /**
     * This constructor is for responses that carry no encrypted topics.
     */
    constructor(topics: List<TopicInfo>) : this(topics, emptyList<Any?>())

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // Equal sizes are checked first, so [a, a, b] and [a, b] differ even though their sets
        // match.
        if (other !is TopicsResponse || topics.size != other.topics.size || encryptedTopics.size != other.encryptedTopics.size) {
            return false
        }

        // After the size check, lists are compared as sets. So [a, b] equals [b, a], and [a, a, b]
        // also equals [a, b, b].
        return topics.toHashSet() == other.topics.toHashSet()
                && encryptedTopics.toHashSet() == other.encryptedTopics.toHashSet()
    }

    override fun hashCode(): Int = Objects.hash(topics, encryptedTopics)

    override fun toString(): String = "GetTopicsResponse: Topics=$topics, EncryptedTopics=$encryptedTopics"
}
