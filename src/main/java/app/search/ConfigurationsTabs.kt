/*
 * Composes a configurations section: a header row and three text buttons that load saved settings,
 * reset all settings or save the current ones, plus a blocking save routine. Each composable
 * fetches the shared TtsViewModel from the current store owner, caches its click actions and
 * dialog flags in composer remembered slots, and registers an update block that re-runs it with
 * bit 1 of changed set. The load and save buttons each own a remembered showDialog flag that both
 * the button action and the dialog's dismiss action take, and each alert dialog is composed only
 * while its flag is true. saveCurrentConfigurations runs the name update synchronously, then
 * reports success with a toast and an analytics event, or reports failure through the crash
 * reporter and the error state.
 */
package app.search

import android.content.Context
import android.widget.Toast

import androidx.compose.foundation.layout.c_2
import androidx.compose.foundation.layout.d_2
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.HasDefaultViewModelProviderFactory

import app.coroutines.CoroutineLauncher

import com.wellenix.avozdazueira.R

import app.auth.TtsViewModel

import app.speech.Composer
import app.speech.ComposerSlots
import app.speech.FlagState
import app.speech.StateEffects
import app.speech.Strings

import app.compose.ComposableLambdas
import app.compose.extras.EmptyExtras
import app.compose.owner.LocalStoreOwner
import app.compose.saveable.SaveableState
import app.compose.viewmodel.ViewModelLookup
import app.crash.CrashReporter
import app.dispatch.UiStateAction
import app.dispatch.ScreenLambda
import app.dispatch.DefaultValueProvider
import app.dispatch.ActionDispatcher
import app.dispatch.StateLambda
import app.auth.NameUpdateCoroutine
import app.auth.TtsViewModelAction
import app.ui.ComposeWidgets
import app.ui.TextActionButton
import app.ui.KeyEvents
import app.ui.Analytics
import app.ui.dialogs.Dialogs
import app.ui.drawables.SaveIcons
import app.ui.graphics.IconColors
import app.ui.graphics.SolidBrush
import app.ui.icons.UploadIconCache
import app.ui.layout.SectionScope
import app.ui.modifier.EmptyModifier
import app.ui.path.PathBuilder
import app.ui.vector.PathDefaults
import app.ui.vector.VectorBuilder
import app.ui.window.DialogOptions

/**
 * Passed to d_2.o together with the empty modifier when building the modifier of both the load
 * dialog and the save dialog.
 */
val DefaultWidth = 320.0f

/**
 * Shows the configurations header text with a remembered click action bound to the view model; the
 * SectionScope receiver is not read in the body.
 */
fun SectionScope.showConfigurationsTab(
    composer: Composer,
    changed: Int,
) {
    // Opens the restart group that endRestartGroup closes at the bottom; both branches below run
    // between the two calls.
    composer.startRestartGroup(1307066982)

    // Only bit 1 of changed is kept; the restart block passes changed or 1, so a restarted call
    // always has forced equal to 1.
    val forced = changed and 1
    if (composer.shouldExecute(forced, forced != 0)) {
        // Composition fails with this exception when no ViewModelStoreOwner is in scope, since the
        // view model cannot be located without one.
        val owner = LocalStoreOwner.current(composer)
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        // Owners with a default factory supply their own creation extras; any other owner gets the
        // empty extras instance.
        val extras =
            if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else EmptyExtras.INSTANCE
        val viewModel = ViewModelLookup.get(TtsViewModel::class, owner, extras, composer) as TtsViewModel

        val text = Strings.resource(R.string.main_tab_configurations, composer)
        val modifier = c_2.l(EmptyModifier.INSTANCE, 0.0f, 8f, 0.0f, 0.0f, 13)
        // The action is rebuilt when the view model instance differs from the one seen on the
        // previous pass, or when the slot still holds the EMPTY sentinel on the first pass, so the
        // click never holds a stale view model.
        val viewModelChanged = composer.changedInstance(viewModel)
        var action = composer.rememberedValue()
        if (viewModelChanged || action === ComposerSlots.EMPTY) {
            action = TtsViewModelAction(viewModel, 3)
            composer.updateRememberedValue(action)
        }
        @Suppress("UNCHECKED_CAST")
        ComposeWidgets.ContrastText(
            modifier,
            text,
            action as () -> Unit,
            null,
            ConfigurationsLambdas.headerIcon,
            composer,
            24582,
            8,
        )
    } else {
        // When execution is not needed, the content stored from the previous pass is kept as is.
        composer.skipToGroupEnd()
    }
    // endRestartGroup may return null, and then no update block is set; otherwise the block
    // re-invokes this function with bit 1 set.
    composer.endRestartGroup()?.updateBlock = { restartComposer, _ ->
        showConfigurationsTab(restartComposer, changed or 1)
    }
}

