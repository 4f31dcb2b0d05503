/*
 * Lays out the offline speech screen from OfflineTtsViewModel's state. Every value shown is read
 * from the view model and every control writes back through it, so the composable keeps no state
 * of its own apart from the remembered counter. The progress bar and highlighted text appear only
 * while canStop is true. The language, voice and effect controls appear only while an engine is
 * available. StepSlider converts between the stored step values and the multiplier the user sees.
 */
package app.offlinetts

import android.speech.tts.TextToSpeech
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.search.OptionPicker
import app.ui.CheckboxRow
import app.ui.LabeledDropdown
import app.ui.WordCountLabel
import com.wellenix.avozdazueira.R

/**
 * The Offline tab: the phone's TextToSpeech engines, their languages and voices, speed and pitch,
 * and the text spoken aloud (or written to a file) with its progress.
 */
@Composable
fun OfflineTab() {
    // viewModel() returns the same instance across recompositions for as long as its owner lives,
    // and the scroll state is kept there rather than remembered here.
    val viewModel = viewModel<OfflineTtsViewModel>()
    val context = LocalContext.current
    Column(
        Modifier.fillMaxSize().verticalScroll(viewModel.scrollState).padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // A null text is shown as an empty field; the empty-text error, when set, both marks the
        // field and adds its message below it.
        OutlinedTextField(
            value = viewModel.currentSpeechValue ?: TextFieldValue(),
            onValueChange = viewModel::onSpeechUpdate,
            modifier = Modifier.fillMaxWidth(),
            enabled = viewModel.isTextEnabled.value,
            label = { Text(stringResource(R.string.main_tab_what_to_speak)) },
            isError = viewModel.showEmptyTextError.value,
            supportingText = if (viewModel.showEmptyTextError.value) {
                { Text(stringResource(R.string.main_tab_what_to_speak_empty_error_message)) }
            } else null,
            minLines = 3,
        )
        // The length near the engine's limit: within 500 characters of it.
        val limit = TextToSpeech.getMaxSpeechInputLength()
        val length = viewModel.currentSpeechValue?.text.orEmpty().length
        // Keyed on the limit only, so the label is built once; its lambda reads the current text
        // at each call, so it stays up to date without being rebuilt.
        val counter = remember(limit) { WordCountLabel(limit) { viewModel.currentSpeechValue ?: TextFieldValue() } }
        // For example, with a limit of 4000 the counter shows for lengths 3501 to 4000 and hides
        // again above 4000.
        AnimatedVisibility(visible = length > limit - 500 && length <= limit) { counter(this) }
        // One button serves both states: it always calls speak, and only its label follows
        // canStop.
        Button(onClick = viewModel::speak, modifier = Modifier.fillMaxWidth(), enabled = viewModel.isEngineAvailable.value) {
            Text(stringResource(if (viewModel.canStop.value) R.string.main_tab_stop_button else R.string.main_tab_speak_button))
        }
        if (viewModel.canStop.value) {
            LinearProgressIndicator(progress = { viewModel.playbackProgress.value }, modifier = Modifier.fillMaxWidth())
            // The words being spoken, highlighted in the text.
            val text = viewModel.currentSpeechValue?.text.orEmpty()
            viewModel.spokenRange.value?.let { range ->
                val start = range.first.coerceIn(0, text.length)
                val end = range.second.coerceIn(start, text.length)
                Text(buildAnnotatedString {
                    append(text.substring(0, start))
                    withStyle(SpanStyle(background = MaterialTheme.colorScheme.primaryContainer)) { append(text.substring(start, end)) }
                    append(text.substring(end))
                })
            }
        }
        viewModel.errorMessage.value?.let { Text(it) }
        LabeledDropdown(title = stringResource(R.string.offline_tab_engine)) {
            OptionPicker(stringResource(R.string.offline_tab_engine), viewModel.engineList.value, viewModel.currentEngine(), viewModel::selectEngine)
        }
        if (viewModel.isEngineAvailable.value) {
            LabeledDropdown(title = stringResource(R.string.offline_tab_language_and_voice)) {
                // The selected language is the first one whose locale equals the current voice's
                // locale, or none when there is no voice or no match.
                OptionPicker(stringResource(R.string.main_tab_language), viewModel.languages.value, viewModel.currentVoice()?.let { voice -> viewModel.languages.value.firstOrNull { it.locale == voice.locale } }, viewModel::selectLanguage)
                OptionPicker(stringResource(R.string.main_tab_voice), viewModel.voices.value, viewModel.currentVoice(), viewModel::selectVoice)
            }
            LabeledDropdown(title = stringResource(R.string.main_tab_effects)) {
                // Rate and pitch are steps; the engine gets them divided by speechRateRange.
                StepSlider(stringResource(R.string.main_tab_read_speed), viewModel.speechRateValue.floatValue / viewModel.speechRateRange, viewModel) { viewModel.speechRateValue.floatValue = it }
                StepSlider(stringResource(R.string.main_tab_pitch), viewModel.pitchValue.floatValue / viewModel.speechRateRange, viewModel) { viewModel.pitchValue.floatValue = it }
                val realtime = !viewModel.isMuted.value
                // realtime is the inverse of isMuted: the first lambda flips isMuted, and the last
                // stores the inverse of the checked value it receives.
                CheckboxRow(stringResource(R.string.offline_tab_synthesize_in_realtime), { viewModel.isMuted.value = realtime }, null, realtime) { viewModel.isMuted.value = !it }
            }
        }
        LabeledDropdown(title = stringResource(R.string.offline_tab_device_settings)) {
            OutlinedButton(onClick = { viewModel.openTtsSettings(context) }, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.offline_tab_open_tts_settings))
            }
        }
    }
}

/**
 * Shows the multiplier to one decimal and drives the slider with the multiplier times
 * speechRateRange, which gives back the stored step value; with a speechRateRange of 10, a stored
 * 15 reads 1.5x and the slider sits at 15.
 */
@Composable
private fun StepSlider(label: String, multiplier: Float, viewModel: OfflineTtsViewModel, onValueChange: (Float) -> Unit) {
    Text("$label: ${"%.1f".format(multiplier)}x")
    // steps counts the stops between the two ends, so the slider stops at every whole number: a
    // range of 1 to 20 gives 18 steps and 20 positions. It is enabled only while the view model
    // reports it is idle.
    Slider(
        value = multiplier * viewModel.speechRateRange,
        onValueChange = onValueChange,
        valueRange = viewModel.speechRateRangeValue,
        steps = (viewModel.speechRateRangeValue.endInclusive - viewModel.speechRateRangeValue.start).toInt() - 1,
        enabled = viewModel.isIdle(),
    )
}
