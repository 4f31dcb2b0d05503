/*
 * Receives the TextToSpeech init status and passes it to VoiceSelectorKt.selectVoice. It does this
 * through a coroutine launched in the owner's lifecycle scope on the main dispatcher, so voice
 * selection runs on the main thread whatever thread delivers onInit.
 */
package app.tts;

import android.speech.tts.TextToSpeech;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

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
      // With CoroutineStart.DEFAULT the coroutine is scheduled at once, and onInit returns without
      // waiting for selectVoice to finish.
      BuildersKt.launch(owner.getLifecycle(), Dispatchers.getMain(), CoroutineStart.DEFAULT,
            (scope, continuation) -> VoiceSelectorKt.selectVoice(callback, status, owner, continuation));
   }
}
