/*
 * Builds the banner screen for the speech feature and the three dialogs attached to it, with each
 * function reading a SpeechViewModel from the current lifecycle owner. BannerContent remembers a
 * derived readiness flag and shows a centered progress indicator while the flag is false. Once the
 * flag is true, it shows the screen content and composes TipDialog, ExpressionsAndExtrasTipDialog
 * and RewardedDialog, in that order. Each function opens a restart group and may skip its body
 * when the flags allow. Each one also reads remembered slots in a fixed order and registers a
 * block that reruns it with the same arguments.
 */
package app.auth

import android.content.Context
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import app.ads.RewardedAdLambda
import app.banner.BannerLambda
import app.banner.BannerStateGetter2
import app.common.ConfirmDialogs
import app.compose.lambdas.ComposableLambda
import app.compose.lambdas.ComposableLambdas
import app.compose.lifecycle.LifecycleOwnerLocal
import app.coroutines.BinaryAction
import app.coroutines.LambdaDispatcher
import app.coroutines.NullaryAction
import app.dialogs.ClearAction
import app.dispatch.ActionDispatcher
import app.dispatch.ComposableSlotLambda
import app.dispatch.DefaultValueProvider
import app.dispatch.ScreenContent2
import app.dispatch.ScreenLambda
import app.dispatch.StateSlotLambda
import app.dispatch.UiStateAction
import app.events.EventSinkWrapper
import app.input.ClickAction
import app.keys.CompositeKeys
import app.layout.InsetsHolder
import app.layout.PaddingValues
import app.layout.RowLayout
import app.layout.VerticalAlignment
import app.layout.modifier.Alignments
import app.layout.modifier.ModifierFactory
import app.layout.modifier.SizeDefaults
import app.speech.ButtonState
import app.material.ProgressIndicator
import app.nodes.ComposeNodeSetters
import app.speech.CompositionLocals
import app.saveable.SaveableHelpers
import app.search.PreviewDialogs
import app.speech.ComposerState
import app.speech.ComposerUtils
import app.speech.EmptySlot
import app.speech.FlagState
import app.speech.IntValueState
import app.speech.UriState
import app.text.Strings
import app.ui.ComposeScreensKt
import app.ui.JobLauncher
import app.ui.JobLaunchers
import app.unit.Density

const val STABILITY = 0

const val DIALOG_STABILITY = 0

/**
 * Shared composable content. BannerDialogInvoker crossfades this value in its kind 0 branch.
 */
@JvmField
val TipDialogContent = ComposableLambda(-32163202, ComposableSlotLambda(8), false)

/**
 * Passed as the last content slot of the screen shown by BannerContent.
 */
@JvmField
val BannerTipContent = ComposableLambda(-1263132345, ComposableSlotLambda(9), false)

/**
 * Used as the content of the confirm dialog in TipDialog.
 */
@JvmField
val RewardedDialogContent = ComposableLambda(1465638874, LambdaDispatcher(16), false)

@JvmField
val ExpressionsContent = ComposableLambda(-728438064, ComposableSlotLambda(10), false)

/**
 * Passed to the alert dialog in ExpressionsAndExtrasTipDialog.
 */
@JvmField
val ExtrasTipContent = ComposableLambda(-257152361, LambdaDispatcher(17), false)

/**
 * Reads the view model, then picks between the ready screen and a progress row based on a
 * remembered readiness flag. The dialogs are added only in the ready case.
 */
