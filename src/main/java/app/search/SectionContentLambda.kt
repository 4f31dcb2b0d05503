/*
 * Renders one of three sections of a screen, picked by sectionIndex. Each branch builds or reuses
 * a click callback bound to viewModel. It then hands that callback, an optional label and
 * modifier, and a content lambda to ComposeWidgets.ContrastText. Index 0 and index 1 get labelled
 * sections, and every other index gets a section with no label.
 */
package app.search

import androidx.compose.foundation.layout.c_2
import com.wellenix.avozdazueira.R
import app.auth.TtsViewModel
import app.auth.TtsViewModelAction
import e1.l_2
import i1.p_2
import qc.t1_2
import app.ui.ComposeWidgets

/**
 * Content of one of the main screen's AnimatedVisibility sections, chosen by [sectionIndex].
 */
class SectionContentLambda(
    @JvmField val viewModel: TtsViewModel,
    @JvmField val scrollState: c0.y_2,
    @JvmField val sectionIndex: Int,
) : (v.k_2, w0.o_2, Int) -> Unit {
    override fun invoke(
        sectionScope: v.k_2,
        composer: w0.o_2,
        composerChanges: Int,
    ) {
        // Only 0 and 1 have their own branches, so any other value, negative ones included, falls
        // to the else branch.
        when (sectionIndex) {
            0 -> {
                val label = t1_2.Q(R.string.main_tab_effects, composer)
                val modifier = c_2.l(p_2.a, 0.0f, 8.0f, 0.0f, 0.0f, 13)
                val changed = composer.h(viewModel)
                var rememberedClick = composer.K()
                // A new callback is built only when composer.h(viewModel) is true or composer.K()
                // returns the identical w0.k_2.a object. Otherwise the object from composer.K() is
                // reused, so ContrastText gets the same instance on each call.
                if (changed || rememberedClick === w0.k_2.a) {
                    rememberedClick = TtsViewModelAction(viewModel, 27)
                    composer.g0(rememberedClick)
                }
                // The body is a VoiceScreenContent built from scrollState and then viewModel,
                // passed through l_2.d with a fixed integer and the composer.
                ComposeWidgets.ContrastText(
                    modifier,
                    label,
                    rememberedClick as () -> Unit,
                    null,
                    l_2.d(100651845, VoiceScreenContent(scrollState, viewModel), composer),
                    composer,
                    24582,
                    8,
                )
            }
            1 -> {
                val label = t1_2.Q(R.string.main_tab_voice_and_language, composer)
                val modifier = c_2.l(p_2.a, 0.0f, 8.0f, 0.0f, 0.0f, 13)
                val changed = composer.h(viewModel)
                var rememberedClick = composer.K()
                if (changed || rememberedClick === w0.k_2.a) {
                    rememberedClick = ReviewFlowStepLambda(viewModel, 7)
                    composer.g0(rememberedClick)
                }
                // This branch has the same shape as index 0, but its content takes viewModel
                // first, and its click is a ReviewFlowStepLambda.
                ComposeWidgets.ContrastText(
                    modifier,
                    label,
                    rememberedClick as () -> Unit,
                    null,
                    l_2.d(-1871180103, VoiceScreenContent(viewModel, scrollState), composer),
                    composer,
                    24582,
                    8,
                )
            }
            else -> {
                val changed = composer.h(viewModel)
                var rememberedClick = composer.K()
                if (changed || rememberedClick === w0.k_2.a) {
                    rememberedClick = ReviewFlowStepLambda(viewModel, 17)
                    composer.g0(rememberedClick)
                }
                // Modifier and label are both null here, and the content is a ScreenPartLambda
                // over scrollState.
                ComposeWidgets.ContrastText(
                    null,
                    null,
                    rememberedClick as () -> Unit,
                    null,
                    l_2.d(201046885, ScreenPartLambda(scrollState, 2), composer),
                    composer,
                    24576,
                    11,
                )
            }
        }
    }
}
