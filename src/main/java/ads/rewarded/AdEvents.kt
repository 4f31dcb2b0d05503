/*
 * Three timestamped data classes, each equal when their times match.
 */
package ads.rewarded

/** A banner's load and click events, with the time they happened. */
data class AdLoadedEvent(val time: Long)

data class AdLoadFailedEvent(val time: Long)

data class AdClickedEvent(val time: Long)