fun BannerContent(paddingValues: PaddingValues, bannerHeightState: IntValueState, composer: ComposerState, flags: Int) {
    composer.startRestartGroup(2129930607)
    // Each parameter contributes one of two bits: paddingValues gives 4 if changed or 2 if not,
    // and bannerHeightState gives 32 or 16. These are merged with the caller's flags. For example,
    // both unchanged with flags 0 gives 2 or 16 = 18.
    val dirty = (if (composer.changed(paddingValues)) 4 else 2) or flags or (if (composer.changed(bannerHeightState)) 32 else 16)
    // 0x13 keeps bits 0, 1 and 4. With dirty 18 the masked value equals 18, so the body may be
    // skipped. If paddingValues changed, dirty 20 masks to 16 and the body runs.
    if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
        // Throws when no owner is provided. The same lookup is repeated in each dialog below.
        val ownerResolver = LifecycleOwnerLocal.getLifecycleOwner(composer) ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val extras = if (ownerResolver is HasDefaultViewModelProviderFactory) ownerResolver.defaultViewModelCreationExtras else CreationExtras.Empty
        val speechViewModel = PreviewDialogs.viewModel(SpeechViewModel::class, ownerResolver, extras, composer) as SpeechViewModel
        var tmpValue = composer.rememberedValue()
        val state = EmptySlot.Value

        // The derived readiness state is created on first composition only and is not keyed on the
        // view model. Later view model instances therefore keep the first getter.
        if (tmpValue === state) {
            tmpValue = ComposerUtils.derived(BannerStateGetter(speechViewModel, 0))
            composer.updateRememberedValue(tmpValue)
        }

        val flagState = tmpValue as FlagState

        if (flagState.value as Boolean) {
            composer.startReplaceGroup(-1083740695)
            val density = composer.consume(CompositionLocals.density) as Density

            val rtl = InsetsHolder.current(composer).insets
            // The getter is rebuilt when any of its four inputs change. Masking 0x70 gives 32 only
            // for a changed height, and masking 0xe gives 4 only for changed padding; density and
            // insets are compared through the composer.
            val invalid = ((dirty and 0x70) == 32) or (((dirty and 0xe) == 4) or composer.changed(density) or composer.changed(rtl))

            tmpValue = composer.rememberedValue()
            if (invalid || tmpValue === state) {
                val getter = BannerStateGetter2(paddingValues, density, rtl, bannerHeightState, 1)
                composer.updateRememberedValue(getter)
                tmpValue = getter
            }

            // The remembered getter, the view model's screen state and a remembered content lambda
            // over the view model and height state are handed to the screen along with
            // BannerTipContent.
            ScreenContent2.show(
                tmpValue as NullaryAction,
                speechViewModel.screenState,
                ComposableLambdas.rememberLambda(-1885553867, ScreenLambda(3, speechViewModel, bannerHeightState), composer),
                null,
                BannerTipContent,
                composer,
                24960
            )
            composer.end(false)
        } else {
            // Centered progress indicator while the banner content is not ready
            composer.startReplaceGroup(-1081398583)
            val arrangement = VerticalAlignment.center
            val alignment = Alignments.centered
            val complexModifier = androidx.compose.foundation.layout.c_2.g(SizeDefaults.base, paddingValues)
                .then(androidx.compose.foundation.layout.d_2.b)

            val rowLayout = RowLayout.measurePolicy(arrangement, alignment, composer, 54)
            val compositeKeyHash = ComposerUtils.currentKeyHash(composer)
            val compositionInstance = composer.currentLocals()

            val modifierDiff = ModifierFactory.materialize(complexModifier, composer)
            val factory = ComposeNodeSetters.factory
            // The layout node is created only while inserting. On recomposition the existing node
            // is reused and only its properties are set below.
            composer.startNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            ComposerUtils.set(rowLayout, ComposeNodeSetters.measurePolicy, composer)
            ComposerUtils.set(compositionInstance, ComposeNodeSetters.locals, composer)
            val keyHashSetter = ComposeNodeSetters.keyHash
            // The key hash is written when the node is new or when the stored value differs from
            // the current hash, which skips a redundant write on stable recompositions.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                CompositeKeys.update(compositeKeyHash, composer, compositeKeyHash, keyHashSetter)
            }
            ComposerUtils.set(modifierDiff, ComposeNodeSetters.modifier, composer)
            ProgressIndicator.show(null, 0L, 0.0F, 0L, 0, 0.0F, composer, 0, 63)
            // end(true) closes the node opened by startNode, and end(false) then closes the
            // replace group. Swapping the two would unbalance the group stack.
            composer.end(true)
            composer.end(false)
        }

        // The readiness flag is read again so the dialogs exist only on the ready screen. The
        // not-ready case still opens an empty group with its own key, so the single end below
        // always has a matching start.
        if (flagState.value as Boolean) {
            composer.startReplaceGroup(-1081051383)
            TipDialog(0, composer)
            ExpressionsAndExtrasTipDialog(0, composer)
            RewardedDialog(0, composer)
        } else {
            composer.startReplaceGroup(-1087811181)
        }
        composer.end(false)
    } else {
        composer.skipToGroupEnd()
    }

    // endRestartGroup returns null when nothing in this scope can be invalidated. Otherwise it
    // stores a block that calls back into this function with the original padding, height state
    // and flags.
    val data = composer.endRestartGroup()
    if (data != null) {
        data.block = BannerLambda(paddingValues, bannerHeightState, flags, 1)
    }
}