/**
 * Shows the load button and, while its flag is true, the load dialog, whose content lambdas share
 * the view model and a saveable isActivated state.
 */
@Suppress("UNCHECKED_CAST")
fun showLoadSavedConfigurations(
    composer: Composer,
    changed: Int,
) {
    composer.startRestartGroup(-1829695452)

    // Unlike the header tab, the second argument here is changed != 0 rather than a test of the
    // masked bit alone.
    if (composer.shouldExecute(changed and 1, changed != 0)) {
        val owner = LocalStoreOwner.current(composer)
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val extras =
            if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else EmptyExtras.INSTANCE
        val viewModel = ViewModelLookup.get(TtsViewModel::class, owner, extras, composer) as TtsViewModel

        // The dialog flag is created as false only on the first pass and is read back from the
        // slot afterwards, so the button and the dialog keep sharing one state object.
        var dialogState = composer.rememberedValue()
        val empty = ComposerSlots.EMPTY
        if (dialogState === empty) {
            dialogState = StateEffects.mutableStateOf(false)
            composer.updateRememberedValue(dialogState)
        }
        val showDialog = dialogState as FlagState<Boolean>

        val text = Strings.resource(R.string.main_tab_load_saved_configurations, composer)

        // The upload icon is built once and cached
        var uploadIcon = UploadIconCache.icon
        // The cache is a shared holder, so the vector is built by the first composition that finds
        // it null and is reused by every later one.
        if (uploadIcon == null) {
            val builder = VectorBuilder("Filled.Upload", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val fillType = PathDefaults.FILL_TYPE
            val brush = SolidBrush(IconColors.FILL)
            val path = PathBuilder(6)
            // The first subpath is a bar: from (5,20) it goes right 14 to x 19, up 2 to y 18, back
            // to x 5 and down to y 20, which gives a 14 by 2 rectangle.
            path.moveTo(5.0f, 20.0f)
            path.horizontalLineToRelative(14.0f)
            path.verticalLineToRelative(-2.0f)
            path.horizontalLineTo(5.0f)
            path.verticalLineTo(20.0f)
            path.close()
            // The second subpath is an arrow: (5,10) to (9,10), to (9,16), across to (15,16), up
            // to (15,10), out to (19,10); the relative move of -7,-7 reaches the tip at (12,3),
            // and lineTo returns to (5,10).
            path.moveTo(5.0f, 10.0f)
            path.horizontalLineToRelative(4.0f)
            path.verticalLineToRelative(6.0f)
            path.horizontalLineToRelative(6.0f)
            path.verticalLineToRelative(-6.0f)
            path.horizontalLineToRelative(4.0f)
            path.lineToRelative(-7.0f, -7.0f)
            path.lineTo(5.0f, 10.0f)
            path.close()
            // Only after both subpaths are closed are the nodes added with the solid fill brush
            // and the built image stored back into the cache.
            VectorBuilder.addPath(builder, path.nodes, brush)
            uploadIcon = builder.build()
            UploadIconCache.icon = uploadIcon
        }

        // This action wraps the remembered showDialog and is stored only once, because that flag
        // object never changes.
        var action = composer.rememberedValue()
        if (action === empty) {
            action = UiStateAction(showDialog, 10)
            composer.updateRememberedValue(action)
        }
        TextActionButton(text, false, uploadIcon, action as () -> Unit, composer, 3072)

        // Reading showDialog.value decides which group opens; either branch opens a group, so the
        // single endGroup below balances both.
        if (showDialog.value) {
            composer.startReplaceGroup(-1026649332)

            var initializer = composer.rememberedValue()
            if (initializer === empty) {
                initializer = DefaultValueProvider(19)
                composer.updateRememberedValue(initializer)
            }
            // isActivated comes from rememberSaveable with no keys and a remembered initializer,
            // so the initializer object is created only once.
            val isActivated =
                SaveableState.rememberSaveable(arrayOf<Any>(), initializer as () -> Any?, composer) as FlagState<*>

            val dialogOptions = DialogOptions(3)
            val modifier = d_2.o(EmptyModifier.INSTANCE, DefaultWidth)
            // The dismiss action takes the same showDialog flag as the button action.
            var onDismiss = composer.rememberedValue()
            if (onDismiss === empty) {
                onDismiss = UiStateAction(showDialog, 11)
                composer.updateRememberedValue(onDismiss)
            }
            // The confirm content gets the view model, isActivated and showDialog, and the body
            // lambda reads the same view model and isActivated; the fourth argument is null here,
            // while the save dialog passes a StateLambda over showDialog in that place.
            Dialogs.alertDialog(
                onDismiss as () -> Unit,
                ComposableLambdas.rememberLambda(
                    -1348830473,
                    LoadDialogConfirm(viewModel, isActivated, showDialog, 0),
                    composer,
                ),
                modifier,
                null,
                ConfigurationsLambdas.loadDialogTitle,
                ComposableLambdas.rememberLambda(1221558098, ScreenLambda(4, viewModel, isActivated), composer),
                null,
                0L,
                0L,
                0L,
                0L,
                0.0f,
                dialogOptions,
                composer,
                1769910,
                3072,
                8088,
            )
        } else {
            // The hidden case still opens a group under its own key, which keeps the group
            // structure consistent while no dialog is shown.
            composer.startReplaceGroup(-1036978594)
        }
        composer.endGroup(false)
    } else {
        composer.skipToGroupEnd()
    }
    composer.endRestartGroup()?.updateBlock = { restartComposer, _ ->
        showLoadSavedConfigurations(restartComposer, changed or 1)
    }
}

/**
 * Shows the reset button, whose click is a bound reference to resetAllConfigurations on the
 * current view model; no dialog is involved.
 */
fun showResetAllConfigurations(
    composer: Composer,
    changed: Int,
) {
    composer.startRestartGroup(-2086603438)
    if (composer.shouldExecute(changed and 1, changed != 0)) {
        val owner = LocalStoreOwner.current(composer)
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val extras =
            if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else EmptyExtras.INSTANCE
        val viewModel = ViewModelLookup.get(TtsViewModel::class, owner, extras, composer) as TtsViewModel

        val text = Strings.resource(R.string.main_tab_reset_all_configurations, composer)
        val icon = KeyEvents.resetIcon()
        val viewModelChanged = composer.changedInstance(viewModel)
        var action = composer.rememberedValue()
        if (viewModelChanged || action === ComposerSlots.EMPTY) {
            // The bound reference captures this view model instance, which is why it is rebuilt
            // when changedInstance reports a new one.
            val reference = viewModel::resetAllConfigurations
            composer.updateRememberedValue(reference)
            action = reference
        }
        @Suppress("UNCHECKED_CAST")
        TextActionButton(text, false, icon, action as () -> Unit, composer, 0)
    } else {
        composer.skipToGroupEnd()
    }
    composer.endRestartGroup()?.updateBlock = { restartComposer, _ ->
        showResetAllConfigurations(restartComposer, changed or 1)
    }
}

/**
 * Shows the save button and, while its flag is true, a dialog whose state is split into the
 * isActivated, updating and error saveable flags that the confirm action, the body and the
 * launched effect share.
 */
@Suppress("UNCHECKED_CAST")
fun showSaveCurrentConfigurations(
    composer: Composer,
    changed: Int,
) {
    composer.startRestartGroup(-1235383713)
    if (composer.shouldExecute(changed and 1, changed != 0)) {
        val owner = LocalStoreOwner.current(composer)
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val extras =
            if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else EmptyExtras.INSTANCE
        val viewModel = ViewModelLookup.get(TtsViewModel::class, owner, extras, composer) as TtsViewModel

        var dialogState = composer.rememberedValue()
        val empty = ComposerSlots.EMPTY
        if (dialogState === empty) {
            dialogState = StateEffects.mutableStateOf(false)
            composer.updateRememberedValue(dialogState)
        }
        val showDialog = dialogState as FlagState<Boolean>

        val text = Strings.resource(R.string.main_tab_save_current_configurations, composer)
        val icon = SaveIcons.saveIcon()
        var action = composer.rememberedValue()
        if (action === empty) {
            action = UiStateAction(showDialog, 14)
            composer.updateRememberedValue(action)
        }
        TextActionButton(text, false, icon, action as () -> Unit, composer, 3072)

        if (showDialog.value) {
            composer.startReplaceGroup(259171710)

            // Each of the three saveable states has its own remembered initializer provider, and
            // each provider is created only on the first pass.
            var activatedInitializer = composer.rememberedValue()
            if (activatedInitializer === empty) {
                activatedInitializer = DefaultValueProvider(20)
                composer.updateRememberedValue(activatedInitializer)
            }
            val isActivated =
                SaveableState.rememberSaveable(arrayOf<Any>(), activatedInitializer as () -> Any?, composer) as FlagState<*>

            var updatingInitializer = composer.rememberedValue()
            if (updatingInitializer === empty) {
                updatingInitializer = DefaultValueProvider(21)
                composer.updateRememberedValue(updatingInitializer)
            }
            val updating =
                SaveableState.rememberSaveable(arrayOf<Any>(), updatingInitializer as () -> Any?, composer) as FlagState<Boolean>

            var errorInitializer = composer.rememberedValue()
            if (errorInitializer === empty) {
                errorInitializer = DefaultValueProvider(22)
                composer.updateRememberedValue(errorInitializer)
            }
            val error =
                SaveableState.rememberSaveable(arrayOf<Any>(), errorInitializer as () -> Any?, composer) as FlagState<*>

            // The context is read from LocalContext and passed to the effect and to both dialog
            // content lambdas.
            val context = composer.consume(LocalContext) as Context
            val updatingValue = updating.value
            // The `or` calls do not short-circuit, so all three change checks run on every pass,
            // and any one of them forces the effect lambda to be rebuilt.
            val effectInputsChanged =
                composer.changed(error) or composer.changed(updating) or composer.changedInstance(context)
            var effect = composer.rememberedValue()
            if (effectInputsChanged || effect === empty) {
                effect = SaveDialogEffect(context, updating, error, null, 0)
                composer.updateRememberedValue(effect)
            }
            // The current value of updating is the effect key, read once here before the dialog is
            // built.
            StateEffects.launchedEffect(updatingValue, effect as Function2<Any?, Any?, Any?>, composer)

            val dialogOptions = DialogOptions(3)
            val modifier = d_2.o(EmptyModifier.INSTANCE, DefaultWidth)
            var onDismiss = composer.rememberedValue()
            if (onDismiss === empty) {
                onDismiss = UiStateAction(showDialog, 15)
                composer.updateRememberedValue(onDismiss)
            }
            // The confirm content is an ActionDispatcher over isActivated, the view model, the
            // context, error and showDialog; the body SaveDialogText also receives updating, the
            // only content lambda here that gets it.
            Dialogs.alertDialog(
                onDismiss as () -> Unit,
                ComposableLambdas.rememberLambda(
                    1314360434,
                    ActionDispatcher(isActivated, viewModel, context, error, showDialog, 1),
                    composer,
                ),
                modifier,
                ComposableLambdas.rememberLambda(-188737872, StateLambda(showDialog, 4), composer),
                ConfigurationsLambdas.saveDialogTitle,
                ComposableLambdas.rememberLambda(
                    1851581965,
                    SaveDialogText(isActivated, viewModel, context, error, updating, showDialog),
                    composer,
                ),
                null,
                0L,
                0L,
                0L,
                0L,
                0.0f,
                dialogOptions,
                composer,
                1772982,
                3072,
                8080,
            )
        } else {
            // This branch mirrors the hidden case of the load dialog, opening a group with a key
            // of its own.
            composer.startReplaceGroup(254368291)
        }
        composer.endGroup(false)
    } else {
        composer.skipToGroupEnd()
    }
    composer.endRestartGroup()?.updateBlock = { restartComposer, _ ->
        showSaveCurrentConfigurations(restartComposer, changed or 1)
    }
}

/**
 * Saves the current settings under the typed name by blocking the calling thread until
 * NameUpdateCoroutine finishes; a blank or whitespace-only name returns at once, with no state
 * change and no error.
 */
fun saveCurrentConfigurations(
    viewModel: TtsViewModel,
    context: Context,
    updateText: FlagState<String>,
    updating: FlagState<Boolean>,
    error: FlagState<String>,
) {
    if (!updateText.value.isBlank()) {
        // Any throwable from the coroutine, the toast or analytics is caught, so if analytics
        // fails, updating is already false and error is still set.
        try {
            val value = updateText.value
            // runBlocking holds the caller until the update completes, so the toast and the flag
            // change happen only after the name update returns.
            CoroutineLauncher.runBlocking(NameUpdateCoroutine(viewModel, value, null, 2))
            // A duration of 1 is the value of Toast.LENGTH_LONG.
            Toast.makeText(context, R.string.main_tab_configurations_saved_message, 1).show()
            // updating is cleared only on success; on failure it keeps whatever value it had.
            updating.value = false
            Analytics.getInstance().logEvent(null, "save_current_configurations_saved")
        } catch (throwable: Throwable) {
            CrashReporter.getInstance().recordException(throwable)
            // A null exception message falls back to the generic error string, so error is never
            // set to null.
            error.value = throwable.message ?: context.getString(R.string.error)
        }
    }
}
