/*
 * TtsState variant that holds one File, set once in the constructor.
 */
package app.tts;

import java.io.File;

public final class FileSource implements TtsState {
   public final File file;

   public FileSource(File file) {
      this.file = file;
   }
}
