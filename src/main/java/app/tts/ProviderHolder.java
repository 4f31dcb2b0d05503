/*
 * TtsState variant that holds a coroutine Job under the name provider.
 */
package app.tts;

import kotlinx.coroutines.Job;

public final class ProviderHolder implements TtsState {
   public final Job provider;

   public ProviderHolder(Job provider) {
      this.provider = provider;
   }
}
