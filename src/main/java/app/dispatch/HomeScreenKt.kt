/*
 * Builds the home and playback screens from composable functions that take a changed flag and a
 * ComposerState, many of which fetch PlaybackViewModel from the current ViewModelStoreOwner
 * instead of receiving it as a parameter. HomeScreen starts two launched effects and then composes
 * PlaybackScreen and RewardedDialogHost. PlaybackScreen wraps the screen container, shows a modal
 * bottom sheet while the BooleanStateHolder from stateHolderLocal is enabled, and then composes
 * AppReviewDialogHost. DialogStateProvider supplies that holder, so the screens reading
 * stateHolderLocal share it only when composed inside its content. Every composable here opens a
 * restart group, checks its flags, runs or skips its body, closes the group and stores a restart
 * callback on the returned scope.
 */
package app.dispatch

import android.content.Context
import android.net.Uri

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.AppendedSemanticsElement
import androidx.compose.ui.semantics.ClearAndSetSemanticsElement
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras

import java.util.WeakHashMap

import kotlin.reflect.KFunction
import kotlinx.coroutines.CoroutineScope

import borders.Borders
import app.dispatch.ComposeSlotLambda
import callbacks.ObjectSet
import checks.InternalChecks
import composable.ComposableLambda
import composable.ComposableLambdas
import effects.StateSyncEffect
import foundation.ButtonBorder
import graphics.ColorValue
import keyhash.KeyHashes
import launching.CoroutineLauncher
import layout.Arrangements
import layout.InsetsRegistry
import layout.LayoutSupport
import layout.LimitInsets
import layout.RowContentScope
import layout.RowPolicies
import layout.SpacedArrangement
import layout.Spacers
import material.BottomSheets
import material.ButtonColorSet
import material.ButtonColorsDefaults
import material.ColorSchemeLocal
import material.ContentColorLocal
import material.MaterialComponents
import material.ThemeColors
import material.ThemeTypography
import material.TypographyLocal
import material.ViewColorsDefaults
import node.UiNodeSetters
import owner.ViewModelStoreOwnerLocal
import permissions.Permissions
import runtime.ComposerConstants
import app.speech.ComposerState
import app.speech.ComposerUtils
import runtime.DerivedValue
import runtime.MutableValue
import runtime.StaticLocal
import saveable.Saveables
import app.ui.ComposeScreensKt
import app.ui.SpeechEffect
import app.ui.TextLayoutMeasure
import semantics.SemanticsModifiers
import strings.SchemeChecks
import text.TextMeasurers
import text.TextStyleSpec
import ui.Alignments
import ui.EmptyModifier
import ui.Modifiers
import units.TextUnits
import viewmodel.ViewModelHost
import window.DialogOptions

/**
 * Passed together with the empty modifier to build the modifier of the storage options dialog in
 * StorageButton, which is its only use here.
 */
val dialogWidth: Float = 320f

/**
 * Composition local for the shared BooleanStateHolder. DialogStateProvider provides a remembered
 * holder under it, and HomeScreen and PlaybackScreen consume it. Outside that provider they get
 * the default built from DefaultValueProvider(5), which is not necessarily the same holder.
 */
val stateHolderLocal: StaticLocal = StaticLocal(DefaultValueProvider(5))

/**
 * Puts the screen container and a bottom sheet around one sheet state. The sheet state is created
 * before the container, so the same object reaches both the container content and the modal bottom
 * sheet. While the shared holder is enabled, the sheet and its two effects are composed.
 * AppReviewDialogHost is composed afterwards in either case.
 */
