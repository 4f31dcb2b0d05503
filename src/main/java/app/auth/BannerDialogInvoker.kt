/*
 * Draws one of two pieces of speech UI, chosen by kind, as a two-argument composable body. Kind 0
 * crossfades the tip content, then either animates in a panel built around a view model resolved
 * from the current lifecycle owner or shows the fallback screen. Any other kind draws a text
 * button that dismisses the expressions and extras tip. Both branches skip their group when the
 * composer allows it, and they read remembered slots in a fixed order.
 */
package app.auth

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import app.animation.ToggleState
import app.compose.lambdas.ComposableLambdas
import app.compose.lifecycle.LifecycleOwnerLocal
import app.coroutines.BinaryAction
import app.coroutines.NullaryAction
import app.dispatch.ActionDispatcher
import app.speech.ButtonState
import app.screens.FallbackScreen
import app.search.PreviewDialogs
import app.speech.ComposerState
import app.speech.EmptySlot
import app.tips.TipDialogSlots
import app.transitions.Transitions

class BannerDialogInvoker(@JvmField val viewModel: SpeechViewModel, @JvmField val kind: Int) : BinaryAction {

	override fun invoke(composerArg: Any?, flagsArg: Any?): Any {
		when (kind) {
			0 -> {
				val composer = composerArg as ComposerState
				val flags = flagsArg as Int
				// Bit 0 of flags is passed through, and the second argument is false only when the
				// two low bits equal 2. For example, flags 2 lets the composer skip, while flags 0
				// or 3 forces the body to run.
				if (composer.shouldExecute(flags and 1, (flags and 3) != 2)) {
					val speechViewModel: SpeechViewModel = this.viewModel
					PreviewDialogs.crossfade(speechViewModel.contentState.value as Boolean, null, "", TipDialogContent, composer, 27648)
					if (speechViewModel.isReady()) {
						composer.startReplaceGroup(439722078)

						// Throws when no owner is available, so this branch needs a lifecycle
						// owner from the enclosing composition.
						val ownerResolver = LifecycleOwnerLocal.getLifecycleOwner(composer) ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
						val extras = if (ownerResolver is HasDefaultViewModelProviderFactory) ownerResolver.defaultViewModelCreationExtras else CreationExtras.Empty
						val panelViewModel = PreviewDialogs.viewModel(SpeechViewModel::class, ownerResolver, extras, composer) as SpeechViewModel

						var tmpValue = composer.rememberedValue()

						// The toggle is created once with value false and target true, so its
						// current and target differ on first display; later compositions reuse the
						// stored instance.
						if (tmpValue === EmptySlot.Value) {
							val toggle = ToggleState(false)
							tmpValue = toggle
							toggle.target.setValue(true)
							composer.updateRememberedValue(tmpValue)
						}

						androidx.compose.animation.a_2.c(
							tmpValue as ToggleState,
							Transitions.enter(),
							Transitions.exit(),
							null,
							ComposableLambdas.rememberLambda(861077568, SpeechPanelContent(panelViewModel, 0), composer),
							composer,
							200112)
						composer.end(false)
					} else {
						// This key differs from the ready branch's key, so switching between the
						// panel and the fallback screen replaces the group instead of reusing its
						// slots.
						composer.startReplaceGroup(439804507)
						FallbackScreen.show(0, composer)
						composer.end(false)
					}
				} else {
					composer.skipToGroupEnd()
				}
				return Unit
			}

			else -> {
				val composer = composerArg as ComposerState
				val flags = flagsArg as Int
				if (composer.shouldExecute(flags and 1, (flags and 3) != 2)) {
					val speechViewModel: SpeechViewModel = this.viewModel

					val changedModel = composer.changedInstance(speechViewModel)
					var tmpValue = composer.rememberedValue()

					// The dismiss dispatcher is rebuilt on first composition and whenever a
					// different view model instance arrives. Otherwise the button keeps the same
					// remembered callback.
					if (changedModel || tmpValue === EmptySlot.Value) {
						val actionDispatcher = ActionDispatcher(0, speechViewModel, SpeechViewModel::class.java, "dismissExpressionsAndExtrasTipDialog", "dismissExpressionsAndExtrasTipDialog()V", 0, 12)
						composer.updateRememberedValue(actionDispatcher)
						tmpValue = actionDispatcher
					}

					val onDismiss = tmpValue as NullaryAction

					ButtonState.textButton(onDismiss, null, false, null, null, null, null, null, TipDialogSlots.dismissLabel, composer, 805306368, 510)
				} else {
					composer.skipToGroupEnd()
				}
				return Unit
			}
		}
	}
}
