package app.tts;

import android.speech.tts.TextToSpeech;

import async.CoroutineLauncher;
import scheduling.SchedulerHolder;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
   public final VoiceItem callback;
   public final TtsEngine owner;

   public TtsInitListener(TtsEngine owner, VoiceItem callback) {
      this.owner = owner;
      this.callback = callback;
   }

   @Override
   public final void onInit(int status) {
      VoiceItem callback = this.callback;
      TtsEngine owner = this.owner;
      // onInit does no work itself; it launches a VoiceSelector with the status on the owner's
      // lifecycle.
      CoroutineLauncher.launch(owner.lifecycle, SchedulerHolder.dispatcher, null, new VoiceSelector(callback, status, owner, null), 2);
   }
}