fun PlaybackScreen(changed: Int, composer: ComposerState) {
    // The restart group covers the whole body and is closed by endRestartGroup at the bottom,
    // including on the skip path.
    composer.startRestartGroup(536020522)
    // HomeScreen calls this with changed 0, which makes the second argument false. Any nonzero
    // changed makes it true.
    if (composer.shouldExecute(changed and 1, changed != 0)) {
        // Without a ViewModelStoreOwner in scope the view model cannot be obtained, so composition
        // stops here with an IllegalStateException.
        val owner = ViewModelStoreOwnerLocal.current(composer)
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        // Owners that have a default factory pass their own creation extras. Any other owner gets
        // CreationExtras.Empty.
        val extras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
        val viewModel = ViewModelHost.viewModel(PlaybackViewModel::class, owner, extras, composer) as PlaybackViewModel
        val viewModelChanged = composer.changedInstance(viewModel)
        // Remembered-slot pattern used throughout the file: read the next slot and rebuild only
        // when a key changed or the slot still holds ComposerConstants.EMPTY, as on first
        // composition. Slots are read in call order, so adding, removing or reordering
        // rememberedValue calls shifts every slot after them.
        var confirmChange = composer.rememberedValue()
        val empty = ComposerConstants.EMPTY
        if (viewModelChanged || confirmChange == empty) {
            confirmChange = ViewModelCallback(viewModel, 0)
            composer.updateRememberedValue(confirmChange)
        }
        // ViewModelCallback(viewModel, 0) becomes the sheet state's one-argument callback. Because
        // it is rebuilt for a new view model instance, the callback never outlives the view model
        // it captured.
        val sheetState = BottomSheets.rememberSheetState(confirmChange as Function1<*, *>, composer, 6, 0)
        ComposeScreensKt.screenContainer(
            ComposableLambdas.remember(-1869003091, ScreenLambda(2, sheetState, viewModel), composer), composer, 6
        )
        // The cast assumes stateHolderLocal holds a BooleanStateHolder. Any other value type
        // throws ClassCastException here.
        val dialogState = composer.consume(stateHolderLocal) as BooleanStateHolder
        // Each branch opens a replaceable group with its own key, so the slots of the sheet branch
        // and of the empty branch never mix. The single end(false) after the if-else closes
        // whichever group was opened.
        if (dialogState.isEnabled()) {
            composer.startReplaceableGroup(-100205103)
            val viewMap: WeakHashMap<*, *> = InsetsRegistry.viewMap
            val insets = LayoutSupport.insetsHolder(composer).insets
            // The current insets are wrapped in LimitInsets and handed only to the sheet's content
            // lambda, not to the sheet itself.
            val bottomInsets = LimitInsets(insets, 32)
            val context = composer.consume(LocalContext) as Context
            val stateChanged = composer.changed(dialogState)
            var closeAction = composer.rememberedValue()
            // A function reference to BooleanStateHolder.close, bound to dialogState. It is
            // rebuilt when the holder changes, so dismissing the sheet closes the holder this
            // composition actually read.
            if (stateChanged || closeAction == empty) {
                val reference = ClickHandler(0, dialogState, BooleanStateHolder::class.java, "close", "close()V", 0, 0)
                composer.updateRememberedValue(reference)
                closeAction = reference
            }
            val close = closeAction as KFunction<*>
            val contextChanged = composer.changedInstance(context)
            var semanticsBlock = composer.rememberedValue()
            // ActionHandler(context, 3) is rebuilt for a new context instance and appended as
            // semantics to the bottom sheet's modifier.
            if (contextChanged || semanticsBlock == empty) {
                semanticsBlock = ActionHandler(context, 3)
                composer.updateRememberedValue(semanticsBlock)
            }
            val element = AppendedSemanticsElement(semanticsBlock as Function1<*, *>, false)
            // The close reference doubles as the sheet's dismiss callback. The sheet receives the
            // sheetState created above, and the remaining arguments are passed as fixed zeros,
            // nulls and false.
            BottomSheets.modalBottomSheet(
                close as Function0<*>, element, sheetState, 0.0f, false, null, 0L, 0L, 0.0f, 0L, null, null, null,
                ComposableLambdas.remember(-730484655, ScreenLambda2(bottomInsets, 2), composer), composer, 0
            )
            // Only the presence of a URI feeds the effect key. Switching from one URI to another
            // keeps the key true, so only a change between null and non-null alters it.
            val hasUri = (viewModel.audioUri.value as Uri?) != null
            // Uses or rather than ||, so both key checks always run and the sequence of checks
            // stays the same on every pass.
            val effectKeysChanged = composer.changedInstance(viewModel) or composer.changed(dialogState)
            var uriEffect = composer.rememberedValue()
            if (effectKeysChanged || uriEffect == empty) {
                uriEffect = ViewModelEffect(viewModel, dialogState, null, 1)
                composer.updateRememberedValue(uriEffect)
            }
            // The launched effect's body is ViewModelEffect(viewModel, dialogState, null, 1),
            // which is rebuilt when the view model instance or the holder changes.
            ComposerUtils.launchedEffect(hasUri, uriEffect as Function2<*, *, *>, composer)
            val disposeChanged = composer.changedInstance(viewModel)
            var disposeEffect = composer.rememberedValue()
            if (disposeChanged || disposeEffect == empty) {
                // ViewModelCallback(viewModel, 1) is the body of the disposable effect and is
                // rebuilt only for a new view model instance.
                disposeEffect = ViewModelCallback(viewModel, 1)
                composer.updateRememberedValue(disposeEffect)
            }
            // The key is Unit, which never changes, so the key itself never restarts this effect
            // while the sheet branch stays composed.
            ComposerUtils.disposableEffect(Unit, disposeEffect as Function1<*, *>, composer)
        } else {
            composer.startReplaceableGroup(-108363528)
        }
        // Closes the replaceable group opened by either branch above. Removing it would leave one
        // group open before AppReviewDialogHost.
        composer.end(false)
        // Composed on every executed pass after the sheet logic, whether the holder is enabled or
        // not, with changed 0.
        AppReviewDialogHost(0, composer)
    } else {
        // On the skip path every slot and child of the group keeps what the last run stored.
        composer.skipToGroupEnd()
    }
    // When a scope is returned, its block is set to a RecomposeCallback carrying the original
    // changed and this function's own tag. No other function in this file uses the same tag.
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = RecomposeCallback(changed, 26)
    }
}

/**
 * Lays out a content row with the empty modifier, spacing from SpacedArrangement(4) and vertical
 * centering. It reads no view model and no remembered state, so its body holds no slots of its
 * own.
 */
fun ActionRow(changed: Int, composer: ComposerState) {
    composer.startRestartGroup(937425886)
    if (composer.shouldExecute(changed and 1, changed != 0)) {
        val start = Arrangements.start
        val arrangement = SpacedArrangement(4)
        val alignment = Alignments.centerVertically
        ComposeScreensKt.contentRow(EmptyModifier.INSTANCE, arrangement, alignment, composer, 3510)
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        // The restart callback keeps changed and tag 24 for a later re-run.
        scope.block = RecomposeCallback(changed, 24)
    }
}

/**
 * Shows a position text without a text composable. It measures the string itself into a remembered
 * layout state and paints it through a draw block on an empty spacer. The string comes from a
 * derived state over a produced state. The produced state takes the duration, the playing flag and
 * the current position as keys, so a change to any of the three can restart its producer.
 */
