/*
 * TtsState marker with no fields; only its type carries meaning.
 */
package app.tts;

public final class Initial implements TtsState {
}
