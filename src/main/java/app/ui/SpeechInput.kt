package app.ui

import android.Manifest
import android.speech.SpeechRecognizer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.wellenix.avozdazueira.R
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import speech.ResultsEvent
import speech.RmsChangedEvent
import speech.SpeechRecognitionListener

/**
 * The microphone button: asks for the microphone, then listens in the chosen recognition language
 * and hands the recognized phrase on; without a recognition service it says so.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun SpeechInputButton(onResult: (String) -> Unit) {
    val viewModel = viewModel<SpeechSettingsViewModel>()
    val listener = viewModel.speechRecognizer
    // null: closed; true: listening; false: no recognition service.
    val dialog = remember { mutableStateOf<Boolean?>(null) }
    val permission = rememberPermissionState(Manifest.permission.RECORD_AUDIO) { granted ->
        if (granted) dialog.value = listener.findRecognitionService() != null
    }
    IconButton(onClick = {
        if (permission.status.isGranted) dialog.value = listener.findRecognitionService() != null
        else permission.launchPermissionRequest()
    }) {
        Icon(Icons.Filled.Mic, stringResource(R.string.speech_recognizer_button_description))
    }
    when (dialog.value) {
        false -> AlertDialog(
            onDismissRequest = { dialog.value = null },
            text = { Text(stringResource(R.string.speech_recognizer_voice_service_unavailable_error)) },
            confirmButton = { TextButton(onClick = { dialog.value = null }) { Text(stringResource(android.R.string.ok)) } },
        )
        true -> SpeechRecognizerDialog(listener, viewModel.settings.speechRecognizerDefaultLanguage.value, { onResult(it); dialog.value = null }) {
            dialog.value = null
        }
        null -> {}
    }
}

@Composable
private fun SpeechRecognizerDialog(listener: SpeechRecognitionListener, language: String, onResult: (String) -> Unit, onDismiss: () -> Unit) {
    val context = LocalContext.current
    val lines = remember { mutableIntStateOf(Int.MAX_VALUE) }
    val status = remember { mutableStateOf(AnnotatedString(context.getString(R.string.speech_recognizer_wait))) }
    val pointColor = MaterialTheme.colorScheme.primary
    DisposableEffect(listener) {
        // The recognizer is made on the main thread, wired to the listener, and gone with the dialog.
        val recognizer = SpeechRecognizer.createSpeechRecognizer(context, listener.findRecognitionService())
        recognizer.setRecognitionListener(listener)
        listener.recognizer = recognizer
        listener.startListening(language)
        onDispose {
            recognizer.destroy()
            listener.recognizer = null
        }
    }
    LaunchedEffect(listener) {
        // The state keeps the last session's event; only this session's count.
        listener.state.drop(1).filterNotNull().collect { event ->
            RecognizerStatusCollector(context, lines, pointColor, status).emit(event)
            if (event is ResultsEvent && event.text.isNotBlank()) onResult(event.text)
        }
    }
    val rms = (listener.state.collectAsState().value as? RmsChangedEvent)?.rms
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.app_name)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(status.value, maxLines = lines.intValue)
                // The level follows the recognizer's RMS, about -2 dB (silence) to 10 dB.
                LinearProgressIndicator(progress = { (((rms ?: -2f) + 2f) / 12f).coerceIn(0f, 1f) }, modifier = Modifier.fillMaxWidth())
            }
        },
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) } },
    )
}
