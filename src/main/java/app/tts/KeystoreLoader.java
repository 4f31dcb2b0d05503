/*
 * Computes one of two lazily built values for a TtsEngine, chosen by index. Index 0 checks that
 * the bundled PKCS12 client keystore can be loaded and returns a Boolean. Any other index returns
 * a new TtsServices built from the engine's context. Callers must cast the result to match the
 * index they passed in. A failed keystore load is recorded to Crashlytics, wrapped in a
 * TtsException, and yields false instead of throwing.
 */
package app.tts;

import android.content.Context;

import com.wellenix.avozdazueira.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.wellenix.avozdazueira.NativeMethods;

import java.io.InputStream;
import java.security.KeyStore;

import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;

public final class KeystoreLoader implements Function0<Object> {
   public final int index;
   public final TtsEngine engine;

   public KeystoreLoader(TtsEngine engine, int index) {
      this.index = index;
      this.engine = engine;
   }

   @Override
   public final Object invoke() {
      switch (this.index) {
         case 0:
            {
               // Checks that the bundled client keystore opens with the native key; a failure is reported and yields false.
               Context context = this.engine.getContext();
               InputStream inputStream = context.getResources().openRawResource(R.raw.client);
               boolean loaded;
               try {
                  KeyStore instance = KeyStore.getInstance("PKCS12");
                  // The password comes from native code; if certkey or load throws, control moves
                  // to the catch below.
                  instance.load(inputStream, NativeMethods.certkey(context).toCharArray());
                  loaded = true;
               } catch (Throwable th) {
                  try {
                     FirebaseCrashlytics.getInstance().recordException(new TtsException(th));
                     loaded = false;
                  } catch (Throwable th3) {
                     // If recording the exception itself throws, the stream is closed with that
                     // throwable attached and the throwable is rethrown.
                     try {
                        throw th3;
                     } finally {
                        CloseableKt.closeFinally(inputStream, th3);
                     }
                  }
               }
               // Both success and a recorded failure reach this point, so the raw resource stream
               // is closed on either path.
               CloseableKt.closeFinally(inputStream, null);
               return Boolean.valueOf(loaded);
            }
         default:
            // Every index other than 0, including negative values, lands here.
            return new TtsServices(this.engine.getContext());
      }
   }
}
