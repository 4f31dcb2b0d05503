/*
 * Builds the Main tab as one scrolling column: text input, the add-on lists, the speak button and
 * progress bar, the voice and language pickers, and the effect controls, all reading and writing
 * the shared TtsViewModel. A long-lived effect collects the view model's event flow.
 * Security-check events start a reCAPTCHA or an integrity attestation in the tab's coroutine
 * scope, and every other event goes into local failure state, which shows an error dialog until
 * dismissed. ParamSlider and OptionPicker are the reusable controls for these settings. They keep
 * no value of their own and send every change to the given callback, so the view model's state
 * decides what they show.
 */
package app.search

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.auth.ErrorState
import app.auth.IntegrityAttestationCoroutine
import app.auth.ModelState
import app.auth.SpeechState
import app.auth.TtsViewModel
import app.auth.TypedModelState
import app.auth.verifyRecaptcha
import app.download.CheckType
import app.ui.AnimatedClearButtonContent
import app.ui.CheckboxRow
import app.ui.ClearSemanticsSectionAlt
import app.ui.ExpressionList
import app.ui.ExtrasRow
import app.ui.LabeledDropdown
import app.ui.RewardedOfferDialog
import app.ui.SnackbarController
import app.ui.SpeechInputButton
import app.voice.data.NameValue
import app.voice.data.VoiceParams
import com.google.android.gms.safetynet.SafetyNet
import com.wellenix.avozdazueira.R
import com.wellenix.avozdazueira.api.IntegrityCheckFailedException
import java.io.IOException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

/**
 * The Main tab: what to speak, the voice and language, the parameters the selected voice offers,
 * and the one button that speaks, cancels a running synthesis or stops playback.
 */