fun ProgressText(changed: Int, composer: ComposerState) {
    composer.startRestartGroup(2053915306)
    if (composer.shouldExecute(changed and 1, changed != 0)) {
        val owner = ViewModelStoreOwnerLocal.current(composer)
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val extras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
        val viewModel = ViewModelHost.viewModel(PlaybackViewModel::class, owner, extras, composer) as PlaybackViewModel
        // These three values are read once per pass, and their only use is as the produceState
        // keys.
        val duration = viewModel.getDuration()
        val playing = viewModel.isPlaying()
        val position = viewModel.progress.currentPosition()
        val viewModelChanged = composer.changedInstance(viewModel)
        var producer = composer.rememberedValue()
        val empty = ComposerConstants.EMPTY
        if (viewModelChanged || producer == empty) {
            // ComposeStateLambda(viewModel, null, 0) is the producer, rebuilt only for a new view
            // model instance.
            producer = ComposeStateLambda(viewModel, null, 0)
            composer.updateRememberedValue(producer)
        }
        val producedState = ComposerUtils.produceState(duration, playing, position, producer as Function2<*, *, *>, composer, 0)
        var derived = composer.rememberedValue()
        // Remembered with no key, so the derived state is built once around the first
        // producedState object and kept for as long as this slot lives.
        if (derived == empty) {
            derived = ComposerUtils.derivedStateOf(DerivedStateComputation(producedState, 0))
            composer.updateRememberedValue(derived)
        }
        val displayState = derived as DerivedValue
        val baseStyle = (composer.consume(TypographyLocal.local) as ThemeTypography).bodyStyle
        var clearBlock = composer.rememberedValue()
        if (clearBlock == empty) {
            // ConfigLambda(1) goes into ClearAndSetSemanticsElement, so it replaces the node's
            // semantics rather than merging with them. The semantics block further down then adds
            // to that.
            clearBlock = ConfigLambda(1)
            composer.updateRememberedValue(clearBlock)
        }
        val element = ClearAndSetSemanticsElement(clearBlock as Function1<*, *>)
        var textProvider = composer.rememberedValue()
        // Remembered without keys. It captures displayState, which is itself remembered once, so
        // the text is read from that derived state whenever the block runs.
        if (textProvider == empty) {
            textProvider = DialogButtonLambda(displayState, 0)
            composer.updateRememberedValue(textProvider)
        }
        val textBlock = textProvider as Function1<*, *>
        var color = ColorValue.UNSPECIFIED
        val unspecifiedUnit = TextUnits.UNSPECIFIED
        var layoutCallback = composer.rememberedValue()
        if (layoutCallback == empty) {
            // ObjectSet wraps the text block. Here it is remembered once, while DurationText
            // rebuilds it whenever its text block changes.
            layoutCallback = ObjectSet(textBlock, 2)
            composer.updateRememberedValue(layoutCallback)
        }
        val layoutBlock = layoutCallback as Function1<*, *>
        // The outer group is always opened and closed. The inner group is opened only when the
        // color needs a fallback, so its slots exist only on that path.
        composer.startReplaceableGroup(911222265)
        // 16L is the packed value of an unspecified color
        if (color == 16L) {
            composer.startReplaceableGroup(911223282)
            // Fallback order is the starting color, then the body style's color, then
            // ContentColorLocal. For example, if both the starting color and the style color are
            // unspecified, the content color from the local is used.
            color = baseStyle.color()
            if (color == 16L) {
                color = (composer.consume(ContentColorLocal.local) as ColorValue).value
            }
            composer.end(false)
        }
        composer.end(false)
        // The final style is a copy of the body style with the resolved color. The remaining
        // arguments are the unspecified units and fixed values shown, passed unchanged.
        val style = TextStyleSpec.copyStyle(baseStyle, color, unspecifiedUnit, null, null, unspecifiedUnit, Int.MIN_VALUE, unspecifiedUnit, 16609104)
        val measurer = TextMeasurers.rememberTextMeasurer(composer)
        var layoutResult = composer.rememberedValue()
        if (layoutResult == empty) {
            // Starts as null and is shared by the measure block and the draw block below. It is
            // the only link between measuring and drawing in this function.
            layoutResult = ComposerUtils.mutableStateOf(null)
            composer.updateRememberedValue(layoutResult)
        }
        val layoutState = layoutResult as MutableValue
        val context = composer.consume(LocalContext) as Context
        // The semantics block is rebuilt when the layout callback or the context instance changes,
        // because it captures both.
        val semanticsChanged = composer.changed(layoutBlock) or composer.changedInstance(context)
        var semanticsBlock = composer.rememberedValue()
        if (semanticsChanged || semanticsBlock == empty) {
            semanticsBlock = ComposeSlotLambda(3, layoutBlock, context)
            composer.updateRememberedValue(semanticsBlock)
        }
        val semanticsModifier = SemanticsModifiers.semantics(element, false, semanticsBlock as Function1<*, *>)
        // Any change to the measurer, the layout callback, the context, the style or the constant
        // keys rebuilds the measure block. Using or keeps every check running on every pass.
        val measureChanged = composer.changed(measurer) or composer.changed(layoutBlock) or composer.changedInstance(context) or
            composer.changed(style) or composer.changed(1)
        val layoutChanged = composer.changed(true) or measureChanged or composer.changed(Int.MAX_VALUE)
        var measureBlock = composer.rememberedValue()
        if (layoutChanged || measureBlock == empty) {
            // The measure block receives the same layoutState that the draw block reads, together
            // with the measurer, the callback, the context and the resolved style.
            measureBlock = TextLayoutMeasure(measurer, layoutBlock, context, style, layoutState)
            composer.updateRememberedValue(measureBlock)
        }
        val layoutModifier = androidx.compose.ui.layout.a_2.b(semanticsModifier, measureBlock as Function3<*, *, *, *>)
        var drawBlock = composer.rememberedValue()
        if (drawBlock == empty) {
            // Remembered without keys, because its only capture, layoutState, is itself remembered
            // once.
            drawBlock = SpeechEffect(layoutState, 0)
            composer.updateRememberedValue(drawBlock)
        }
        // The spacer has no content of its own. Everything shown comes from the modifier chain
        // built above.
        Spacers.spacer(androidx.compose.ui.draw.a_2.c(layoutModifier, drawBlock as Function1<*, *>), composer, 0)
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = RecomposeCallback(changed, 21)
    }
}

/**
 * Starts a launched effect keyed on the view model's showDialog value. It shows the app review
 * dialog only while both showDialog and showDialogBefore are true. Confirming runs
 * ContextAction(viewModel, context, 0), and dismissing calls the view model's
 * dismissAppReviewDialog.
 */
fun AppReviewDialogHost(changed: Int, composer: ComposerState) {
    composer.startRestartGroup(-1933150570)
    val shiftedFlag = 2 shl 0
    if (composer.shouldExecute(changed and 1, changed != 0)) {
        val owner = ViewModelStoreOwnerLocal.current(composer)
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val extras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
        val viewModel = ViewModelHost.viewModel(PlaybackViewModel::class, owner, extras, composer) as PlaybackViewModel
        val showDialog = viewModel.showDialog
        val context = composer.consume(LocalContext) as Context
        // showDialog is read here for the effect key and read again in the condition below. Each
        // read sees the state's value at that moment.
        val value = showDialog.value as Boolean
        val keysChanged = composer.changedInstance(viewModel) or composer.changedInstance(context)
        var effect = composer.rememberedValue()
        val empty = ComposerConstants.EMPTY
        if (keysChanged || effect == empty) {
            // ViewModelEffect(viewModel, context, null, 2) is rebuilt when either the view model
            // or the context instance changes.
            effect = ViewModelEffect(viewModel, context, null, 2)
            composer.updateRememberedValue(effect)
        }
        ComposerUtils.launchedEffect(value, effect as Function2<*, *, *>, composer)
        // Both flags must be true for the dialog to compose. If either is false, only the empty
        // group with the other key is opened.
        if ((showDialog.value as Boolean) && (viewModel.showDialogBefore.value as Boolean)) {
            composer.startReplaceableGroup(728228200)
            val viewModelChanged = composer.changed(viewModel)
            var confirm = composer.rememberedValue()
            // Keyed only on the view model, through changed rather than changedInstance, so a new
            // context alone does not rebuild the confirm action.
            if (viewModelChanged || confirm == empty) {
                confirm = ContextAction(viewModel, context, 0)
                composer.updateRememberedValue(confirm)
            }
            val confirmAction = confirm as Function0<*>
            val instanceChanged = composer.changedInstance(viewModel)
            var dismiss = composer.rememberedValue()
            if (instanceChanged || dismiss == empty) {
                // A bound function reference to PlaybackViewModel.dismissAppReviewDialog, rebuilt
                // for a new view model instance.
                val reference = ClickHandler(0, viewModel, PlaybackViewModel::class.java, "dismissAppReviewDialog", "dismissAppReviewDialog()V", 0, 1)
                composer.updateRememberedValue(reference)
                dismiss = reference
            }
            // The reference is cast to a no-argument function so it can serve as the dialog's
            // dismiss callback.
            ComposeScreensKt.appReviewDialog(confirmAction, (dismiss as KFunction<*>) as Function0<*>, composer, 0)
        } else {
            composer.startReplaceableGroup(703644332)
        }
        // Closes whichever replaceable group the if-else opened.
        composer.end(false)
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = RecomposeCallback(changed, 23)
    }
}

