/*
 * Resolves reflective handles from TtsServices, chosen by index. Index 0 creates an instance of
 * the class held in lazyRegistry through its Context constructor. Any other index looks up that
 * class's getSettingsIntent(String) method. Both branches return null when the registry yields no
 * class or when reflection throws, so callers must handle null.
 */
package app.tts;

import android.content.Context;

import java.lang.reflect.Constructor;

import functions.NullaryAction;

public final class ReflectiveLoader implements NullaryAction {
   public final int index;
   public final TtsServices services;

   public ReflectiveLoader(TtsServices services, int index) {
      this.index = index;
      this.services = services;
   }

   @Override
   public final Object invoke() {
      Object result = null;
      switch (this.index) {
         case 0:
            try {
               Class cls = (Class) this.services.lazyRegistry.getValue();
               if (cls != null) {
                  Constructor constructor = cls.getConstructor(Context.class);
                  if (constructor != null) {
                     // Passes the services' context, which matches the Context parameter type
                     // requested from getConstructor.
                     result = constructor.newInstance(this.services.context);
                  }
               }
            } catch (Throwable th) {
               // any reflection failure leaves the result null
            }
            return result;
         default:
            try {
               Class cls2 = (Class) this.services.lazyRegistry.getValue();
               if (cls2 != null) {
                  // getDeclaredMethod finds only methods declared on this class itself, not
                  // inherited ones; the Method is returned, not invoked.
                  result = cls2.getDeclaredMethod("getSettingsIntent", String.class);
               }
            } catch (Throwable th2) {
               // any reflection failure leaves the result null
            }
            return result;
      }
   }
}
