/*
 * Draws one settings control of the main tab, picked by tabIndex, and wires it to the
 * TtsViewModel. Indices 0 to 2 and the else branch show a LabeledDropdown whose selection goes to
 * a viewModel method reference. Indices 3 to 7 show a SliderUi.labeledSlider whose value, range
 * and default come from viewModel and its selected voice. Indices 8 and 9 show a CheckboxRow.
 * Within each branch, every callback runs the same steps in a fixed sequence: a
 * composer.h(viewModel) check, a composer.K() read, and a composer.g0 store when a new object is
 * made.
 */
package app.search

import androidx.compose.foundation.layout.c_2
import com.wellenix.avozdazueira.R
import com.wellenix.avozdazueira.staticData.NameValue
import app.auth.TtsViewModel
import app.auth.TtsViewModelAction
import i1.p_2
import kotlin.reflect.KFunction1
import qc.t1_2
import app.ui.ComposeWidgets
import app.ui.SliderUi

/**
 * Content of one of the main tab's AnimatedVisibility sections, chosen by [tabIndex].
 * Callbacks are remembered in the composer and recreated when the view model changes.
 */
class TabContentLambda(
    @JvmField val viewModel: TtsViewModel,
    @JvmField val tabIndex: Int,
) : (v.k_2, w0.o_2, Int) -> Unit {
    override fun invoke(
        tabScope: v.k_2,
        composer: w0.o_2,
        composerChanges: Int,
    ) {
        // Only 0 through 9 have their own branch, so every other value, including negatives and 10
        // or more, renders the language dropdown.
        when (tabIndex) {
            // This is the robot effects dropdown, and branches 1 and 2 repeat its steps with
            // different references, icons and action codes.
            0 -> {
                val label = t1_2.Q(R.string.main_tab_robot_effects, composer)
                val selectChanged = composer.h(viewModel)
                var rememberedSelect = composer.K()
                // empty holds w0.k_2.a once, so every check in this branch compares by identity
                // against that same object.
                val empty = w0.k_2.a
                // The select callback is replaced by a fresh viewModel::selectRobotEffect
                // reference only when composer.h(viewModel) is true or the stored value is
                // identical to empty. Otherwise the stored reference is reused unchanged.
                if (selectChanged || rememberedSelect === empty) {
                    val reference = viewModel::selectRobotEffect
                    // The new reference goes to composer.g0 before the local assignment, and
                    // either order leaves onSelect the same object.
                    composer.g0(reference)
                    rememberedSelect = reference
                }
                // The cast expects the object from composer.K() to be the KFunction1 stored
                // earlier in this branch, and any other type would throw ClassCastException here.
                val onSelect = rememberedSelect as KFunction1<NameValue, Unit>
                // The same c_2.l call with 4.0f appears in branches 0, 1, 2 and else, so all four
                // dropdowns share one modifier setup.
                val modifier = c_2.l(p_2.a, 0.0f, 4.0f, 0.0f, 0.0f, 13)
                // The icon comes from TabIcons, and the else branch passes null instead.
                val quickBarIcon = TabIcons.robotEffectsIcon
                val clickChanged = composer.h(viewModel)
                var rememberedClick = composer.K()
                // The quick-bar and long-click callbacks are TtsViewModelAction objects that
                // differ only in their integer, here 19 and 20. Each one gets its own check and
                // its own stored value.
                if (clickChanged || rememberedClick === empty) {
                    rememberedClick = TtsViewModelAction(viewModel, 19)
                    composer.g0(rememberedClick)
                }
                val onQuickBarClick = rememberedClick as () -> Unit
                val longClickChanged = composer.h(viewModel)
                var rememberedLongClick = composer.K()
                if (longClickChanged || rememberedLongClick === empty) {
                    rememberedLongClick = TtsViewModelAction(viewModel, 20)
                    composer.g0(rememberedLongClick)
                }
                // onQuickBarClick and the long-click callback are both () -> Unit, so swapping
                // their positions would still compile but would exchange the two actions.
                ComposeWidgets.LabeledDropdown(
                    modifier,
                    label,
                    quickBarIcon,
                    false,
                    null,
                    onQuickBarClick,
                    null,
                    rememberedLongClick as () -> Unit,
                    onSelect,
                    null,
                    composer,
                    390,
                    600,
                )
            }
            // This is the profile dropdown: the same steps as branch 0, with selectProfile,
            // profileIcon and action codes 14 and 15.
            1 -> {
                val label = t1_2.Q(R.string.main_tab_profile, composer)
                val selectChanged = composer.h(viewModel)
                var rememberedSelect = composer.K()
                val empty = w0.k_2.a
                if (selectChanged || rememberedSelect === empty) {
                    val reference = viewModel::selectProfile
                    composer.g0(reference)
                    rememberedSelect = reference
                }
                val onSelect = rememberedSelect as KFunction1<NameValue, Unit>
                val modifier = c_2.l(p_2.a, 0.0f, 4.0f, 0.0f, 0.0f, 13)
                val quickBarIcon = TabIcons.profileIcon
                val clickChanged = composer.h(viewModel)
                var rememberedClick = composer.K()
                if (clickChanged || rememberedClick === empty) {
                    rememberedClick = TtsViewModelAction(viewModel, 14)
                    composer.g0(rememberedClick)
                }
                val onQuickBarClick = rememberedClick as () -> Unit
                val longClickChanged = composer.h(viewModel)
                var rememberedLongClick = composer.K()
                if (longClickChanged || rememberedLongClick === empty) {
                    rememberedLongClick = TtsViewModelAction(viewModel, 15)
                    composer.g0(rememberedLongClick)
                }
                // This call has exactly the shape of branch 0, so the argument-order note there
                // applies here too.
                ComposeWidgets.LabeledDropdown(
                    modifier,
                    label,
                    quickBarIcon,
                    false,
                    null,
                    onQuickBarClick,
                    null,
                    rememberedLongClick as () -> Unit,
                    onSelect,
                    null,
                    composer,
                    390,
                    600,
                )
            }
            // This is the effects dropdown: the same steps with selectEngineEffect, effectsIcon
            // and action codes 26 and 28.
            2 -> {
                val label = t1_2.Q(R.string.main_tab_effects, composer)
                val selectChanged = composer.h(viewModel)
                var rememberedSelect = composer.K()
                val empty = w0.k_2.a
                if (selectChanged || rememberedSelect === empty) {
                    val reference = viewModel::selectEngineEffect
                    composer.g0(reference)
                    rememberedSelect = reference
                }
                val onSelect = rememberedSelect as KFunction1<NameValue, Unit>
                val modifier = c_2.l(p_2.a, 0.0f, 4.0f, 0.0f, 0.0f, 13)
                val quickBarIcon = TabIcons.effectsIcon
                val clickChanged = composer.h(viewModel)
                var rememberedClick = composer.K()
                if (clickChanged || rememberedClick === empty) {
                    rememberedClick = TtsViewModelAction(viewModel, 26)
                    composer.g0(rememberedClick)
                }
                val onQuickBarClick = rememberedClick as () -> Unit
                val longClickChanged = composer.h(viewModel)
                var rememberedLongClick = composer.K()
                if (longClickChanged || rememberedLongClick === empty) {
                    rememberedLongClick = TtsViewModelAction(viewModel, 28)
                    composer.g0(rememberedLongClick)
                }
                ComposeWidgets.LabeledDropdown(
                    modifier,
                    label,
                    quickBarIcon,
                    false,
                    null,
                    onQuickBarClick,
                    null,
                    rememberedLongClick as () -> Unit,
                    onSelect,
                    null,
                    composer,
                    390,
                    600,
                )
            }
            // This is the read speed slider, and branches 3 to 7 follow its pattern: a value, a
            // range, a default, a change reference and two action callbacks.
            3 -> {
                val label = t1_2.Q(R.string.main_tab_read_speed, composer)
                // readSpeed is read once per invoke, and only its nullability changes what the
                // slider shows below.
                val readSpeed = viewModel.readSpeed
                // A null readSpeed places the slider at 0.5f. For example, with no stored speed
                // and no voice, the slider shows 0.5 inside 0.0..1.0.
                val sliderValue = readSpeed ?: 0.5f
                val changeChanged = composer.h(viewModel)
                var rememberedChange = composer.K()
                val empty = w0.k_2.a
                if (changeChanged || rememberedChange === empty) {
                    val reference = viewModel::setReadSpeed
                    composer.g0(reference)
                    rememberedChange = reference
                }
                val onValueChange = rememberedChange as KFunction1<Float, Unit>
                // The range follows the selected voice's readSpeedParams min and max. When
                // selectedVoice or its voice is null, voiceRange stays null.
                val voice = viewModel.selectedVoice?.voice
                val voiceRange: ClosedFloatingPointRange<Float>? =
                    if (voice != null) {
                        val params = voice.readSpeedParams
                        // Kotlin's .. operator builds a closed range even when min exceeds max,
                        // and that range is empty; it is passed on as built.
                        params.min..params.max
                    } else {
                        null
                    }
                // The fallback range 0.0f..1.0f is used whenever no voice is selected, and the
                // 0.5f fallback value sits at its midpoint.
                val valueRange = voiceRange ?: 0.0f..1.0f
                // The default is read again along the whole safe-call chain, and it falls back to
                // 0 when any link is null.
                val defaultValue = viewModel.selectedVoice?.voice?.readSpeedParams?.defaultValue ?: 0
                val finishedChanged = composer.h(viewModel)
                var rememberedFinished = composer.K()
                if (finishedChanged || rememberedFinished === empty) {
                    // The finish and double-tap callbacks here are TtsViewModelAction codes 21 and
                    // 22.
                    rememberedFinished = TtsViewModelAction(viewModel, 21)
                    composer.g0(rememberedFinished)
                }
                val onValueChangeFinished = rememberedFinished as () -> Unit
                val doubleTapChanged = composer.h(viewModel)
                var rememberedDoubleTap = composer.K()
                if (doubleTapChanged || rememberedDoubleTap === empty) {
                    rememberedDoubleTap = TtsViewModelAction(viewModel, 22)
                    composer.g0(rememberedDoubleTap)
                }
                // The third argument is 0 in every slider branch, and onValueChangeFinished and
                // the double-tap callback share the () -> Unit type, so keep their order.
                SliderUi.labeledSlider(
                    sliderValue,
                    defaultValue,
                    0,
                    label,
                    onValueChangeFinished,
                    rememberedDoubleTap as () -> Unit,
                    onValueChange,
                    valueRange,
                    composer,
                )
            }
            // This is the pitch slider: the same steps as read speed, with pitch, setPitch,
            // pitchParams and action codes 17 and 18.
            4 -> {
                val label = t1_2.Q(R.string.main_tab_pitch, composer)
                val pitch = viewModel.pitch
                // Example: a null pitch with a voice whose pitchParams span 0.5 to 2.0 gives value
                // 0.5f in 0.5..2.0, which is the range's lower end.
                val sliderValue = pitch ?: 0.5f
                val changeChanged = composer.h(viewModel)
                var rememberedChange = composer.K()
                val empty = w0.k_2.a
                if (changeChanged || rememberedChange === empty) {
                    val reference = viewModel::setPitch
                    composer.g0(reference)
                    rememberedChange = reference
                }
                val onValueChange = rememberedChange as KFunction1<Float, Unit>
                val voice = viewModel.selectedVoice?.voice
                val voiceRange: ClosedFloatingPointRange<Float>? =
                    if (voice != null) {
                        val params = voice.pitchParams
                        params.min..params.max
                    } else {
                        null
                    }
                val valueRange = voiceRange ?: 0.0f..1.0f
                val defaultValue = viewModel.selectedVoice?.voice?.pitchParams?.defaultValue ?: 0
                val finishedChanged = composer.h(viewModel)
                var rememberedFinished = composer.K()
                if (finishedChanged || rememberedFinished === empty) {
                    rememberedFinished = TtsViewModelAction(viewModel, 17)
                    composer.g0(rememberedFinished)
                }
                val onValueChangeFinished = rememberedFinished as () -> Unit
                val doubleTapChanged = composer.h(viewModel)
                var rememberedDoubleTap = composer.K()
                if (doubleTapChanged || rememberedDoubleTap === empty) {
                    rememberedDoubleTap = TtsViewModelAction(viewModel, 18)
                    composer.g0(rememberedDoubleTap)
                }
                SliderUi.labeledSlider(
                    sliderValue,
                    defaultValue,
                    0,
                    label,
                    onValueChangeFinished,
                    rememberedDoubleTap as () -> Unit,
                    onValueChange,
                    valueRange,
                    composer,
                )
            }
            // This is the timbre slider, where the params come from one safe-call chain and are
            // null-checked directly. It yields the same 0.0f..1.0f fallback as branches 3 and 4.
            5 -> {
                val label = t1_2.Q(R.string.main_tab_timbre, composer)
                val timbre = viewModel.timbre
                val sliderValue = timbre ?: 0.5f
                val changeChanged = composer.h(viewModel)
                var rememberedChange = composer.K()
                val empty = w0.k_2.a
                if (changeChanged || rememberedChange === empty) {
                    val reference = viewModel::setTimbre
                    composer.g0(reference)
                    rememberedChange = reference
                }
                val onValueChange = rememberedChange as KFunction1<Float, Unit>
                val params = viewModel.selectedVoice?.voice?.timbreParams
                val voiceRange: ClosedFloatingPointRange<Float>? =
                    if (params != null) {
                        params.min..params.max
                    } else {
                        null
                    }
                val valueRange = voiceRange ?: 0.0f..1.0f
                val defaultValue = viewModel.selectedVoice?.voice?.timbreParams?.defaultValue ?: 0
                val finishedChanged = composer.h(viewModel)
                var rememberedFinished = composer.K()
                if (finishedChanged || rememberedFinished === empty) {
                    // The finish and double-tap callbacks for timbre are TtsViewModelAction codes
                    // 12 and 13.
                    rememberedFinished = TtsViewModelAction(viewModel, 12)
                    composer.g0(rememberedFinished)
                }
                val onValueChangeFinished = rememberedFinished as () -> Unit
                val doubleTapChanged = composer.h(viewModel)
                var rememberedDoubleTap = composer.K()
                if (doubleTapChanged || rememberedDoubleTap === empty) {
                    rememberedDoubleTap = TtsViewModelAction(viewModel, 13)
                    composer.g0(rememberedDoubleTap)
                }
                SliderUi.labeledSlider(
                    sliderValue,
                    defaultValue,
                    0,
                    label,
                    onValueChangeFinished,
                    rememberedDoubleTap as () -> Unit,
                    onValueChange,
                    valueRange,
                    composer,
                )
            }
            // This is the audio speed slider, whose range and default use no voice params; they
            // depend only on whether a voice is present.
            6 -> {
                val label = t1_2.Q(R.string.main_tab_audio_speed, composer)
                val audioSpeed = viewModel.audioSpeed
                val sliderValue = audioSpeed ?: 0.5f
                val changeChanged = composer.h(viewModel)
                var rememberedChange = composer.K()
                val empty = w0.k_2.a
                if (changeChanged || rememberedChange === empty) {
                    val reference = viewModel::setAudioSpeed
                    composer.g0(reference)
                    rememberedChange = reference
                }
                val onValueChange = rememberedChange as KFunction1<Float, Unit>
                // Audio speed has a fixed range whenever a voice is selected
                val voiceRange: ClosedFloatingPointRange<Float>? =
                    if (viewModel.selectedVoice?.voice != null) {
                        0.0f..6.0f
                    } else {
                        null
                    }
                val valueRange = voiceRange ?: 0.0f..1.0f
                // Example: with a voice, the slider runs 0.0..6.0 with default 1. Without a voice
                // it runs 0.0..1.0 with default 0. A null audioSpeed still sits at 0.5f in either
                // case.
                val defaultValue = if (viewModel.selectedVoice?.voice != null) 1 else 0
                val finishedChanged = composer.h(viewModel)
                var rememberedFinished = composer.K()
                if (finishedChanged || rememberedFinished === empty) {
                    // The finish and double-tap callbacks are TtsViewModelAction codes 23 and 24.
                    rememberedFinished = TtsViewModelAction(viewModel, 23)
                    composer.g0(rememberedFinished)
                }
                val onValueChangeFinished = rememberedFinished as () -> Unit
                val doubleTapChanged = composer.h(viewModel)
                var rememberedDoubleTap = composer.K()
                if (doubleTapChanged || rememberedDoubleTap === empty) {
                    rememberedDoubleTap = TtsViewModelAction(viewModel, 24)
                    composer.g0(rememberedDoubleTap)
                }
                SliderUi.labeledSlider(
                    sliderValue,
                    defaultValue,
                    0,
                    label,
                    onValueChangeFinished,
                    rememberedDoubleTap as () -> Unit,
                    onValueChange,
                    valueRange,
                    composer,
                )
            }
            // This is the variation slider: the same steps as timbre, with variation, setVariation
            // and variationParams.
            7 -> {
                val label = t1_2.Q(R.string.main_tab_variation, composer)
                val variation = viewModel.variation
                val sliderValue = variation ?: 0.5f
                val changeChanged = composer.h(viewModel)
                var rememberedChange = composer.K()
                val empty = w0.k_2.a
                if (changeChanged || rememberedChange === empty) {
                    val reference = viewModel::setVariation
                    composer.g0(reference)
                    rememberedChange = reference
                }
                val onValueChange = rememberedChange as KFunction1<Float, Unit>
                val params = viewModel.selectedVoice?.voice?.variationParams
                val voiceRange: ClosedFloatingPointRange<Float>? =
                    if (params != null) {
                        params.min..params.max
                    } else {
                        null
                    }
                val valueRange = voiceRange ?: 0.0f..1.0f
                val defaultValue = viewModel.selectedVoice?.voice?.variationParams?.defaultValue ?: 0
                val finishedChanged = composer.h(viewModel)
                var rememberedFinished = composer.K()
                if (finishedChanged || rememberedFinished === empty) {
                    // The finish callback is TtsViewModelAction code 29.
                    rememberedFinished = TtsViewModelAction(viewModel, 29)
                    composer.g0(rememberedFinished)
                }
                val onValueChangeFinished = rememberedFinished as () -> Unit
                val doubleTapChanged = composer.h(viewModel)
                var rememberedDoubleTap = composer.K()
                if (doubleTapChanged || rememberedDoubleTap === empty) {
                    // The double tap is a ReviewFlowStepLambda with code 0, unlike the other
                    // sliders, which use TtsViewModelAction for both callbacks.
                    rememberedDoubleTap = ReviewFlowStepLambda(viewModel, 0)
                    composer.g0(rememberedDoubleTap)
                }
                SliderUi.labeledSlider(
                    sliderValue,
                    defaultValue,
                    0,
                    label,
                    onValueChangeFinished,
                    rememberedDoubleTap as () -> Unit,
                    onValueChange,
                    valueRange,
                    composer,
                )
            }
            // This is the reverb checkbox: a click callback from action 16 and a Boolean setter
            // reference to setReverb. It reads no slider or dropdown values from viewModel.
            8 -> {
                val label = t1_2.Q(R.string.main_tab_reverb, composer)
                val clickChanged = composer.h(viewModel)
                var rememberedClick = composer.K()
                val empty = w0.k_2.a
                if (clickChanged || rememberedClick === empty) {
                    rememberedClick = TtsViewModelAction(viewModel, 16)
                    composer.g0(rememberedClick)
                }
                val onQuickBarClick = rememberedClick as () -> Unit
                val checkedChanged = composer.h(viewModel)
                var rememberedCheckedChange = composer.K()
                if (checkedChanged || rememberedCheckedChange === empty) {
                    // setReverb is stored like the other references and cast back to
                    // KFunction1<Boolean, Unit> at the call below.
                    val reference = viewModel::setReverb
                    composer.g0(reference)
                    rememberedCheckedChange = reference
                }
                ComposeWidgets.CheckboxRow(
                    label,
                    onQuickBarClick,
                    null,
                    false,
                    rememberedCheckedChange as KFunction1<Boolean, Unit>,
                    composer,
                    0,
                )
            }
            // This is the whisper checkbox, with the same shape as reverb but using action code 25
            // and setWhisper.
            9 -> {
                val label = t1_2.Q(R.string.main_tab_whisper, composer)
                val clickChanged = composer.h(viewModel)
                var rememberedClick = composer.K()
                val empty = w0.k_2.a
                if (clickChanged || rememberedClick === empty) {
                    rememberedClick = TtsViewModelAction(viewModel, 25)
                    composer.g0(rememberedClick)
                }
                val onQuickBarClick = rememberedClick as () -> Unit
                val checkedChanged = composer.h(viewModel)
                var rememberedCheckedChange = composer.K()
                if (checkedChanged || rememberedCheckedChange === empty) {
                    val reference = viewModel::setWhisper
                    composer.g0(reference)
                    rememberedCheckedChange = reference
                }
                ComposeWidgets.CheckboxRow(
                    label,
                    onQuickBarClick,
                    null,
                    false,
                    rememberedCheckedChange as KFunction1<Boolean, Unit>,
                    composer,
                    0,
                )
            }
            else -> {
                // This is the language dropdown, reached by every tabIndex not matched above. It
                // passes no icon, passes the string "language" as its tenth argument, and uses its
                // own trailing integers.
                val label = t1_2.Q(R.string.main_tab_language, composer)
                val selectChanged = composer.h(viewModel)
                var rememberedSelect = composer.K()
                val empty = w0.k_2.a
                if (selectChanged || rememberedSelect === empty) {
                    val reference = viewModel::selectLanguage
                    composer.g0(reference)
                    rememberedSelect = reference
                }
                val onSelect = rememberedSelect as KFunction1<NameValue, Unit>
                val modifier = c_2.l(p_2.a, 0.0f, 4.0f, 0.0f, 0.0f, 13)
                val clickChanged = composer.h(viewModel)
                var rememberedClick = composer.K()
                if (clickChanged || rememberedClick === empty) {
                    // The quick-bar and long-click callbacks here are ReviewFlowStepLambda codes 5
                    // and 6, rather than the TtsViewModelAction objects used by the other
                    // dropdowns.
                    rememberedClick = ReviewFlowStepLambda(viewModel, 5)
                    composer.g0(rememberedClick)
                }
                val onQuickBarClick = rememberedClick as () -> Unit
                val longClickChanged = composer.h(viewModel)
                var rememberedLongClick = composer.K()
                if (longClickChanged || rememberedLongClick === empty) {
                    rememberedLongClick = ReviewFlowStepLambda(viewModel, 6)
                    composer.g0(rememberedLongClick)
                }
                ComposeWidgets.LabeledDropdown(
                    modifier,
                    label,
                    null,
                    false,
                    null,
                    onQuickBarClick,
                    null,
                    rememberedLongClick as () -> Unit,
                    onSelect,
                    "language",
                    composer,
                    805306374,
                    92,
                )
            }
        }
    }
}
