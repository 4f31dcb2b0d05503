package app.tts;

/**
 * State variant carrying one VoiceEntry, stored by reference as passed in.
 */
public final class VoiceState implements TtsState {
   public final VoiceEntry voice;

   public VoiceState(VoiceEntry voice) {
      this.voice = voice;
   }
}
