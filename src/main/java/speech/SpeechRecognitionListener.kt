/*
 * Turns a platform SpeechRecognizer's callbacks into one state flow of recognition events.
 * startListening clears the busy flag and starts free-form recognition with partial results. Each
 * later callback replaces the state value. After an error other than a busy recognizer, busy is
 * set and silences those callbacks until the next start.
 */
package speech

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognitionService
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class SpeechRecognitionListener(private val context: Context, val scope: LifecycleCoroutineScope) : RecognitionListener {

	/**
	 * Assigned from outside. While it is null, startListening only resets busy and starts no
	 * recognition.
	 */
	var recognizer: SpeechRecognizer? = null

	/** Whether a recognition service is installed, as the start checks it. */
	val flow = MutableSharedFlow<Boolean>(replay = 1)
	/**
	 * Every event callback except onError returns early while this is true, and only
	 * startListening clears it.
	 */
	private var busy :Boolean = false

	/**
	 * Returns the first installed RecognitionService whose package starts with one of three
	 * prefixes, or null if none matches. A failing query is reported to Crashlytics and treated as
	 * finding no services.
	 */
	fun findRecognitionService(): ComponentName? {
		val services = try {
			// API 33 and later take the flags as ResolveInfoFlags; older releases use the
			// deprecated int overload.
			if (SDK_INT >= VERSION_CODES.TIRAMISU) {
				context.packageManager.queryIntentServices(Intent(RecognitionService.SERVICE_INTERFACE), PackageManager.ResolveInfoFlags.of(0L))
			}
			else {
				@Suppress("DEPRECATION")
				context.packageManager.queryIntentServices(Intent(RecognitionService.SERVICE_INTERFACE), 0)
			}
		} catch (e: Throwable) {
			FirebaseCrashlytics.getInstance().recordException(e)
			emptyList()
		}
		val resolveInfo = services.firstOrNull {
			it.serviceInfo.packageName.startsWith("com.google.android.tts") ||
				it.serviceInfo.packageName.startsWith("com.google.android.googlequicksearchbox") ||
				it.serviceInfo.packageName.startsWith("com.google.android.apps.speechservices")
		}
		return resolveInfo?.run {
			ComponentName(serviceInfo.packageName, serviceInfo.name)
		}
	}

	fun startListening(lang: String?) {
		busy = false
		recognizer?.run {
			val recognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
			recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
			recognizerIntent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
			recognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1)
			recognizerIntent.putExtra("android.speech.extra.DICTATION_MODE", true)
			if (SDK_INT >= VERSION_CODES.TIRAMISU) {
				recognizerIntent.putExtra(RecognizerIntent.EXTRA_MASK_OFFENSIVE_WORDS, false)
			}
			// A null or blank lang leaves EXTRA_LANGUAGE unset, so the recognizer uses its default
			// language.
			if (!lang.isNullOrBlank()) {
				recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, lang)
			}
			busy = false
			startListening(recognizerIntent)
		}
	}

	/**
	 * This is null until the first callback. As a StateFlow it keeps only the latest event, so a
	 * slow collector can miss some, such as rapid RMS updates.
	 */
	private val mutableState = MutableStateFlow<SpeechRecognitionEvent?>(null)

	val state = mutableState.asStateFlow()

	// The callbacks below write here, and state reads it.
	private val events = mutableState

	override fun onBeginningOfSpeech() {
		if (busy) return
		events.value = BeginningOfSpeechEvent()
	}

	override fun onBufferReceived(bs: ByteArray) {
	}

	override fun onEndOfSpeech() {
		if (busy) return
		events.value = EndOfSpeechEvent()
	}

	override fun onError(error: Int) {
		// Further callbacks are ignored after any error except a busy recognizer
		busy = error != SpeechRecognizer.ERROR_RECOGNIZER_BUSY
		events.value = ErrorEvent(error)
	}

	override fun onEvent(eventType: Int, params: Bundle?) {
	}

	override fun onPartialResults(partialResults: Bundle?) {
		if (busy) return
		// A missing bundle or list gives an empty string. For example, a bundle with only
		// recognition results yields PartialResultsEvent(stable, "").
		val stable = partialResults?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull() ?: ""
		val unstable = partialResults?.getStringArrayList("android.speech.extra.UNSTABLE_TEXT")?.firstOrNull() ?: ""
		events.value = PartialResultsEvent(stable, unstable)
	}

	override fun onReadyForSpeech(params: Bundle?) {
		if (busy) return
		events.value = ReadyForSpeechEvent()
	}

	override fun onResults(results: Bundle?) {
		if (busy) return
		// Only the first candidate is kept, and a null bundle or absent list gives
		// ResultsEvent("").
		val items = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
		val items1 = items ?: emptyList()
		events.value = ResultsEvent(items1.firstOrNull() ?: "")
	}

	override fun onRmsChanged(rms: Float) {
		if (busy) return
		events.value = RmsChangedEvent(rms)
	}
}
