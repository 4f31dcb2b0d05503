/*
 * Composes the offline speech screen: a scaffold with padding derived from insets, density and
 * banner height, then a progress banner and a launched effect. All of these read the same
 * OfflineTtsViewModel obtained through viewModel(). The banner appears only while isRefreshing is
 * true. The progress indicator is indeterminate whenever there is an error message or no progress
 * value.
 */
package app.offlinetts

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsetsHolder
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.lifecycle.viewmodel.compose.viewModel
import app.actions.DismissNoOp
import app.banner.PaddingLambda
import app.components.ShowBanner
import app.dispatch.ComposableSlotLambda
import app.dispatch.ScreenLambda
import app.dispatch.ScreenScaffold
import app.flow.CoroutineBlock
import app.progress.ProgressAction
import app.search.DispatchLambda
import app.ui.Padding
import fi.q0
import app.speech.a1_2

val LoadingLambda = composableLambdaInstance(
    -238219043,
    false,
    ComposableSlotLambda(19)
)

@Composable
fun ShowBannerIfNeeded() {
    val viewModel: OfflineTtsViewModel = viewModel()
    if (viewModel.isRefreshing.value) {
        // Remembered so the same dismiss handler is reused for as long as the banner stays shown.
        val onDismiss = remember { DismissNoOp(5) }
        ShowBanner(onDismiss, Padding(4), ProgressLambda)
    }
}

val ProgressLambda = composableLambdaInstance(
    2133950916,
    false,
    DispatchLambda(11)
)

@Composable
fun ShowOfflineTtsScreen(
    paddingValues: PaddingValues,
    bannerHeightState: a1_2,
) {
    val viewModel: OfflineTtsViewModel = viewModel()
    val density = LocalDensity.current
    val insets = WindowInsetsHolder.current().c
    // The padding lambda is rebuilt only when one of these four keys changes, so recompositions
    // with the same inputs reuse it.
    val paddingAction = remember(paddingValues, density, insets, bannerHeightState) {
        PaddingLambda(paddingValues, density, insets, bannerHeightState, 2)
    }
    ScreenScaffold(
        paddingAction,
        viewModel.scrollState,
        rememberComposableLambda(394730822, true, ScreenLambda(5, viewModel, bannerHeightState)),
        null,
        ContentLambda
    )
    ShowBannerIfNeeded()
    ShowVoiceDownloadEffect()
}

@Composable
fun ShowProgressIndicator() {
    val viewModel: OfflineTtsViewModel = viewModel()
    // An error message hides the value, so an error with progress 0.4 still shows the spinning
    // indicator.
    val progress = if (viewModel.errorMessage.value != null) null else viewModel.playbackProgress.value
    val modifier = Modifier
    if (progress == null) {
        CircularProgressIndicator(
            modifier = modifier,
            color = MaterialTheme.colorScheme.k
        )
    } else {
        // Remembered per value, so a new progress lambda is made each time the progress changes.
        val progressAction = remember(progress) { ProgressAction(progress, 11) }
        CircularProgressIndicator(
            progress = progressAction,
            modifier = modifier,
            color = MaterialTheme.colorScheme.k
        )
    }
}

@Composable
fun ShowVoiceDownloadEffect() {
    val viewModel: OfflineTtsViewModel = viewModel()
    val context = LocalContext.current
    val eventFlow = q0(viewModel.events)
    // The block is kept across recompositions for the same view model and context, and the effect
    // restarts whenever the value derived from events changes.
    val action = remember(viewModel, context) { CoroutineBlock(viewModel, context, null, 18) }
    LaunchedEffect(eventFlow, action)
}

val ContentLambda = composableLambdaInstance(
    830450932,
    false,
    ComposableSlotLambda(20)
)