/**
 * Hands a factory block and an update block to a_2.b, with a weight element so the result fills
 * the leftover width of its row. The factory captures the view model and colors built from the
 * theme surface. The update block captures the view model and a coroutine scope tied to this slot.
 */
fun PlayerView(changed: Int, composer: ComposerState) {
    composer.startRestartGroup(2144448708)
    // PlaybackRow passes changed 6. The first argument is then 6 and 1 = 0, and 6 and 3 = 2, so
    // the second argument is false.
    if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
        val owner = ViewModelStoreOwnerLocal.current(composer)
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val extras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
        val viewModel = ViewModelHost.viewModel(PlaybackViewModel::class, owner, extras, composer) as PlaybackViewModel
        var scopeValue = composer.rememberedValue()
        val empty = ComposerConstants.EMPTY
        if (scopeValue == empty) {
            // One coroutine scope per slot, created on first composition and reused afterwards.
            // The update block captures it.
            scopeValue = ComposerUtils.createCoroutineScope(composer)
            composer.updateRememberedValue(scopeValue)
        }
        val coroutineScope = scopeValue as CoroutineScope
        val defaultMask = ViewColorsDefaults.DEFAULT_MASK
        // The view colors use the theme's surface color together with the literal arguments shown.
        val viewColors = ViewColorsDefaults.colors(0L, (composer.consume(ColorSchemeLocal.local) as ThemeColors).surface, composer, 1015)
        if (!(1.0f > 0.0)) {
            InternalChecks.throwIllegalArgument("invalid weight; must be greater than zero")
        }
        // Weight 1.0 with fill true, which makes this element take the remaining width in the row
        // between the two texts.
        val element = LayoutWeightElement(1.0f, true)
        val factoryChanged = composer.changedInstance(viewModel) or composer.changed(viewColors)
        var factory = composer.rememberedValue()
        if (factoryChanged || factory == empty) {
            // MultiLambda(0, viewModel, viewColors) is rebuilt when the view model instance or the
            // colors change.
            factory = MultiLambda(0, viewModel, viewColors)
            composer.updateRememberedValue(factory)
        }
        val factoryBlock = factory as Function1<*, *>
        val updateChanged = composer.changedInstance(viewModel) or composer.changedInstance(coroutineScope)
        var update = composer.rememberedValue()
        if (updateChanged || update == empty) {
            // MultiLambda(1, viewModel, coroutineScope) is rebuilt for a new view model or scope
            // instance.
            update = MultiLambda(1, viewModel, coroutineScope)
            composer.updateRememberedValue(update)
        }
        val updateBlock = update as Function1<*, *>
        val shiftedFlag = 2 shl 0
        // The factory, the weight element and the update block are passed in that order, with zero
        // flags.
        androidx.compose.ui.viewinterop.a_2.b(factoryBlock, element, updateBlock, composer, 0, 0)
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = RecomposeCallback(changed, 22)
    }
}

/**
 * A row button that calls playOrPause on the view model. It is filled with no border while
 * playing, and outlined with a primary-colored stroke of width 1 while paused. Its label comes
 * from ScreenLambda2(viewModel, 1).
 */
