/*
 * TtsState variant that holds two immutable ints, first and second.
 */
package app.tts;

public final class IntPair implements TtsState {
   public final int first;
   public final int second;

   public IntPair(int first, int second) {
      this.first = first;
      this.second = second;
   }
}