@Composable
fun MainTab(snackbarController: SnackbarController) {
    // Taken from the nearest ViewModelStoreOwner, so every recomposition, and any other caller
    // with the same owner, gets this same instance and its state.
    val viewModel = viewModel<TtsViewModel>()
    val context = LocalContext.current
    // Passed as mutable state to the clear button, which can read or replace it; until it is
    // replaced, it writes straight into the view model.
    val setText = remember { mutableStateOf<(TextFieldValue) -> Unit>(viewModel::updateEditState) }
    // Starts null and is handed to the clear button together with the snackbar controller, whose
    // show returns a Job.
    val clearedText = remember { mutableStateOf<Job?>(null) }
    val voice = viewModel.getSelectedVoice()
    // The event shown in the error dialog; null means no dialog, and every way of closing the
    // dialog sets it back to null.
    val failure = remember { mutableStateOf<SpeechState?>(null) }
    // Bound to this composition, so a check launched from it is cancelled if the tab leaves the
    // screen.
    val scope = rememberCoroutineScope()
    // Keyed on the view model, so the collection starts once, restarts only for a different
    // instance, and runs as long as the tab is composed.
    LaunchedEffect(viewModel) {
        // The flow replays its last events; only those after the tab opened are shown.
        viewModel.eventFlow.drop(viewModel.eventFlow.replayCache.size).collect { event ->
            // An expired or passed security check retries once with the same request; a demanded
            // check runs first; the rest are shown.
            when (event) {
                is ModelState -> viewModel.startSynthesis(event.model, false, true)
                is TypedModelState -> {
                    // A check without its own model falls back to the one currently selected, so
                    // the retry still has a request to repeat.
                    val model = event.model ?: viewModel.currentModel()
                    // A captcha demand goes to SafetyNet's reCAPTCHA with the app's site key; any
                    // other check type takes the attestation branch.
                    if (event.type == CheckType.Captcha) {
                        // A passed reCAPTCHA continues in verifyRecaptcha in the tab's scope; a
                        // failure is emitted back into this same flow as an ErrorState, so the
                        // collector above handles it like any other event.
                        SafetyNet.getClient(context).verifyWithRecaptcha(context.getString(R.string.recaptcha_site_key))
                            .addOnSuccessListener { scope.launch { verifyRecaptcha(it, viewModel, model) } }
                            .addOnFailureListener { viewModel.eventFlow.tryEmit(ErrorState(false, it)) }
                    } else {
                        // Runs the integrity attestation for the same model in the tab's scope.
                        scope.launch { IntegrityAttestationCoroutine(viewModel, model, context).invoke(null) }
                    }
                }
                else -> failure.value = event
            }
        }
    }
    // The dialog stays while a failure is pending; dismissing it and pressing OK both clear the
    // failure, and the next recomposition drops the dialog.
    failure.value?.let { event ->
        val error = (event as? ErrorState)?.error
        AlertDialog(
            onDismissRequest = { failure.value = null },
            title = { Text(stringResource(R.string.error)) },
            text = {
                Text(
                    when {
                        // Null covers events without an exception as well as failed integrity
                        // checks; e.g. an ErrorState holding IntegrityCheckFailedException and a
                        // plain non-error event both show the same security text.
                        error == null || error is IntegrityCheckFailedException -> stringResource(R.string.security_fail)
                        // Network failures arrive as IOException and get the connection hint;
                        // anything else shows its own message, or its toString when the message is
                        // null.
                        error is IOException -> stringResource(R.string.check_your_internet_connection)
                        else -> error.message ?: error.toString()
                    }
                )
            },
            confirmButton = { TextButton(onClick = { failure.value = null }) { Text(stringResource(android.R.string.ok)) } },
        )
    }
    // Premium features while a rewarded ad can grant them: the offer.
    if (viewModel.showPremiumPrompt.value) {
        // The flag alone is not enough: without pending reward details no dialog appears.
        viewModel.pendingReward()?.let { RewardedOfferDialog(it, viewModel::watchRewardedAd, viewModel::dismissRewardedDialog) }
    }
    // The tip names the two add-on lists by their own headings; dismissing it and pressing OK both
    // call hideExpressionsTip.
    if (viewModel.showExpressionsTip.value) {
        AlertDialog(
            onDismissRequest = viewModel::hideExpressionsTip,
            icon = { Text("\u2728") },
            title = { Text(stringResource(R.string.tip_title)) },
            text = {
                Text(stringResource(R.string.tip_expressions_extras, stringResource(R.string.main_tab_expressions), stringResource(R.string.main_tab_extras)))
            },
            confirmButton = { TextButton(onClick = viewModel::hideExpressionsTip) { Text(stringResource(android.R.string.ok)) } },
        )
    }
    // The whole tab scrolls as one column, so the effects card below may extend past the screen;
    // its children sit 8 dp apart.
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Shows the view model's edit state, or an empty value while there is none, and marks the
        // field as in error while showTextRequired is set.
        OutlinedTextField(
            value = viewModel.getEditState() ?: TextFieldValue(),
            onValueChange = viewModel::updateEditState,
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.main_tab_what_to_speak)) },
            isError = viewModel.showTextRequired.value,
            supportingText = if (viewModel.showTextRequired.value) {
                { Text(stringResource(R.string.main_tab_what_to_speak_empty_error_message)) }
            } else null,
            // A recognized phrase goes after the text.
            leadingIcon = {
                SpeechInputButton { phrase ->
                    val current = viewModel.getEditState()?.text.orEmpty()
                    // E.g. the current text "hello" and the phrase "world" give "hello world";
                    // whitespace-only current text is replaced by the phrase, not kept.
                    val text = if (current.isBlank()) phrase else "$current $phrase"
                    // The selection collapses at the end, so for "hello world" the cursor lands at
                    // 11 and typing continues after the phrase.
                    viewModel.updateEditState(TextFieldValue(text, TextRange(text.length)))
                }
            },
            trailingIcon = {
                val hasText = viewModel.getEditState()?.text.orEmpty().isNotEmpty()
                AnimatedVisibility(visible = hasText) {
                    // AnimatedClearButtonContent returns a function of the AnimatedVisibility
                    // scope, which is called here with this; the getter lambda reads the edit
                    // state when it is called, not a snapshot taken now.
                    AnimatedClearButtonContent(context, { viewModel.getEditState() ?: TextFieldValue() }, setText, clearedText, snackbarController, hasText)(this)
                }
            },
            minLines = 3,
        )
        // The selected voice's add-ons: a tap inserts one at the cursor (or asks for premium), a
        // long press speaks it.
        if (viewModel.expressions.value.isNotEmpty() || viewModel.extras.value.isNotEmpty()) {
            // The two lists split the row evenly through equal weights, each at a fixed 160 dp
            // height.
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                val listModifier = Modifier.weight(1f).height(160.dp)
                // Each list keeps its own scroll state; the two differ only in their heading and
                // items.
                ExpressionList(stringResource(R.string.main_tab_expressions), listModifier, null, viewModel.expressions.value, rememberLazyListState(), viewModel::insertText, viewModel::speakPreview)
                ExtrasRow(stringResource(R.string.main_tab_extras), listModifier, null, viewModel.extras.value, rememberLazyListState(), viewModel::insertText, viewModel::speakPreview)
            }
        }
        // Loading and synthesizing count alike: either one shows Cancel and a progress bar.
        val busy = viewModel.isSynthesizing.value || viewModel.isLoading.value
        // The spoken description says stop in every non-idle state, while the visible label below
        // tells cancel apart from stop.
        val description = stringResource(
            if (busy || viewModel.isPlaying.value) R.string.main_tab_stop_button_description else R.string.main_tab_speak_button_description
        )
        // Every state sends the same play(null, true) call; only the label and the accessibility
        // description change.
        Button(
            onClick = { viewModel.play(null, true) },
            modifier = Modifier.fillMaxWidth().semantics { contentDescription = description },
        ) {
            // Busy is checked first, so while loading during playback the label reads Cancel, not
            // Stop.
            Text(
                stringResource(
                    when {
                        busy -> R.string.main_tab_cancel_button
                        viewModel.isPlaying.value -> R.string.main_tab_stop_button
                        else -> R.string.main_tab_speak_button
                    }
                )
            )
        }
        if (busy) {
            // Read once into a local so the lambda captures a non-null Float; null means no known
            // fraction and gives the indeterminate bar.
            val progress = viewModel.progress.value
            if (progress != null) {
                LinearProgressIndicator(progress = { progress }, modifier = Modifier.fillMaxWidth())
            } else {
                LinearProgressIndicator(Modifier.fillMaxWidth())
            }
        }
        // The main tab's banner, while ads are on (no purchase, no premium).
        if (viewModel.showBanner.value) ClearSemanticsSectionAlt(Modifier.padding(top = 8.dp))
        // The configurations section appears only while the view model has a search view model;
        // its reset calls resetAllConfigurations.
        viewModel.searchViewModel?.let { ConfigurationsSection(it, viewModel::resetAllConfigurations) }
        LabeledDropdown(title = stringResource(R.string.main_tab_voice_and_language)) {
            // The voice read at the top of the tab supplies the current choice; picking one goes
            // through setVoice.
            OptionPicker(stringResource(R.string.main_tab_voice), viewModel.getVoiceList(), voice) { viewModel.setVoice(it) }
            val engine = voice?.engine
            // A voice whose engine is missing or has no languages shows only the voice picker.
            if (engine != null && engine.languages.isNotEmpty()) {
                OptionPicker(stringResource(R.string.main_tab_language), engine.languages, viewModel.selectedLanguage.value, viewModel::setLanguage)
            }
        }
        // Without an engine the column's content ends here, so the effects card is not drawn at
        // all.
        val engine = voice?.engine ?: return@Column
        LabeledDropdown(title = stringResource(R.string.main_tab_effects)) {
            // Each slider shows the engine's default while the view model holds no value; timbre
            // and variation appear only when the engine defines them.
            ParamSlider(stringResource(R.string.main_tab_read_speed), engine.readSpeedParams, viewModel.readSpeed.value, viewModel::setReadSpeed)
            ParamSlider(stringResource(R.string.main_tab_pitch), engine.pitchParams, viewModel.pitch.value, viewModel::setPitch)
            engine.timbreParams?.let { ParamSlider(stringResource(R.string.main_tab_timbre), it, viewModel.timbre.value, viewModel::setTimbre) }
            ParamSlider(stringResource(R.string.main_tab_audio_speed), engine.audioSpeedParams, viewModel.audioSpeed.value, viewModel::setAudioSpeed)
            engine.readVariations?.let { ParamSlider(stringResource(R.string.main_tab_variation), it, viewModel.variation.value, viewModel::setVariation) }
            if (engine.hasReverb) {
                // A null reverb counts as off; a tap on the row flips the shown value, while the
                // checkbox passes its own new value.
                val reverb = viewModel.reverb.value == true
                CheckboxRow(stringResource(R.string.main_tab_reverb), { viewModel.setReverb(!reverb) }, null, reverb, viewModel::setReverb)
            }
            if (engine.hasWhisper) {
                // Same pattern as reverb: a null whisper counts as off.
                val whisper = viewModel.whisper.value == true
                CheckboxRow(stringResource(R.string.main_tab_whisper), { viewModel.setWhisper(!whisper) }, null, whisper, viewModel::setWhisper)
            }
            // Each picker below appears only when the engine offers at least one choice.
            if (engine.robotEffects.isNotEmpty()) {
                OptionPicker(stringResource(R.string.main_tab_robot_effects), engine.robotEffects, viewModel.selectedRobotEffect.value, viewModel::setRobotEffect)
            }
            if (engine.profiles.isNotEmpty()) {
                OptionPicker(stringResource(R.string.main_tab_profile), engine.profiles, viewModel.selectedProfile.value, viewModel::setProfile)
            }
            if (engine.engineEffects.isNotEmpty()) {
                OptionPicker(stringResource(R.string.main_tab_effects), engine.engineEffects, viewModel.selectedEngineEffect.value, viewModel::setEngineEffect)
            }
        }
    }
}

