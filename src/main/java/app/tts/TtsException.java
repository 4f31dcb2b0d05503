/*
 * Checked exception for TTS failures, built from a message or wrapping a cause.
 */
package app.tts;

public final class TtsException extends Exception {
   public TtsException(String s) {
      super(s);
   }

   public TtsException(Throwable th) {
      super(th);
   }
}