fun PlayPauseButton(rowScope: RowContentScope, composer: ComposerState, changed: Int) {
    composer.startRestartGroup(-1669139835)
    val dirty: Int
    // If the caller has not said anything about rowScope (bits 2 and 4 clear), the composer
    // compares it: 4 when it changed, 2 when not. For example, changed 0 with an unchanged scope
    // gives dirty 2, so (dirty and 3) != 2 is false. A changed scope gives dirty 4, so it is true.
    if ((changed and 6) == 0) {
        dirty = (if (composer.changed(rowScope)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
        val owner = ViewModelStoreOwnerLocal.current(composer)
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val extras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
        val viewModel = ViewModelHost.viewModel(PlaybackViewModel::class, owner, extras, composer) as PlaybackViewModel
        val context = composer.consume(LocalContext) as Context
        val viewModelChanged = composer.changedInstance(viewModel)
        var playAction = composer.rememberedValue()
        val empty = ComposerConstants.EMPTY
        if (viewModelChanged || playAction == empty) {
            // A bound function reference to PlaybackViewModel.playOrPause, rebuilt for a new view
            // model instance.
            val reference = ClickHandler(0, viewModel, PlaybackViewModel::class.java, "playOrPause", "playOrPause()V", 0, 2)
            composer.updateRememberedValue(reference)
            playAction = reference
        }
        val playOrPause = playAction as KFunction<*>
        val colors: ButtonColorSet
        // isPlaying is read once for the colors and again for the border. Each read opens its own
        // group, so both choices keep distinct slots.
        if (viewModel.isPlaying()) {
            composer.startReplaceableGroup(-2020571885)
            // Each color branch opens its own group, and the single end(false) after the if-else
            // closes it.
            colors = ButtonColorsDefaults.filled(composer)
        } else {
            composer.startReplaceableGroup(-2020570757)
            colors = ButtonColorsDefaults.outlined(composer)
        }
        composer.end(false)
        val border: ButtonBorder?
        if (viewModel.isPlaying()) {
            composer.startReplaceableGroup(1786880888)
            composer.end(false)
            border = null
        } else {
            composer.startReplaceableGroup(-2020568244)
            border = Borders.stroke((composer.consume(ColorSchemeLocal.local) as ThemeColors).primary, 1)
            composer.end(false)
        }
        val contextChanged = composer.changedInstance(context)
        var semanticsBlock = composer.rememberedValue()
        if (contextChanged || semanticsBlock == empty) {
            // ActionHandler(context, 0) is appended as semantics and rebuilt for a new context
            // instance.
            semanticsBlock = ActionHandler(context, 0)
            composer.updateRememberedValue(semanticsBlock)
        }
        val semantics = semanticsBlock as Function1<*, *>
        // rowScope and the semantics chain are combined into the button's modifier.
        val modifier = androidx.datastore.preferences.protobuf.s0_2.B(
            rowScope,
            AppendedSemanticsElement(semantics, false).then(androidx.compose.foundation.layout.d_2.a)
        )
        // The playOrPause reference is the click handler, and the label lambda is remembered under
        // its own key.
        MaterialComponents.button(
            playOrPause as Function0<*>, modifier, false, null, colors, border, null,
            ComposableLambdas.remember(1852147831, ScreenLambda2(viewModel, 1), composer), composer, 805306368, 428
        )
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        // The restart callback is a PanelLambda that keeps rowScope and the original changed. The
        // three row buttons in this file use tags 0, 1 and 2.
        scope.block = PanelLambda(rowScope, changed, 0)
    }
}

/**
 * Root screen. It reads the shared BooleanStateHolder, starts a launched effect keyed on that
 * holder and another keyed on Unit, and then composes PlaybackScreen and RewardedDialogHost, both
 * with changed 0. The effects are set up before the children, in this order.
 */
fun HomeScreen(changed: Int, composer: ComposerState) {
    composer.startRestartGroup(-1830451413)
    val parametersChanged: Boolean
    // Any nonzero changed makes the second argument to shouldExecute true. 0 makes it false.
    if (changed != 0) {
        parametersChanged = true
        val shiftedFlag = 4 shr 1
    } else {
        parametersChanged = false
    }
    if (composer.shouldExecute(changed and 1, parametersChanged)) {
        val owner = ViewModelStoreOwnerLocal.current(composer)
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val extras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
        val viewModel = ViewModelHost.viewModel(PlaybackViewModel::class, owner, extras, composer) as PlaybackViewModel
        val dialogState = composer.consume(stateHolderLocal) as BooleanStateHolder
        // StateSyncEffect(viewModel, dialogState, null, 1) is rebuilt when the view model instance
        // or the holder changes.
        val syncChanged = composer.changedInstance(viewModel) or composer.changed(dialogState)
        var syncEffect = composer.rememberedValue()
        val empty = ComposerConstants.EMPTY
        if (syncChanged || syncEffect == empty) {
            syncEffect = StateSyncEffect(viewModel, dialogState, null, 1)
            composer.updateRememberedValue(syncEffect)
        }
        // The key is the holder object itself, not a value read from it.
        ComposerUtils.launchedEffect(dialogState, syncEffect as Function2<*, *, *>, composer)
        val context = composer.consume(LocalContext) as Context
        val startChanged = composer.changedInstance(viewModel) or composer.changedInstance(context)
        var startEffect = composer.rememberedValue()
        if (startChanged || startEffect == empty) {
            // ComposeLambda(viewModel, context, null, 0) is rebuilt for a new view model or
            // context instance.
            startEffect = ComposeLambda(viewModel, context, null, 0)
            composer.updateRememberedValue(startEffect)
        }
        val startBlock = startEffect as Function2<*, *, *>
        // Keyed on Unit, which never changes, so the key alone never restarts this effect.
        ComposerUtils.launchedEffect(Unit, startBlock, composer)
        PlaybackScreen(0, composer)
        RewardedDialogHost(0, composer)
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = RecomposeCallback(changed, 25)
    }
}

/**
 * Remembers one BooleanStateHolder for this slot and provides it under stateHolderLocal to the
 * given content. This is how the screens below it come to share one holder.
 */
fun DialogStateProvider(content: ComposableLambda, composer: ComposerState, changed: Int) {
    composer.startRestartGroup(54853818)
    if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
        var holder = composer.rememberedValue()
        // Remembered without keys, so the same holder survives every recomposition of this slot
        // and is replaced only if the slot is recreated.
        if (holder == ComposerConstants.EMPTY) {
            holder = BooleanStateHolder()
            composer.updateRememberedValue(holder)
        }
        val dialogState = holder as BooleanStateHolder
        // The content is wrapped in ProviderContent and remembered under its own key. It runs with
        // the holder provided.
        ComposerUtils.provideLocal(
            stateHolderLocal.provides(dialogState),
            ComposableLambdas.remember(-1717869190, ProviderContent(content), composer), composer, 56
        )
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        // The restart callback keeps the content lambda and the original changed.
        scope.block = ProviderContent(content, changed, 2)
    }
}

/**
 * While the view model reports that an ad was shown and the ad manager has a pending reward, shows
 * a rewarded dialog with the reward's amount, duration and dialog timeout. Confirming runs
 * ContextAction(viewModel, context, 2), and dismissing calls dismissRewardedDialog.
 */
fun RewardedDialogHost(changed: Int, composer: ComposerState) {
    composer.startRestartGroup(1708301101)
    if (composer.shouldExecute(changed and 1, changed != 0)) {
        val owner = ViewModelStoreOwnerLocal.current(composer)
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val extras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
        val viewModel = ViewModelHost.viewModel(PlaybackViewModel::class, owner, extras, composer) as PlaybackViewModel
        val context = composer.consume(LocalContext) as Context
        // If adShown is false, only the empty group is opened, and no reward is looked up.
        if (viewModel.adShown.value as Boolean) {
            composer.startReplaceableGroup(999858931)
            val reward = viewModel.adManager.pendingReward()
            // A null reward opens and immediately closes an empty group, so the slot layout still
            // has a group at this position.
            if (reward == null) {
                composer.startReplaceableGroup(930855790)
                composer.end(false)
            } else {
                composer.startReplaceableGroup(930855791)
                val amount = reward.amount
                val duration = reward.duration
                val dialogTimeout = reward.dialogTimeout
                val viewModelChanged = composer.changed(viewModel)
                var confirm = composer.rememberedValue()
                val empty = ComposerConstants.EMPTY
                // Keyed only on the view model, through changed, so a new context alone does not
                // rebuild the confirm action.
                if (viewModelChanged || confirm == empty) {
                    confirm = ContextAction(viewModel, context, 2)
                    composer.updateRememberedValue(confirm)
                }
                val confirmAction = confirm as Function0<*>
                val instanceChanged = composer.changedInstance(viewModel)
                var dismiss = composer.rememberedValue()
                if (instanceChanged || dismiss == empty) {
                    // A bound function reference to PlaybackViewModel.dismissRewardedDialog,
                    // rebuilt for a new view model instance.
                    val reference = ClickHandler(0, viewModel, PlaybackViewModel::class.java, "dismissRewardedDialog", "dismissRewardedDialog()V", 0, 3)
                    composer.updateRememberedValue(reference)
                    dismiss = reference
                }
                // The reward values are passed as read on this pass. A later change to the pending
                // reward is picked up only when this function runs again.
                ComposeScreensKt.rewardedDialog(amount, duration, dialogTimeout, confirmAction, (dismiss as KFunction<*>) as Function0<*>, composer, 0)
                composer.end(false)
            }
        } else {
            composer.startReplaceableGroup(905752053)
        }
        // Closes the outer group opened by either adShown branch. The inner reward groups are
        // closed inside their own branches.
        composer.end(false)
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = RecomposeCallback(changed, 27)
    }
}

/**
 * Builds a row layout node by hand and composes three children into it: ProgressText, PlayerView
 * and DurationText. The node gets a row measure policy with spacing from SpacedArrangement(4) and
 * vertical centering, the current locals, a key hash and the materialized empty modifier.
 */
fun PlaybackRow(changed: Int, composer: ComposerState) {
    composer.startRestartGroup(260171174)
    if (composer.shouldExecute(changed and 1, changed != 0)) {
        val start = Arrangements.start
        val measurePolicy = RowPolicies.rowMeasurePolicy(SpacedArrangement(4), Alignments.centerVertically, composer, 54)
        val keyHash = ComposerUtils.currentKeyHash(composer)
        val localMap = composer.currentLocals()
        val modifier = Modifiers.materialize(EmptyModifier.INSTANCE, composer)
        val factory = UiNodeSetters.factory
        // A node is created on first insertion and reused afterwards. The setters below must run
        // after this step, because they update the node it selected.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        // Measure policy and locals are written through updateNode, which is handed the setter for
        // each property.
        ComposerUtils.updateNode(measurePolicy, UiNodeSetters.setMeasurePolicy, composer)
        ComposerUtils.updateNode(localMap, UiNodeSetters.setLocalMap, composer)
        val setKeyHash = UiNodeSetters.setKeyHash
        // The key hash is written on insertion, or when the value read from the slot differs from
        // the current hash.
        if (composer.inserting || composer.rememberedValue() != keyHash) {
            KeyHashes.update(keyHash, composer, keyHash, setKeyHash)
        }
        ComposerUtils.updateNode(modifier, UiNodeSetters.setModifier, composer)
        // Child order fixes the layout: position text, then the weighted view filling the middle,
        // then the duration text.
        ProgressText(0, composer)
        // PlayerView gets changed 6, which makes its second shouldExecute argument false.
        PlayerView(6, composer)
        DurationText(0, composer)
        // end(true) closes the node group opened by startReusableNode, after all three children
        // are in it.
        composer.end(true)
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = RecomposeCallback(changed, 20)
    }
}

/**
 * A row button that appears only for an audio URI with a supported scheme. Clicking goes through a
 * WRITE_EXTERNAL_STORAGE permission state. While dialogShown is true, an options dialog is shown;
 * otherwise, a result dialog is shown while resultShown is true. The button is filled while the
 * options dialog is open and outlined with a primary stroke otherwise.
 */
fun StorageButton(rowScope: RowContentScope, composer: ComposerState, changed: Int) {
    composer.startRestartGroup(-553957418)
    val dirty: Int
    if ((changed and 6) == 0) {
        // Same flag rule as PlayPauseButton: 4 when rowScope changed, 2 when not, unless the
        // caller already set bits 2 or 4.
        dirty = changed or (if (composer.changed(rowScope)) 4 else 2)
    } else {
        dirty = changed
    }
    if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
        val owner = ViewModelStoreOwnerLocal.current(composer)
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val extras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
        val viewModel = ViewModelHost.viewModel(PlaybackViewModel::class, owner, extras, composer) as PlaybackViewModel
        val uri = viewModel.audioUri.value as Uri?
        if (uri != null && SchemeChecks.isSupported(uri.scheme)) {
            composer.startReplaceableGroup(-1680679607)
            val context = composer.consume(LocalContext) as Context
            var dialogRemembered = composer.rememberedValue()
            val empty = ComposerConstants.EMPTY
            if (dialogRemembered == empty) {
                // dialogShown and resultShown start false and are plain remembered state, so they
                // are lost when this branch leaves composition.
                dialogRemembered = ComposerUtils.mutableStateOf(false)
                composer.updateRememberedValue(dialogRemembered)
            }
            val dialogShown = dialogRemembered as MutableValue
            var resultRemembered = composer.rememberedValue()
            if (resultRemembered == empty) {
                resultRemembered = ComposerUtils.mutableStateOf(false)
                composer.updateRememberedValue(resultRemembered)
            }
            val resultShown = resultRemembered as MutableValue
            val requestInputs = arrayOf<Any>()
            var requestInit = composer.rememberedValue()
            if (requestInit == empty) {
                requestInit = DefaultValueProvider(2)
                composer.updateRememberedValue(requestInit)
            }
            // rememberSaveable with no inputs. Its initial value comes from
            // DefaultValueProvider(2), and it is restored from saved state rather than rebuilt.
            val pendingRequest = Saveables.rememberSaveable(requestInputs, requestInit as Function0<*>, composer) as MutableValue
            val requestChanged = composer.changed(pendingRequest)
            var onResult = composer.rememberedValue()
            if (requestChanged || onResult == empty) {
                // The permission result callback captures the pending request and dialogShown, and
                // it is rebuilt when the request state changes.
                onResult = MultiLambda(2, pendingRequest, dialogShown)
                composer.updateRememberedValue(onResult)
            }
            val permissionState = Permissions.rememberPermissionState("android.permission.WRITE_EXTERNAL_STORAGE", onResult as Function1<*, *>, composer, 6)
            val permissionChanged = composer.changed(permissionState)
            var click = composer.rememberedValue()
            if (permissionChanged || click == empty) {
                // The click action captures the permission state and all three flags, and it is
                // rebuilt when the permission state changes.
                click = PermissionClickAction(permissionState, pendingRequest, resultShown, dialogShown, 0)
                composer.updateRememberedValue(click)
            }
            val onClick = click as Function0<*>
            val colors: ButtonColorSet
            // The colors branch opens a group in each arm, and the shared end(false) below closes
            // it.
            if (dialogShown.value as Boolean) {
                composer.startReplaceableGroup(222908708)
                colors = ButtonColorsDefaults.filled(composer)
            } else {
                composer.startReplaceableGroup(222909836)
                colors = ButtonColorsDefaults.outlined(composer)
            }
            composer.end(false)
            val border: ButtonBorder?
            if (dialogShown.value as Boolean) {
                composer.startReplaceableGroup(-1679669721)
                composer.end(false)
                border = null
            } else {
                composer.startReplaceableGroup(222912201)
                border = Borders.stroke((composer.consume(ColorSchemeLocal.local) as ThemeColors).primary, 1)
                composer.end(false)
            }
            val contextChanged = composer.changedInstance(context)
            var semanticsBlock = composer.rememberedValue()
            if (contextChanged || semanticsBlock == empty) {
                // ActionHandler(context, 1) is appended as semantics and rebuilt for a new context
                // instance.
                semanticsBlock = ActionHandler(context, 1)
                composer.updateRememberedValue(semanticsBlock)
            }
            val semantics = semanticsBlock as Function1<*, *>
            val emptyModifier = EmptyModifier.INSTANCE
            MaterialComponents.button(
                onClick,
                androidx.datastore.preferences.protobuf.s0_2.B(
                    rowScope,
                    SemanticsModifiers.semantics(emptyModifier, false, semantics).then(androidx.compose.foundation.layout.d_2.a)
                ),
                false, null, colors, border, null, ComposableSingletons.storageButtonContent, composer, 805306368, 428
            )
            // The options dialog takes precedence: when dialogShown is true, the result dialog is
            // not considered on this pass.
            if (dialogShown.value as Boolean) {
                composer.startReplaceableGroup(-1678913041)
                var busyRemembered = composer.rememberedValue()
                if (busyRemembered == empty) {
                    busyRemembered = ComposerUtils.mutableStateOf(false)
                    composer.updateRememberedValue(busyRemembered)
                }
                // busy starts false and guards against launching the confirm task twice.
                val busy = busyRemembered as MutableValue
                val firstInputs = arrayOf<Any>()
                var firstInit = composer.rememberedValue()
                if (firstInit == empty) {
                    firstInit = DefaultValueProvider(3)
                    composer.updateRememberedValue(firstInit)
                }
                // firstOption and secondOption are saveable, so their values survive saved state
                // while the dialog is open.
                val firstOption = Saveables.rememberSaveable(firstInputs, firstInit as Function0<*>, composer) as MutableValue
                val secondInputs = arrayOf<Any>()
                var secondInit = composer.rememberedValue()
                if (secondInit == empty) {
                    secondInit = DefaultValueProvider(4)
                    composer.updateRememberedValue(secondInit)
                }
                val secondOption = Saveables.rememberSaveable(secondInputs, secondInit as Function0<*>, composer) as MutableValue
                var scopeValue = composer.rememberedValue()
                if (scopeValue == empty) {
                    // A separate coroutine scope for the dialog branch, created when the branch
                    // first composes.
                    scopeValue = ComposerUtils.createCoroutineScope(composer)
                    composer.updateRememberedValue(scopeValue)
                }
                val coroutineScope = scopeValue as CoroutineScope
                var blockedRemembered = composer.rememberedValue()
                if (blockedRemembered == empty) {
                    // confirmBlocked is derived only from firstOption, through
                    // StateLambda(firstOption, 5).
                    blockedRemembered = ComposerUtils.derivedStateOf(StateLambda(firstOption, 5))
                    composer.updateRememberedValue(blockedRemembered)
                }
                val confirmBlocked = blockedRemembered as DerivedValue
                val options = DialogOptions(3)
                val dialogModifier = androidx.compose.foundation.layout.d_2.o(emptyModifier, dialogWidth)
                var dismiss = composer.rememberedValue()
                if (dismiss == empty) {
                    // DialogDismissAction captures busy and dialogShown.
                    dismiss = DialogDismissAction(busy, dialogShown, 0)
                    composer.updateRememberedValue(dismiss)
                }
                // The two ScreenContent lambdas capture the same scope, view model, options,
                // context, confirmBlocked, busy and dialogShown, in different orders.
                // ScreenContent2 captures busy and dialogShown.
                MaterialComponents.alertDialog(
                    dismiss as Function0<*>,
                    ComposableLambdas.remember(
                        1228918248,
                        ScreenContent(coroutineScope, viewModel, firstOption, context, secondOption, confirmBlocked, busy, dialogShown),
                        composer
                    ),
                    dialogModifier,
                    ComposableLambdas.remember(1573746410, ScreenContent2(busy, dialogShown, 0), composer),
                    ComposableSingletons.optionsDialogTitle,
                    ComposableLambdas.remember(
                        2090988653,
                        ScreenContent(firstOption, secondOption, coroutineScope, confirmBlocked, busy, viewModel, context, dialogShown),
                        composer
                    ),
                    null, 0L, 0L, 0L, 0L, 0.0f, options, composer, 1772982, 3072, 8080
                )
                composer.end(false)
            } else {
                // Shown only after the options dialog is closed and resultShown has been set.
                if (resultShown.value as Boolean) {
                    composer.startReplaceableGroup(-1673146514)
                    var dismiss = composer.rememberedValue()
                    if (dismiss == empty) {
                        // StateLambda(resultShown, 4) is the dismiss action, and it captures only
                        // resultShown.
                        dismiss = StateLambda(resultShown, 4)
                        composer.updateRememberedValue(dismiss)
                    }
                    MaterialComponents.alertDialog(
                        dismiss as Function0<*>,
                        ComposableLambdas.remember(-289480929, ScreenLambda(1, context, resultShown), composer),
                        null, null, null, ComposableSingletons.resultDialogText, null, 0L, 0L, 0L, 0L, 0.0f, null,
                        composer, 1572918, 0, 16316
                    )
                } else {
                    // This empty group reuses the key of the outer no-URI group. Both are empty
                    // and closed right away.
                    composer.startReplaceableGroup(-1695682708)
                }
                composer.end(false)
            }
        } else {
            composer.startReplaceableGroup(-1695682708)
        }
        // Closes the group opened by either arm of the URI check.
        composer.end(false)
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = PanelLambda(rowScope, changed, 1)
    }
}

