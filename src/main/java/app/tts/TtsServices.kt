/*
 * Lazily reflects on android.speech.tts.TtsEngines: an instance built from the context, and an
 * accessible getSettingsIntent(String) method that is null if not found.
 */
package app.tts

import android.content.Context

class TtsServices(
    val context: Context
) {
    val lazyRegistry = lazy { Class.forName("android.speech.tts.TtsEngines") }
    val lazyReceiver = lazy { lazyRegistry.value.getConstructor(Context::class.java).newInstance(context) }
    val lazyMethod = lazy {
        runCatching {
            lazyRegistry.value.getDeclaredMethod("getSettingsIntent", String::class.java).apply { isAccessible = true }
        }.getOrNull()
    }
}
