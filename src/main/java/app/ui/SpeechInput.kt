/*
 * Lets the user dictate text. A microphone button checks the record-audio permission and whether a
 * recognition service exists, then opens a dialog that creates a SpeechRecognizer tied to the view
 * model's listener and starts listening in the stored language. While open, the dialog asks the
 * service for its languages through an ordered broadcast, shows the listener's status and level,
 * and collects the listener's state for results and errors. A result closes the dialog through the
 * caller's callback, while an error keeps it open with a retry. SearchResults is the list dialog
 * that changes the recognition language in the view model.
 */
package app.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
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
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.wellenix.avozdazueira.R
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import speech.ErrorEvent
import speech.ResultsEvent
import speech.RmsChangedEvent
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.key
import androidx.compose.ui.graphics.Color
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toImmutableList
import speech.ServiceResultReceiver

/**
 * The microphone button: asks for the microphone, then listens in the chosen recognition language
 * and hands the recognized phrase on; without a recognition service it says so.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun SpeechInputButton(onResult: (String) -> Unit) {
    val viewModel = viewModel<SpeechViewModel2>()
    val listener = viewModel.speechRecognizer
    // null: closed; true: listening; false: no recognition service.
    val dialog = remember { mutableStateOf<Boolean?>(null) }
    // A grant from the system prompt opens the dialog at once, just as the button would; a denial
    // leaves it closed.
    val permission = rememberPermissionState(Manifest.permission.RECORD_AUDIO) { granted ->
        if (granted) dialog.value = listener.findRecognitionService() != null
    }
    // With permission held, a tap goes straight to listening or to the no-service message; on
    // first use it only launches the request, and the callback above carries on.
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
        // The stored default recognition language is read here and passed down, so the dialog
        // listens in it; a result is handed on before the dialog closes.
        true -> SpeechRecognizerDialog(viewModel, viewModel.preferences.speechRecognizerDefaultLanguage.value, permission, { onResult(it); dialog.value = null }) {
            dialog.value = null
        }
        null -> {}
    }
}

@OptIn(ExperimentalPermissionsApi::class)
@Composable
private fun SpeechRecognizerDialog(viewModel: SpeechViewModel2, language: String, permission: PermissionState, onResult: (String) -> Unit, onDismiss: () -> Unit) {
    val listener = viewModel.speechRecognizer
    val context = LocalContext.current
    // The recognizer's languages by code, asked for when the dialog opens; the list shows while chosen.
    val languages = remember { mutableStateOf<ImmutableMap<String, String>>(persistentMapOf()) }
    // Whether the language list dialog is open on top of this one.
    val choosing = remember { mutableStateOf(false) }
    LaunchedEffect(listener) {
        // Targets the same recognition service the recognizer will use; with none found, the
        // package stays unset.
        val details = Intent(RecognizerIntent.ACTION_GET_LANGUAGE_DETAILS).setPackage(listener.findRecognitionService()?.packageName)
        // An ordered broadcast lets the service fill in result extras; the ServiceResultReceiver
        // callback supplies the code-to-name map stored in languages, and RESULT_OK is only the
        // initial code.
        context.sendOrderedBroadcast(details, null, ServiceResultReceiver(listener) { languages.value = it }, null, Activity.RESULT_OK, null, null)
    }
    if (choosing.value) {
        // The list shows display names only; a pick is mapped back to its code by name, and if two
        // codes share a name the first entry wins.
        val names = languages.value.values.toImmutableList()
        // The current language is matched by display name, or by its code when the service did not
        // name it, so it is highlighted only if it appears in the list.
        SearchResults(names, languages.value[language] ?: language, { choosing.value = false }) { name ->
            languages.value.entries.firstOrNull { it.value == name }?.let { viewModel.setLanguage(it.key) }
            // The list closes after every pick, whether or not a code was found.
            choosing.value = false
        }
    }
    // Starts unlimited; SearchRefreshJob receives it together with the status and may change
    // either.
    val lines = remember { mutableIntStateOf(Int.MAX_VALUE) }
    // The waiting message is the starting status, shown until SearchRefreshJob writes another.
    val status = remember { mutableStateOf(AnnotatedString(context.getString(R.string.speech_recognizer_wait))) }
    // Read here during composition because a coroutine cannot read MaterialTheme; the job below
    // gets the plain value.
    val pointColor = MaterialTheme.colorScheme.primary
    // Keyed on the listener, so there is one recognizer per dialog.
    DisposableEffect(listener) {
        // The recognizer is made on the main thread, wired to the listener, and gone with the dialog.
        val recognizer = SpeechRecognizer.createSpeechRecognizer(context, listener.findRecognitionService())
        recognizer.setRecognitionListener(listener)
        // Set before listening starts and cleared on dispose.
        listener.recognizer = recognizer
        listener.startListening(language)
        onDispose {
            // Destroy first, then clear the reference, so after disposal the listener holds no
            // destroyed recognizer.
            recognizer.destroy()
            listener.recognizer = null
        }
    }
    // Runs for the dialog's lifetime and is cancelled with it; it shares lines, status and the
    // colour with the text shown below.
    LaunchedEffect(listener) { SearchRefreshJob(listener, context, lines, pointColor, status)() }
    // Set while this session's last event is an error, which offers to try again.
    val failed = remember { mutableStateOf(false) }
    LaunchedEffect(listener) {
        // The state keeps the last session's event; only this session's count.
        listener.state.drop(1).filterNotNull().collect { event ->
            failed.value = event is ErrorEvent
            // A result with text goes to onResult; a blank result is ignored but still clears the
            // failed flag.
            if (event is ResultsEvent && event.text.isNotBlank()) onResult(event.text)
        }
    }
    // Only an RMS event carries a level; e.g. rms 4 gives (4 + 2) / 12 = 0.5, and any other event
    // drops the bar to 0 through the -2 fallback.
    val rms = (listener.state.collectAsState().value as? RmsChangedEvent)?.rms
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.app_name)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Disabled until the service's languages arrive, since the list would be empty
                // before then.
                TextButton(onClick = { choosing.value = true }, enabled = languages.value.isNotEmpty()) {
                    // Shows the language's display name, or its raw code when the service has not
                    // named it.
                    Text(languages.value[language] ?: language)
                }
                Text(status.value, maxLines = lines.intValue)
                // The level follows the recognizer's RMS, about -2 dB (silence) to 10 dB.
                LinearProgressIndicator(progress = { (((rms ?: -2f) + 2f) / 12f).coerceIn(0f, 1f) }, modifier = Modifier.fillMaxWidth())
                // Without the microphone it is asked for first; else the recognizer listens again
                // in the same language.
                if (failed.value) {
                    // Read at composition, so the label and the action agree; e.g. a revoked
                    // permission turns the retry button into a request.
                    val granted = permission.status.isGranted
                    Button(onClick = { if (granted) listener.startListening(language) else permission.launchPermissionRequest() }) {
                        Text(stringResource(if (granted) R.string.speech_recognizer_try_again else R.string.speech_recognizer_grant_permission))
                    }
                }
            }
        },
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) } },
    )
}

/**
 * Shows the given strings as a tappable list in a dialog: a tap passes the entry to
 * onModeSelected, while cancelling and dismissing both call onResultSelected. The entry equal to
 * language is tinted and scrolled to, so language must be in the same form as the entries.
 */
