package app.tts;

import android.content.Context;

import com.wellenix.avozdazueira.R;
import com.wellenix.avozdazueira.native_.NativeMethods;

import java.io.InputStream;
import java.security.KeyStore;

import functions.NullaryAction;
import reporting.ErrorReporter;
import streams.Closeables;
import strings.CharArrays;

public final class KeystoreLoader implements NullaryAction {
   public final int index;
   public final TtsEngine engine;

   public KeystoreLoader(TtsEngine engine, int index) {
      this.index = index;
      this.engine = engine;
   }

   @Override
   public final Object invoke() {
      // Index 0 checks the keystore and returns a Boolean; any other index builds fresh
      // TtsServices.
      switch (this.index) {
         case 0:
            {
               // Checks that the bundled client keystore opens with the native key; a failure is reported and yields false.
               Context context = this.engine.context;
               InputStream inputStream = context.getResources().openRawResource(R.raw.client);
               boolean loaded;
               try {
                  KeyStore instance = KeyStore.getInstance("PKCS12");
                  // KeyStore.load takes its password as char[], so the native key is converted
                  // first.
                  instance.load(inputStream, CharArrays.toChars(NativeMethods.certkey(context)));
                  loaded = true;
               } catch (Throwable th) {
                  try {
                     ErrorReporter.getInstance().record(new TtsException(th));
                     loaded = false;
                  } catch (Throwable th3) {
                     // If reporting itself fails, that error is rethrown after the stream is
                     // closed with it attached.
                     try {
                        throw th3;
                     } finally {
                        Closeables.closeFinally(inputStream, th3);
                     }
                  }
               }
               // Reached after success or a reported failure, so the stream is closed exactly once
               // on every path.
               Closeables.closeFinally(inputStream, null);
               return Boolean.valueOf(loaded);
            }
         default:
            return new TtsServices(this.engine.context);
      }
   }
}