/**
 * A labelled slider over the voice's range in its steps, with a button that sets the default
 * again; with no value set it shows the default.
 */
@Composable
private fun ParamSlider(label: String, params: VoiceParams, value: Float?, onValueChange: (Float) -> Unit) {
    val shown = value ?: params.defaultValue
    // The label truncates toward zero, e.g. 1.7 shows 1 and -0.5 shows 0.
    Text("$label: ${shown.toInt()}")
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Slider steps counts the stops between the two ends; e.g. 0..10 with step 2 gives 5
        // intervals and 4 steps, and maxOf keeps a range narrower than one step at 0, which makes
        // the slider continuous.
        Slider(
            value = shown,
            onValueChange = onValueChange,
            modifier = Modifier.weight(1f),
            valueRange = params.minValue..params.maxValue,
            steps = maxOf(0, ((params.maxValue - params.minValue) / params.step).toInt() - 1),
        )
        // Reset passes the default through the same callback as a drag, so it is stored like any
        // chosen value instead of clearing the value.
        IconButton(onClick = { onValueChange(params.defaultValue) }) {
            Icon(Icons.Filled.Refresh, stringResource(R.string.main_tab_reset_value_description, label))
        }
    }
}

/** A labelled button showing the choice; it opens the list of options and hands on the one picked. */
@Composable
internal fun <T : NameValue> OptionPicker(label: String, options: List<T>, selected: T?, onSelect: (T) -> Unit) {
    // Only the menu's open state lives here; the selection always belongs to the caller.
    val expanded = remember { mutableStateOf(false) }
    Text(label, style = MaterialTheme.typography.labelMedium)
    Box {
        OutlinedButton(onClick = { expanded.value = true }, modifier = Modifier.fillMaxWidth().semantics { contentDescription = label }) {
            // With nothing selected, the button shows no text.
            Text(selected?.value ?: "", Modifier.weight(1f))
            Icon(Icons.Filled.ArrowDropDown, null)
        }
        DropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
            options.forEach {
                // The menu closes before the callback runs, so any pick also ends the menu.
                DropdownMenuItem(text = { Text(it.value) }, onClick = { expanded.value = false; onSelect(it) })
            }
        }
    }
}