@Composable
fun SearchResults(
    results: ImmutableList<String>,
    language: String,
    onResultSelected: () -> Unit,
    onModeSelected: (String) -> Unit
) {
    // Remembered outside the key block, so the scroll position survives when a new results list
    // rebuilds the dialog.
    val listState = rememberLazyListState()
    // A different results list rebuilds the whole dialog rather than reusing its content.
    key(results) {
        AlertDialog(
            onDismissRequest = onResultSelected,
            confirmButton = {
                TextButton(onClick = onResultSelected) {
                    Text(stringResource(android.R.string.cancel))
                }
            },
            modifier = Modifier,
            title = { Text(stringResource(R.string.speech_recognizer_languages_dialog_title)) },
            text = {
                LazyColumn(state = listState) {
                    // Only the entry equal to the current language is tinted with the primary
                    // colour.
                    items(results) { item ->
                        TextButton(onClick = { onModeSelected(item) }) {
                            Text(
                                text = item,
                                color = if (item == language) MaterialTheme.colorScheme.primary else Color.Unspecified
                            )
                        }
                    }
                }
            }
        )
    }
    // Scroll the list to the currently selected entry
    LaunchedEffect(Unit) {
        // indexOf gives -1 when the language is absent, so the list stays at the top. The effect
        // runs once on entry and does not rerun when results change.
        val index = results.indexOf(language)
        if (index >= 0) {
            // Jumps without animation, putting the selected entry at the top as far as the list
            // allows.
            listState.scrollToItem(index)
        }
    }
}