/**
 * Shows a confirm dialog while the view model's showTipDialog is true, and composes an empty group
 * otherwise.
 */
fun TipDialog(flags: Int, composer: ComposerState) {
    composer.startRestartGroup(459445196)
    // Unlike the other functions, the second argument is simply flags != 0. Called with 0 from
    // BannerContent, the body may be skipped if nothing else forces it.
    if (composer.shouldExecute(flags and 1, flags != 0)) {
        val ownerResolver = LifecycleOwnerLocal.getLifecycleOwner(composer) ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val extras = if (ownerResolver is HasDefaultViewModelProviderFactory) ownerResolver.defaultViewModelCreationExtras else CreationExtras.Empty
        val speechViewModel = PreviewDialogs.viewModel(SpeechViewModel::class, ownerResolver, extras, composer) as SpeechViewModel

        if (speechViewModel.showTipDialog.value as Boolean) {
            composer.startReplaceGroup(-728813322)
            var tmpValue = composer.rememberedValue()

            // This action has no inputs, so it is remembered once and never rebuilt.
            // ClearAction(4) on the next line is created anew each composition.
            if (tmpValue === EmptySlot.Value) {
                tmpValue = ClickAction(5)
                composer.updateRememberedValue(tmpValue)
            }

            ConfirmDialogs.show(tmpValue as NullaryAction, ClearAction(4), RewardedDialogContent, composer, 438)
        } else {
            composer.startReplaceGroup(-736797930)
        }
        composer.end(false)
    } else {
        composer.skipToGroupEnd()
    }

    val data = composer.endRestartGroup()
    if (data != null) {
        data.block = LambdaDispatcher(flags, 19)
    }
}

/**
 * Shows a rewarded offer while showRewardedDialog is true and a pending reward exists. It draws
 * nothing when either is missing.
 */
fun RewardedDialog(flags: Int, composer: ComposerState) {
    composer.startRestartGroup(280133119)
    if (composer.shouldExecute(flags and 1, flags != 0)) {
        val ownerResolver = LifecycleOwnerLocal.getLifecycleOwner(composer) ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val extras = if (ownerResolver is HasDefaultViewModelProviderFactory) ownerResolver.defaultViewModelCreationExtras else CreationExtras.Empty
        val speechViewModel = PreviewDialogs.viewModel(SpeechViewModel::class, ownerResolver, extras, composer) as SpeechViewModel
        // Context and the job launcher are read on every composition because both are captured by
        // the remembered rewarded-ad action below.
        val context = composer.consume(AndroidCompositionLocals_androidKt.b) as Context
        val jobLauncher = composer.consume(JobLaunchers.local) as JobLauncher

        if (speechViewModel.showRewardedDialog.value as Boolean) {
            composer.startReplaceGroup(-1375002760)
            val rv = speechViewModel.rewards.pendingReward()

            // A null reward opens and closes an empty group, so the outer group opened above is
            // still closed by the end after the if/else.
            if (rv == null) {
                composer.startReplaceGroup(324587401)
                composer.end(false)
            } else {
                composer.startReplaceGroup(324587402)
                val amount = rv.amount
                val duration = rv.duration
                val count = rv.count

                val changedModel = composer.changed(speechViewModel)
                var tmpValue = composer.rememberedValue()
                val state2 = EmptySlot.Value

                // The ad action is keyed on changed, while the dismiss dispatcher below is keyed
                // on changedInstance. Both slots are read in this fixed order, and reordering them
                // would hand each one the other's stored value.
                if (changedModel || tmpValue === state2) {
                    tmpValue = RewardedAdLambda(speechViewModel, context, jobLauncher, 1)
                    composer.updateRememberedValue(tmpValue)
                }

                val d1 = tmpValue as NullaryAction

                val changedInstance = composer.changedInstance(speechViewModel)

                tmpValue = composer.rememberedValue()
                if (changedInstance || tmpValue === state2) {
                    val actionDispatcher = ActionDispatcher(0, speechViewModel, SpeechViewModel::class.java, "dismissRewardedDialog", "dismissRewardedDialog()V", 0, 7)
                    composer.updateRememberedValue(actionDispatcher)
                    tmpValue = actionDispatcher
                }

                val d2 = tmpValue as NullaryAction

                // The reward's amount, duration and count go to the offer, together with the
                // accept and dismiss actions.
                ComposeScreensKt.rewardedOffer(amount, duration, count, d1, d2, composer, 0)
                composer.end(false)
            }
        } else {
            composer.startReplaceGroup(313345283)
        }
        composer.end(false)
    } else {
        composer.skipToGroupEnd()
    }

    val data = composer.endRestartGroup()
    if (data != null) {
        data.block = LambdaDispatcher(flags, 18)
    }
}