/**
 * Launches ConfirmTask on the given scope unless confirming is blocked or a task is already marked
 * busy. The task receives the view model, the context, the three state holders and busy.
 */
fun launchConfirmTask(
    coroutineScope: CoroutineScope,
    viewModel: PlaybackViewModel,
    busy: MutableValue,
    context: Context,
    selectionState: MutableValue,
    blocked: DerivedValue,
    progressState: MutableValue,
    visibilityState: MutableValue
) {
    // Both guards must be false. Blocked comes from the derived state, and busy is the flag set
    // below.
    if (!(blocked.value as Boolean) && !(busy.value as Boolean)) {
        // busy is set before launching, so a second call made before the task runs sees busy and
        // returns without launching again.
        busy.value = true
        CoroutineLauncher.launch(coroutineScope, null, null, ConfirmTask(viewModel, context, selectionState, progressState, visibilityState, busy, null), 3)
    }
}

/**
 * A row button with a primary stroke of width 1 and no custom colors. Its click runs
 * ContextAction(viewModel, context, 1), and its label is actionButtonContent.
 */
fun ActionButton(rowScope: RowContentScope, composer: ComposerState, changed: Int) {
    composer.startRestartGroup(-927631743)
    val dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (composer.changed(rowScope)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
        val owner = ViewModelStoreOwnerLocal.current(composer)
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val extras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
        val viewModel = ViewModelHost.viewModel(PlaybackViewModel::class, owner, extras, composer) as PlaybackViewModel
        val context = composer.consume(LocalContext) as Context
        val viewModelChanged = composer.changed(viewModel)
        var click = composer.rememberedValue()
        val empty = ComposerConstants.EMPTY
        // Keyed only on the view model, through changed, so a new context alone does not rebuild
        // the click action.
        if (viewModelChanged || click == empty) {
            click = ContextAction(viewModel, context, 1)
            composer.updateRememberedValue(click)
        }
        val onClick = click as Function0<*>
        // The border is built on every executed pass, not remembered.
        val border = Borders.stroke((composer.consume(ColorSchemeLocal.local) as ThemeColors).primary, 1)
        val contextChanged = composer.changedInstance(context)
        var semanticsBlock = composer.rememberedValue()
        if (contextChanged || semanticsBlock == empty) {
            // ActionHandler(context, 2) is appended as semantics and rebuilt for a new context
            // instance.
            semanticsBlock = ActionHandler(context, 2)
            composer.updateRememberedValue(semanticsBlock)
        }
        val semantics = semanticsBlock as Function1<*, *>
        MaterialComponents.button(
            onClick,
            androidx.datastore.preferences.protobuf.s0_2.B(
                rowScope,
                AppendedSemanticsElement(semantics, false).then(androidx.compose.foundation.layout.d_2.a)
            ),
            false, null, null, border, null, ComposableSingletons.actionButtonContent, composer, 805306368, 444
        )
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = PanelLambda(rowScope, changed, 2)
    }
}

