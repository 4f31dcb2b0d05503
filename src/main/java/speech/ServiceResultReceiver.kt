/*
 * Handles a broadcast result: when its result code is OK, it runs a SpeechTask on the IO
 * dispatcher in the listener's coroutine scope.
 */
package speech

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ServiceResultReceiver(val listener: SpeechRecognitionListener, val sink: LanguagesCallback) : BroadcastReceiver() {

	override fun onReceive(context: Context, intent: Intent) {
		// Any other result code drops the broadcast without starting a task.
		if (resultCode != Activity.RESULT_OK) return
		listener.scope.launch(Dispatchers.IO) {
			SpeechTask(this@ServiceResultReceiver, context, sink).call()
		}
	}
}
