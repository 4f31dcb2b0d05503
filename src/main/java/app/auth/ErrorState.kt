/*
 * A speech state that holds a failure and whether it may be retried.
 */
package app.auth

class ErrorState(
    val retryable: Boolean,
    val error: Throwable,
) : SpeechState