/**
 * Same measure-and-draw text setup as ProgressText, but its text block is
 * ViewModelCallback(viewModel, 2) instead of a derived state. That block and its ObjectSet wrapper
 * are rebuilt when the view model, and then the block, changes.
 */
fun DurationText(changed: Int, composer: ComposerState) {
    composer.startRestartGroup(-1113707211)
    if (composer.shouldExecute(changed and 1, changed != 0)) {
        val owner = ViewModelStoreOwnerLocal.current(composer)
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val extras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
        val viewModel = ViewModelHost.viewModel(PlaybackViewModel::class, owner, extras, composer) as PlaybackViewModel
        val baseStyle = (composer.consume(TypographyLocal.local) as ThemeTypography).bodyStyle
        var clearBlock = composer.rememberedValue()
        val empty = ComposerConstants.EMPTY
        if (clearBlock == empty) {
            // ConfigLambda(0) goes into ClearAndSetSemanticsElement, remembered once.
            clearBlock = ConfigLambda(0)
            composer.updateRememberedValue(clearBlock)
        }
        val element = ClearAndSetSemanticsElement(clearBlock as Function1<*, *>)
        val viewModelChanged = composer.changedInstance(viewModel)
        var textProvider = composer.rememberedValue()
        if (viewModelChanged || textProvider == empty) {
            textProvider = ViewModelCallback(viewModel, 2)
            composer.updateRememberedValue(textProvider)
        }
        val textBlock = textProvider as Function1<*, *>
        var color = ColorValue.UNSPECIFIED
        val unspecifiedUnit = TextUnits.UNSPECIFIED
        val textChanged = composer.changed(textBlock)
        var layoutCallback = composer.rememberedValue()
        // Unlike ProgressText, the wrapper here is rebuilt whenever the text block changes.
        if (textChanged || layoutCallback == empty) {
            layoutCallback = ObjectSet(textBlock, 2)
            composer.updateRememberedValue(layoutCallback)
        }
        val layoutBlock = layoutCallback as Function1<*, *>
        composer.startReplaceableGroup(911222265)
        // 16L is the packed value of an unspecified color
        if (color == 16L) {
            composer.startReplaceableGroup(911223282)
            // The same fallback as in ProgressText: style color first, then ContentColorLocal.
            color = baseStyle.color()
            if (color == 16L) {
                color = (composer.consume(ContentColorLocal.local) as ColorValue).value
            }
            composer.end(false)
        }
        composer.end(false)
        val style = TextStyleSpec.copyStyle(baseStyle, color, unspecifiedUnit, null, null, unspecifiedUnit, Int.MIN_VALUE, unspecifiedUnit, 16609104)
        val measurer = TextMeasurers.rememberTextMeasurer(composer)
        var layoutResult = composer.rememberedValue()
        if (layoutResult == empty) {
            // Starts as null and is shared by the measure block and the draw block.
            layoutResult = ComposerUtils.mutableStateOf(null)
            composer.updateRememberedValue(layoutResult)
        }
        val layoutState = layoutResult as MutableValue
        val context = composer.consume(LocalContext) as Context
        val semanticsChanged = composer.changed(layoutBlock) or composer.changedInstance(context)
        var semanticsBlock = composer.rememberedValue()
        if (semanticsChanged || semanticsBlock == empty) {
            semanticsBlock = ComposeSlotLambda(3, layoutBlock, context)
            composer.updateRememberedValue(semanticsBlock)
        }
        val semanticsModifier = SemanticsModifiers.semantics(element, false, semanticsBlock as Function1<*, *>)
        // All keys are checked in a single expression with or, so every check runs on every pass.
        val layoutChanged = composer.changed(measurer) or composer.changed(layoutBlock) or composer.changedInstance(context) or
            composer.changed(style) or composer.changed(1) or composer.changed(true) or composer.changed(Int.MAX_VALUE)
        var measureBlock = composer.rememberedValue()
        if (layoutChanged || measureBlock == empty) {
            val measure = TextLayoutMeasure(measurer, layoutBlock, context, style, layoutState)
            composer.updateRememberedValue(measure)
            measureBlock = measure
        }
        val layoutModifier = androidx.compose.ui.layout.a_2.b(semanticsModifier, measureBlock as Function3<*, *, *, *>)
        var drawBlock = composer.rememberedValue()
        if (drawBlock == empty) {
            // Remembered without keys, because layoutState is remembered once as well.
            drawBlock = SpeechEffect(layoutState, 0)
            composer.updateRememberedValue(drawBlock)
        }
        Spacers.spacer(androidx.compose.ui.draw.a_2.c(layoutModifier, drawBlock as Function1<*, *>), composer, 0)
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = RecomposeCallback(changed, 28)
    }
}
