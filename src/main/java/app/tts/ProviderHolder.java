package app.tts;

import async.AsyncHandle;

/**
 * State variant holding the asynchronous provider handle, stored as passed.
 */
public final class ProviderHolder implements TtsState {
   public final AsyncHandle provider;

   public ProviderHolder(AsyncHandle provider) {
      this.provider = provider;
   }
}
