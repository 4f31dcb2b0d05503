/*
 * A two-argument function object that runs one of 17 numbered cases, or a fallback for any other
 * index, chosen by caseIndex, with first and second cast to whatever that case needs. Most cases
 * are composable bodies: p1 is the composer and p2 the changed bits, and the body runs only when
 * shouldExecute allows, otherwise skipping to the group end. Callbacks handed to widgets are
 * cached in remembered slots and rebuilt only when the slot still holds the empty marker or a
 * watched input changed. Cases 9 to 12 and 15 call their screen or slot directly with fresh flags,
 * and case 13 sorts slot entries instead of composing.
 */
package app.dispatch

import actions.ActionTask
import android.content.Context
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.SuspendPointerInputElement
import androidx.compose.ui.semantics.ClearAndSetSemanticsElement
import callbacks.SemanticsBlock
import com.wellenix.avozdazueira.R
import composables.LambdaGroup
import composables.Lambdas
import entries.EntryModel
import flows.ReadOnlyFlow
import gesture.OverlayState
import app.compose.actions.PointerInputHandler
import graphics.ColorValue
import graphics.Shapes
import icons.AppIcons
import imaging.ImageSource
import kotlin.reflect.KFunction
import layout.BoxLayout
import layout.FillSpec
import layout.Insets
import lifecycleui.LifecycleScreen
import material.BottomPanelState
import material.Buttons
import material.ContentSlot
import material.EffectBlock
import material.Palette
import material.PaletteLocals
import material.PanelValue
import material.ProgressSpinner
import material.SlotState
import material.StateSlot
import models.PanelModel
import models.ScreenModel
import node.NodeSetters
import app.offlinetts.OfflineTtsActions
import offline.OfflineTtsController
import app.offlinetts.VoiceSettingsContent
import overlay.OverlayStyle
import panels.PanelScreen
import refs.FunctionRef
import resources.StringResources
import runtime.ComposeOps
import runtime.ComposerDefaults
import runtime.ComposerHost
import runtime.IntStateHolder
import runtime.MutableValueState
import runtime.RecomposeOwner
import runtime.RecomposeScopeEntry
import runtime.ReleasableEntry
import runtime.RememberedEntry
import runtime.SlotCleanup
import runtime.SlotWriter
import runtime.ValueState
import semantics.SemanticsConfig
import semantics.SemanticsIds
import sheets.SheetHost
import speech.SpeechRecognitionListener
import app.auth.BannerDialogInvoker
import app.auth.ComposeLambda
import synthesis.PlaybackController
import app.auth.UiEventHandler
import ttssettings.OpenTtsSettingsAction
import ui.Alignments
import ui.ModifierRoot
import ui.Modifiers
import ui.SizeChangedElement
import util.ComposeSupport
import widgets.CardContent
import widgets.ConfirmBar
import app.ui.DismissCallback
import widgets.EntryRow
import widgets.Widgets

/**
 * Each case casts first, second and both arguments to its own types, so an instance must be built
 * with values that fit its caseIndex, or invoke throws ClassCastException.
 */
