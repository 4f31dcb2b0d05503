/*
 * TtsState variant that carries one boolean flag, fixed at construction.
 */
package app.tts;

public final class BooleanState implements TtsState {
   public final boolean value;

   public BooleanState(boolean value) {
      this.value = value;
   }
}
