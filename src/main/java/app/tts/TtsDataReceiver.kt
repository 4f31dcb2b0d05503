/*
 * Refreshes the offline engine when its broadcast arrives: onReceive ignores the intent's contents
 * and launches warmUp on the engine's lifecycle scope, returning before that work finishes.
 */
package app.tts

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.launch

/** When new TTS data is installed, rebinds the engine so its new voices show. */
class TtsDataReceiver(private val engine: TtsEngine) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        engine.lifecycle.launch { warmUp(engine) }
    }
}