/**
 * Shows an alert dialog while a saved string is not blank. The string is held in state that
 * survives recreation, and an effect keyed on the view model's event stream can change it.
 */
fun ExpressionsAndExtrasTipDialog(flags: Int, composer: ComposerState) {
    composer.startRestartGroup(-1600459962)
    if (composer.shouldExecute(flags and 1, flags != 0)) {
        val ownerResolver = LifecycleOwnerLocal.getLifecycleOwner(composer) ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val extras = if (ownerResolver is HasDefaultViewModelProviderFactory) ownerResolver.defaultViewModelCreationExtras else CreationExtras.Empty
        val speechViewModel = PreviewDialogs.viewModel(SpeechViewModel::class, ownerResolver, extras, composer) as SpeechViewModel
        val context = composer.consume(AndroidCompositionLocals_androidKt.b) as Context
        // The empty key array means the saved value is never reset because of changed keys. Its
        // initial value comes from the remembered DefaultValueProvider.
        val emptyArray = arrayOfNulls<Any>(0)
        var tmpValue = composer.rememberedValue()
        val state = EmptySlot.Value

        if (tmpValue === state) {
            tmpValue = DefaultValueProvider(15)
            composer.updateRememberedValue(tmpValue)
        }
        val mutableState = SaveableHelpers.rememberSaved(emptyArray, tmpValue as NullaryAction, composer) as UriState

        val expressionsViewModel = mutableState.value as String

        // A blank string, including the initial value if blank, skips the dialog and opens an
        // empty group with a distinct key.
        if (!Strings.isBlankText(expressionsViewModel)) {
            composer.startReplaceGroup(-870506739)
            val onBack = ClearAction(5)
            val changedState = composer.changed(mutableState)
            tmpValue = composer.rememberedValue()

            // The confirm action wraps the saved state and is rebuilt when that state object
            // changes.
            if (changedState || tmpValue === state) {
                tmpValue = UiStateAction(mutableState, 9)
                composer.updateRememberedValue(tmpValue)
            }

            val dialogBtn = tmpValue as NullaryAction
            val actions = ComposableLambdas.rememberLambda(-976380013, StateSlotLambda(mutableState, 2), composer)
            val text2 = ComposableLambdas.rememberLambda(-1151087272, StateSlotLambda(mutableState, 3), composer)

            ButtonState.alertDialog(dialogBtn, actions, SizeDefaults.base, null, ExtrasTipContent, text2, null, 0L, 0L, 0L, 0L, 0.0F, onBack, composer, 1769904, 3072, 8088)
            composer.end(false)
        } else {
            composer.startReplaceGroup(-879275492)
            composer.end(false)
        }

        val dialogState = speechViewModel.events
        val eventBusWrapper = EventSinkWrapper(dialogState)

        // The effect block is rebuilt when the view model instance, the context instance or the
        // saved state changes. It then captures the new values.
        val invalid = composer.changedInstance(speechViewModel) or composer.changedInstance(context) or composer.changed(mutableState)

        tmpValue = composer.rememberedValue()
        if (invalid || tmpValue === state) {
            val expressionAndExtrasViewModel = androidx.lifecycle.l0_2(speechViewModel, context, mutableState, null, 2)
            composer.updateRememberedValue(expressionAndExtrasViewModel)
            tmpValue = expressionAndExtrasViewModel
        }

        val expressionsViewModel2 = tmpValue as BinaryAction
        // The effect is keyed on a wrapper around the view model's events and runs the remembered
        // two-argument block.
        ComposerUtils.launchEffect(eventBusWrapper, expressionsViewModel2, composer)
    } else {
        composer.skipToGroupEnd()
    }

    val data = composer.endRestartGroup()
    if (data != null) {
        data.block = LambdaDispatcher(flags, 20)
    }
}