class ScreenLambda(val caseIndex: Int, val first: Any?, val second: Any?) :
    Function2<Any?, Any?, Any> {

    // The second argument is not kept; only the case index and the two captured values are.
    constructor(first: Any?, unusedIndex: Int, caseIndex: Int, second: Any?) : this(caseIndex, first, second)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any {
        // Shared values are read once before the branch; each cached callback is created only when
        // rememberedValue() returns empty or its checks report a change, then stored with
        // updateRememberedValue.
        val rectangleShape = Shapes.rectangle
        val modifier = ModifierRoot.instance
        val boxScope = androidx.compose.foundation.layout.a_2.a
        val empty = ComposerDefaults.empty
        val unit = Unit
        return when (caseIndex) {
            // Builds a box layout node by hand: measure policy, locals, key hash and modifier are
            // set on it, then the frame and a panel surface are composed inside before end(true)
            // closes it.
            0 -> {
                val style = first as OverlayStyle
                val heightState = second as IntStateHolder
                val composer = p1 as ComposerHost
                val changed = p2 as Int
                // The comparison parses as (changed and 3) != 2; for example, changed = 2 passes 0
                // and false, and changed = 3 passes 1 and true.
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    val measureRule = BoxLayout.measurePolicy(Alignments.topStart, false)
                    val keyHash = ComposeOps.compositeKeyHash(composer)
                    // The local map and the materialized modifier are read before the node starts,
                    // then applied to it by the setters below.
                    val localMap = composer.currentLocalMap()
                    val materialized = Modifiers.materialize(modifier, composer)
                    val factory = NodeSetters.factory
                    composer.startReusableNode()
                    // A node is created only while inserting; on later runs the existing node is
                    // reused in place.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // ComposeOps.set applies each setter to the current node in this order:
                    // measure policy, locals, key hash, modifier.
                    ComposeOps.set(measureRule, NodeSetters.setMeasurePolicy, composer)
                    ComposeOps.set(localMap, NodeSetters.setLocalMap, composer)
                    val setKeyHash = NodeSetters.setCompositeKeyHash
                    // The hash is written on insert or when the stored one differs, so an
                    // unchanged hash costs no update.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ComposeSupport.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    ComposeOps.set(materialized, NodeSetters.setModifier, composer)
                    ScreenFrame.frame(Lambdas.composable(1483497697, NestedLambda(heightState, 0), composer), composer, 6)
                    // The panel surface is centred in the box over the overlay style's background
                    // colour on a rectangle, and LayoutCallback case 0 is attached to it.
                    val background = androidx.compose.foundation.a_2.a(
                        Modifiers.attach(boxScope.b(modifier, Alignments.center), FillSpec(3, 1)),
                        style.backgroundColor,
                        rectangleShape,
                    )
                    // Remembered with no keys, so the LayoutCallback built on the first run is
                    // reused on every later run.
                    var callback = composer.rememberedValue()
                    if (callback === empty) {
                        callback = LayoutCallback(heightState, 0)
                        composer.updateRememberedValue(callback)
                    }
                    Widgets.panelSurface(
                        androidx.compose.ui.layout.a_2.e(background, callback as (Any?) -> Any?),
                        composer,
                        0,
                    )
                    // Closes the node opened by startReusableNode; everything composed since then
                    // becomes its content.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            // Menu icon button; its ToolbarMenuAction is rebuilt when the Context instance changes
            // or nothing is stored yet, and dialogState is not among the checks.
            1 -> {
                val context = first as Context
                val dialogState = second as MutableValueState
                val composer = p1 as ComposerHost
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    val contextChanged = composer.changedInstance(context)
                    var onClick = composer.rememberedValue()
                    if (contextChanged || onClick === empty) {
                        // ToolbarMenuAction case 5 holds both the context and dialogState.
                        onClick = ToolbarMenuAction(context, dialogState, 5)
                        composer.updateRememberedValue(onClick)
                    }
                    Buttons.iconButton(
                        onClick as () -> Any?,
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        ScreenParts.menuIcon,
                        composer,
                        805306368,
                        510,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            // The effect keys are the panel's target and current values; Worker holds panelState
            // and viewModel and is rebuilt if panelState changes by equality or viewModel by
            // instance.
            2 -> {
                val panelState = first as BottomPanelState
                val viewModel = second as SettingsViewModel
                val composer = p1 as ComposerHost
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    val target = panelState.anchors.targetValueState.getValue() as PanelValue
                    val current = panelState.currentValue()
                    // or evaluates both sides, so both change checks run on every pass even when
                    // the first already reports a change.
                    val inputsChanged = composer.changed(panelState) or composer.changedInstance(viewModel)
                    var effect = composer.rememberedValue()
                    if (inputsChanged || effect === empty) {
                        effect = Worker(panelState, viewModel, null, 0)
                        composer.updateRememberedValue(effect)
                    }
                    ComposeOps.effectOnPair(target, current, effect as (Any?, Any?) -> Any?, composer)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            // Play button for PlaybackController: the click action is a reference to its play
            // method, size changes go to sizeState through ComposeLambda case 3, and the label is
            // BannerDialogInvoker case 0.
            3 -> {
                val controller = first as PlaybackController
                val sizeState = second as IntStateHolder
                val composer = p1 as ComposerHost
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    val controllerChanged = composer.changedInstance(controller)
                    var onPlay = composer.rememberedValue()
                    if (controllerChanged || onPlay === empty) {
                        val reference = FunctionRef(
                            0,
                            controller,
                            PlaybackController::class.java,
                            "play",
                            "play(Lcom/wellenix/avozdazueira/api/SynthesizeModel;Z)V",
                            0,
                            1,
                        )
                        // The reference is stored before use, so later runs hand the button the
                        // same object until the controller instance changes.
                        composer.updateRememberedValue(reference)
                        onPlay = reference
                    }
                    val playAction = onPlay as () -> Any?
                    val accent = (composer.consume(PaletteLocals.palette) as Palette).accentColor
                    // A new ComposeLambda and SizeChangedElement are made on each pass; only the
                    // click action and the disposer are cached.
                    val sizeCallback = ComposeLambda(sizeState, 3)
                    Buttons.actionButton(
                        playAction,
                        SizeChangedElement(sizeCallback),
                        null,
                        accent,
                        0L,
                        null,
                        Lambdas.composable(-2090593865, BannerDialogInvoker(controller, 0), composer),
                        composer,
                        12582912,
                    )
                    // A second changedInstance call guards the second cached value, so each
                    // remembered callback has its own check.
                    val controllerChanged2 = composer.changedInstance(controller)
                    var disposer = composer.rememberedValue()
                    if (controllerChanged2 || disposer === empty) {
                        disposer = UiEventHandler(controller, 0)
                        composer.updateRememberedValue(disposer)
                    }
                    // Keyed on Unit, so the effect is set up when this content enters and is not
                    // restarted by recomposition.
                    ComposeOps.disposableEffect(unit, disposer as (Any?) -> Any?, composer)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            // Shows a sheet with default arguments except the result callback, SelectionCallback
            // case 8, rebuilt when the controller instance or dialogState changes.
            4 -> {
                val controller = first as PlaybackController
                val dialogState = second as MutableValueState
                val composer = p1 as ComposerHost
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    val inputsChanged = composer.changedInstance(controller) or composer.changed(dialogState)
                    var onResult = composer.rememberedValue()
                    if (inputsChanged || onResult === empty) {
                        onResult = SelectionCallback(8, controller, dialogState)
                        composer.updateRememberedValue(onResult)
                    }
                    SheetHost.show(null, null, null, null, null, null, false, null, onResult as (Any?) -> Any?, composer, 0, 511)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            // Same layout as case 3 for the offline controller: the click calls play() through an
            // ActionDispatcher reference, the label is VoiceSettingsContent, and OfflineTtsActions
            // is the Unit-keyed disposable effect.
            5 -> {
                val offlineController = first as OfflineTtsController
                val sizeState = second as IntStateHolder
                val composer = p1 as ComposerHost
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    val controllerChanged = composer.changedInstance(offlineController)
                    var onPlay = composer.rememberedValue()
                    if (controllerChanged || onPlay === empty) {
                        val reference = ActionDispatcher(0, offlineController, OfflineTtsController::class.java, "play", "play()V", 0, 13)
                        composer.updateRememberedValue(reference)
                        onPlay = reference
                    }
                    // The stored value is cast to KFunction and then to a no-argument function, so
                    // ActionDispatcher must be both.
                    val playFunction = onPlay as KFunction<*>
                    val accent = (composer.consume(PaletteLocals.palette) as Palette).accentColor
                    val sizeCallback = ComposeLambda(sizeState, 3)
                    val sizeModifier = SizeChangedElement(sizeCallback)
                    Buttons.actionButton(
                        playFunction as () -> Any?,
                        sizeModifier,
                        null,
                        accent,
                        0L,
                        null,
                        Lambdas.composable(-166072700, VoiceSettingsContent(offlineController, 0), composer),
                        composer,
                        12582912,
                    )
                    val controllerChanged2 = composer.changedInstance(offlineController)
                    var disposer = composer.rememberedValue()
                    if (controllerChanged2 || disposer === empty) {
                        disposer = OfflineTtsActions(offlineController, 0)
                        composer.updateRememberedValue(disposer)
                    }
                    ComposeOps.disposableEffect(unit, disposer as (Any?) -> Any?, composer)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            // Open-settings button with a string resource label; OpenTtsSettingsAction is rebuilt
            // when offlineController changes by equality, while a new Context alone keeps the
            // stored action.
            6 -> {
                val offlineController = first as OfflineTtsController
                val context = second as Context
                val composer = p1 as ComposerHost
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    val label = StringResources.string(R.string.offline_tab_open_tts_settings, composer)
                    val icon = AppIcons.openSettings()
                    val controllerChanged = composer.changed(offlineController)
                    var onClick = composer.rememberedValue()
                    if (controllerChanged || onClick === empty) {
                        onClick = OpenTtsSettingsAction(offlineController, context, 0)
                        composer.updateRememberedValue(onClick)
                    }
                    Widgets.iconTextButton(
                        label,
                        false,
                        icon,
                        onClick as () -> Any?,
                        composer,
                        0,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            // Adds a pointer-input box with a tinted background only while the overlay is shown or
            // pressedState is true.
            7 -> {
                val pressedState = first as ValueState
                val overlayState: ValueState = second as MutableValueState
                val composer = p1 as ComposerHost
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    // Example: overlay hidden and pressed false opens an empty group; overlay
                    // hidden but pressed true runs the branch with an unspecified tint; overlay
                    // shown tints with the primary colour passed through withAlpha.
                    if (!(overlayState.getValue() as OverlayState).isShown() && !(pressedState.getValue() as Boolean)) {
                        composer.startReplaceGroup(1431293009)
                    } else {
                        composer.startReplaceGroup(1443817040)
                        val shown: Boolean = (overlayState.getValue() as OverlayState).isShown()
                        val pressed = pressedState.getValue()
                        val statesChanged = composer.changed(pressedState) or composer.changed(overlayState)
                        var handler = composer.rememberedValue()
                        if (statesChanged || handler === empty) {
                            handler = PointerInputHandler(0, pressedState, overlayState)
                            composer.updateRememberedValue(handler)
                        }
                        // shown and pressed are the element's keys, so a change in either restarts
                        // the pointer handler.
                        val element = SuspendPointerInputElement(
                            shown,
                            pressed,
                            pointerInputEventHandler = handler as PointerInputEventHandler,
                        )
                        val tint: Long
                        // Each tint choice sits in its own replace group with a distinct key,
                        // keeping the two paths apart in the composer's groups.
                        if ((overlayState.getValue() as OverlayState).isShown()) {
                            composer.startReplaceGroup(-1200328895)
                            tint = ColorValue.withAlpha((composer.consume(PaletteLocals.palette) as Palette).primaryColor, 0.5f, 0.0f, 0.0f, 0.0f, 14)
                            composer.end(false)
                        } else {
                            composer.startReplaceGroup(-1200326020)
                            composer.end(false)
                            tint = ColorValue.unspecified
                        }
                        BoxLayout.emptyBox(
                            boxScope.a(androidx.compose.foundation.a_2.a(element, tint, rectangleShape)),
                            composer,
                            0,
                        )
                    }
                    // Closes whichever outer replace group was opened above.
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            // insetsProvider is called on each executed pass, so the panel gets the current insets
            // rather than values fixed at capture.
            8 -> {
                val insetsProvider = first as () -> Any?
                val panelModel = second as PanelModel
                val composer = p1 as ComposerHost
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    PanelScreen.show(insetsProvider() as Insets, panelModel, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            // No skip check here: p2 is only cast, and the panel is shown with
            // updateChangedFlags(1) in place of the incoming flags.
            9 -> {
                val insets = first as Insets
                val panelModel = second as PanelModel
                val composer = p1 as ComposerHost
                p2 as Int
                PanelScreen.show(insets, panelModel, composer, ComposeOps.updateChangedFlags(1))
                unit
            }
            // Same direct call pattern as case 9, for the lifecycle screen with its lifecycle
            // owner.
            10 -> {
                val screenModel = first as ScreenModel
                val lifecycleOwner = second as androidx.lifecycle.o_2
                val composer = p1 as ComposerHost
                p2 as Int
                LifecycleScreen.show(screenModel, lifecycleOwner, composer, ComposeOps.updateChangedFlags(1))
                unit
            }
            // Cases 11 and 12 render a slot the same way, with an image source or a slot state.
            11 -> {
                val slot = first as ContentSlot
                val source = second as ImageSource
                val composer = p1 as ComposerHost
                p2 as Int
                slot.render(source, composer, ComposeOps.updateChangedFlags(1))
                unit
            }
            12 -> {
                val slot = first as StateSlot
                val slotState = second as SlotState
                val composer = p1 as ComposerHost
                p2 as Int
                slot.render(slotState, composer, ComposeOps.updateChangedFlags(1))
                unit
            }
            // Not composable: p1 is a slot index and p2 an entry, sorted by type; any other kind
            // of value is ignored.
            13 -> {
                val lambdaGroup = first as LambdaGroup
                val writer = second as SlotWriter
                val index = p1 as Int
                if (p2 is RememberedEntry) {
                    // Remembered entries are only queued as observers, without removing their
                    // slot.
                    lambdaGroup.observers.add(p2)
                } else if (p2 is RecomposeScopeEntry) {
                    // Scope entries owned by a RecomposeOwner are kept; other scope entries are
                    // removed from the writer at index and discarded.
                    if (p2.owner !is RecomposeOwner) {
                        SlotCleanup.removeSlot(writer, index, p2)
                        lambdaGroup.discard(p2)
                    }
                } else if (p2 is ReleasableEntry) {
                    // Releasable entries are removed first, then released.
                    SlotCleanup.removeSlot(writer, index, p2)
                    p2.release()
                }
                unit
            }
            // Speech card: resultState starts as null, an effect keyed on the listener's status
            // flow runs EffectBlock with the listener and resultState, and clicking runs
            // ActionTask with the text.
            14 -> {
                val listener = first as SpeechRecognitionListener
                val text = second as String
                val composer = p1 as ComposerHost
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    // Remembered without keys, so resultState is created once and keeps its value
                    // across recompositions.
                    var stateHolder = composer.rememberedValue()
                    if (stateHolder === empty) {
                        // Starts as null, so the spinner below shows until something sets a
                        // Boolean.
                        stateHolder = ComposeOps.mutableStateOf(null)
                        composer.updateRememberedValue(stateHolder)
                    }
                    val resultState: ValueState = stateHolder as MutableValueState
                    val statusFlow = listener.statusFlow
                    // A new ReadOnlyFlow wrapper over statusFlow is built on each pass and used as
                    // the effect key.
                    val readOnlyStatus = ReadOnlyFlow(statusFlow)
                    val listenerChanged = composer.changedInstance(listener)
                    var collector = composer.rememberedValue()
                    if (listenerChanged || collector === empty) {
                        collector = EffectBlock(listener, resultState, null, 19)
                        composer.updateRememberedValue(collector)
                    }
                    ComposeOps.effectOnKey(readOnlyStatus, collector as (Any?, Any?) -> Any?, composer)
                    // resultState is three-valued: true shows the done indicator, while false and
                    // null open an empty group with key 1759792865.
                    if (resultState.getValue() as Boolean? == true) {
                        composer.startReplaceGroup(1770104147)
                        Widgets.doneIndicator(0, composer)
                    } else {
                        composer.startReplaceGroup(1759792865)
                    }
                    composer.end(false)
                    var semantics = composer.rememberedValue()
                    if (semantics === empty) {
                        // Created once; through ClearAndSetSemanticsElement it replaces the
                        // semantics of everything inside the card.
                        semantics = SemanticsBlock(21)
                        composer.updateRememberedValue(semantics)
                    }
                    val semanticsBlock = semantics as (SemanticsConfig) -> Unit
                    val semanticsIdCounter = SemanticsIds.counter
                    val cardModifier = boxScope.a(ClearAndSetSemanticsElement(semanticsBlock))
                    // ActionTask is rebuilt when the listener instance or text changes;
                    // resultState comes from the remembered holder, which does not change.
                    val inputsChanged = composer.changedInstance(listener) or composer.changed(text)
                    var onClick = composer.rememberedValue()
                    if (inputsChanged || onClick === empty) {
                        onClick = ActionTask(resultState, listener, text, 9)
                        composer.updateRememberedValue(onClick)
                    }
                    Widgets.clickableCard(
                        onClick as () -> Any?,
                        cardModifier,
                        null,
                        false,
                        null,
                        null,
                        Lambdas.composable(-1966536682, CardContent(7), composer),
                        composer,
                        14155776,
                        60,
                    )
                    // Only null shows the spinner, so spinner and done mark never show together
                    // and false shows neither.
                    if (resultState.getValue() as Boolean? == null) {
                        composer.startReplaceGroup(1771113569)
                        ProgressSpinner.show(boxScope.a(modifier), 0L, 0.0f, 0L, 0, 0.0f, composer, 0, 62)
                    } else {
                        composer.startReplaceGroup(1759792865)
                    }
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            // Calls EntryRow directly with the entry and text, in the same pattern as case 9.
            15 -> {
                val entry = first as EntryModel
                val text = second as String
                val composer = p1 as ComposerHost
                p2 as Int
                EntryRow.show(entry, text, composer, ComposeOps.updateChangedFlags(1))
                unit
            }
            // Dismiss text button; DismissCallback over onDismiss and text is rebuilt when either
            // changes by equality.
            16 -> {
                val onDismiss = first as (Any?) -> Any?
                val text = second as String
                val composer = p1 as ComposerHost
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    val inputsChanged = composer.changed(onDismiss) or composer.changed(text)
                    var onClick = composer.rememberedValue()
                    if (inputsChanged || onClick === empty) {
                        onClick = DismissCallback(onDismiss, text, 0)
                        composer.updateRememberedValue(onClick)
                    }
                    Buttons.textButton(onClick as () -> Any?, null, false, null, null, null, Widgets.dismissLabel, composer, 805306368, 510)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            else -> {
                // Fallback for any index not matched above, including negatives: a confirm bar
                // with onConfirm passed through and a cancel action, UiStateAction case 18 over
                // dialogState, remembered once.
                val onConfirm = first as () -> Any?
                val dialogState = second as MutableValueState
                val composer = p1 as ComposerHost
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                    var onCancel = composer.rememberedValue()
                    if (onCancel === empty) {
                        onCancel = UiStateAction(dialogState, 18)
                        composer.updateRememberedValue(onCancel)
                    }
                    ConfirmBar.show(onConfirm, onCancel as () -> Any?, composer, 48)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
        }
    }
}
