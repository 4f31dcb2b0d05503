/*
 * Shows a list of saved audio items, a permission card above them and a line for empty search
 * results, all driven by one ElsaLiaViewModel that every composable here gets through viewModel(),
 * so within the same owner they share its state. ElsaLiaPage is the entry point: it refreshes the
 * search, picks a read permission by SDK level and hands list items to ElsaLiaTopBar, which builds
 * a Scaffold with a header and a LazyColumn. Each permission callback records that a request was
 * made and searches again when access is granted. That flag is what lets the cards tell a refused
 * request from one never asked. Leaving the page stops playback; a blocking spinner shows while
 * shareState is true, and delete events become toasts.
 */
@file:OptIn(ExperimentalPermissionsApi::class)

package app.compose.actions

import android.os.Build
import android.widget.Toast
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.components.AppCard
import app.ui.components.OverlayContainer
import app.util.OnResumeEffect
import app.util.openAppInfoScreen
import com.wellenix.avozdazueira.R
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberPermissionState
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

@Composable
internal fun ElsaLiaEffects() {
    val viewModel: ElsaLiaViewModel = viewModel()
    val context = LocalContext.current
    LaunchedEffect(viewModel.deleteEvents.asSharedFlow()) {
        // Runs while this composable stays in composition. An ErrorHolder is shown by the text of
        // its e, and any other message by its own toString(), so a plain string appears as is.
        viewModel.deleteEvents.collect { message ->
            Toast.makeText(context, ((message as? ErrorHolder)?.e ?: message).toString(), Toast.LENGTH_SHORT).show()
        }
    }
}

@Composable
internal fun LazyItemScope.StoragePermissionSection() {
    val viewModel: ElsaLiaViewModel = viewModel()
    val context = LocalContext.current
    val permissionRequested = rememberSaveable { mutableStateOf(false) }
    // The flag is saved across configuration changes, so after rotation a denial still counts as
    // coming after a request.
    val permissionState = rememberPermissionState("android.permission.WRITE_EXTERNAL_STORAGE") { granted ->
        permissionRequested.value = true
        if (granted) viewModel.search(true)
    }
    // Nothing is drawn once the permission is Granted.
    if (permissionState.status is PermissionStatus.Denied) {
        val shouldShowRationale = (permissionState.status as PermissionStatus.Denied).shouldShowRationale
        // Before the first request shouldShowRationale is also false, so permissionRequested keeps
        // a never-asked user on the grant button below instead of the app info route.
        if (!shouldShowRationale && permissionRequested.value) {
            // Permanently denied: the user has to grant it from the app info screen
            PermissionCard(
                Modifier.padding(top = 8.dp).animateItem(),
                "${stringResource(R.string.saved_audios_tab_file_access_permission_description)} ${stringResource(R.string.manually_grant_permission_text)}",
                stringResource(R.string.open_app_info),
                context::openAppInfoScreen,
            )
        } else {
            PermissionCard(
                Modifier.padding(top = 8.dp).animateItem(),
                stringResource(R.string.saved_audios_tab_file_access_permission_description),
                stringResource(R.string.grant_access),
                permissionState::launchPermissionRequest,
            )
        }
    }
}

@Composable
internal fun MaybeShowNotice() {
    val viewModel: ElsaLiaViewModel = viewModel()
    // shareState is read during composition, so the dialog comes and goes with its value. Back
    // press and outside taps are ignored, so only shareState turning false closes it.
    if (viewModel.shareState.value) {
        Dialog(
            onDismissRequest = {},
            properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
        ) {
            CircularProgressIndicator()
        }
    }
}

@Composable
internal fun ElsaLiaScaffold(
    modifier: Modifier,
    audio: SelectableMediaItem,
    playingAudioState: State<SelectableMediaItem?>,
    onClick: (SelectableMediaItem) -> Unit,
) {
    val viewModel: ElsaLiaViewModel = viewModel()
    val hapticFeedback = LocalHapticFeedback.current
    val scope = rememberCoroutineScope()
    // The click lambdas below can outlive one composition. Reading currentAudio.value makes them
    // act on the audio passed most recently, not the one they captured.
    val currentAudio = rememberUpdatedState(audio)
    Box(modifier) {
        AppCard(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .clip(MaterialTheme.shapes.medium)
                .combinedClickable(
                    onLongClick = {
                        hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                        scope.launch { viewModel.toggleSelected(currentAudio.value) }
                    },
                    onClick = { onClick(currentAudio.value) },
                ),
        ) {
            // Both the row and the playing check use the current audio, so they stay in step with
            // the clicks.
            SavedAudioRow(currentAudio.value)
        }
        OverlayContainer {
            // Compares the playing item with this row's item by equality. When nothing is playing
            // the state holds null and no indicator shows.
            PlayingIndicator(visible = playingAudioState.value == currentAudio.value)
        }
    }
}

@Composable
internal fun LazyItemScope.OptionalReadPermissionCard(permission: PermissionState, showMessage: Boolean) {
    val viewModel: ElsaLiaViewModel = viewModel()
    val context = LocalContext.current
    val message = stringResource(R.string.saved_audios_tab_optional_read_permission_description)
    // "Don't show again" hides the card and tells where the access can still be given.
    val dontShowAgain = {
        viewModel.dontShowOptionalPermissionMessage()
        val where = context.getString(R.string.saved_audios_tab_show_all_files)
        Toast.makeText(context, context.getString(R.string.saved_audios_tab_optional_read_permission_do_not_show_message, where), Toast.LENGTH_LONG).show()
    }
    // A Granted status draws no card. Only Denied adds one, always with a "don't show again"
    // button.
    when (permission.status) {
        PermissionStatus.Granted -> {}
        is PermissionStatus.Denied -> {
            val shouldShowRationale = (permission.status as PermissionStatus.Denied).shouldShowRationale
            // showMessage is the page's permissionRequested flag. It plays the same role as in
            // StoragePermissionSection, choosing the app info route only after a request has been
            // made.
            if (!shouldShowRationale && showMessage) {
                PermissionCard(
                    text = "$message\n${stringResource(R.string.manually_grant_permission_text)}",
                    secondaryText = stringResource(R.string.open_app_info),
                    primaryAction = context::openAppInfoScreen,
                    secondaryText2 = stringResource(R.string.dont_show_again),
                    modifier = Modifier.padding(top = 8.dp).animateItem(),
                    tertiaryAction = dontShowAgain,
                )
            } else {
                PermissionCard(
                    text = message,
                    secondaryText = stringResource(R.string.grant_access),
                    primaryAction = permission::launchPermissionRequest,
                    secondaryText2 = stringResource(R.string.dont_show_again),
                    modifier = Modifier.padding(top = 8.dp).animateItem(),
                    tertiaryAction = dontShowAgain,
                )
            }
        }
    }
}

@Composable
internal fun PermissionCard(
    modifier: Modifier,
    text: String,
    secondaryText: String,
    primaryAction: () -> Unit,
    secondaryText2: String? = null,
    tertiaryAction: () -> Unit = {},
) {
    // The horizontal padding comes first, so any padding in the caller's modifier is added inside
    // it.
    AppCard(modifier = Modifier.padding(horizontal = 8.dp).then(modifier)) {
        Column(Modifier.padding(16.dp)) {
            Text(text)
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                // The extra button appears only when secondaryText2 is given. It sits left of the
                // primary button in the right-aligned row.
                if (secondaryText2 != null) {
                    TextButton(onClick = tertiaryAction) { Text(secondaryText2) }
                }
                TextButton(onClick = primaryAction) { Text(secondaryText) }
            }
        }
    }
}

@Composable
internal fun ShowElsaLiaScreen() {
    val viewModel: ElsaLiaViewModel = viewModel()
    // OnResumeEffect is handed search(true), which sets how often the list is searched again.
    OnResumeEffect { viewModel.search(true) }
}

@Composable
fun ElsaLiaPage(paddingValues: PaddingValues, bannerHeightState: MutableIntState) {
    val viewModel: ElsaLiaViewModel = viewModel()
    ShowElsaLiaScreen()
    // derivedStateOf hands each row the same State object. Rows read playingAudio through it
    // rather than this page reading it directly.
    val playingAudioState = remember { derivedStateOf { viewModel.playingAudio } }
    val permissionRequested = rememberSaveable { mutableStateOf(false) }
    val sdk = Build.VERSION.SDK_INT
    // API 33 and above asks for READ_MEDIA_AUDIO, 30 to 32 for READ_EXTERNAL_STORAGE, and lower
    // levels for WRITE_EXTERNAL_STORAGE. On API 31, for example, the name is
    // READ_EXTERNAL_STORAGE.
    val permissionName = if (sdk >= 33) "android.permission.READ_MEDIA_AUDIO" else if (sdk >= 30) "android.permission.READ_EXTERNAL_STORAGE" else "android.permission.WRITE_EXTERNAL_STORAGE"
    val permission = rememberPermissionState(permissionName) { granted ->
        permissionRequested.value = true
        if (granted) viewModel.search(true)
    }
    val density = LocalDensity.current
    val navigationBars = WindowInsets.navigationBars
    // Given as a lambda so the banner height is read when ElsaLiaTopBar composes, not when
    // this page does.
    ElsaLiaTopBar(
        {
            // Keeps the list clear of the banner and the navigation bar
            with(density) {
                // Worked example at density 2.5: a 0dp outer bottom padding, a 150px banner (60dp)
                // and a 48px navigation bar (19.2dp) give a bottom padding of 79.2dp. The top
                // takes the outer top padding unchanged.
                PaddingValues(
                    top = paddingValues.calculateTopPadding(),
                    bottom = paddingValues.calculateBottomPadding() + bannerHeightState.intValue.toDp() +
                        navigationBars.getBottom(density).toDp(),
                )
            }
        },
        permission,
        content = {
            // The optional card shows until "Don't show again".
            if (viewModel.preferences.showOptionalPermissionMessage.value) {
                // Passing permissionRequested means the app info variant appears only after this
                // page's own request has come back.
                item { OptionalReadPermissionCard(permission, permissionRequested.value) }
            }
            items(viewModel.audios) { audio ->
                ElsaLiaScaffold(Modifier.animateItem(), audio, playingAudioState, viewModel::onAudioClick)
            }
            if (viewModel.audios.isEmpty() && viewModel.searchTerm.isNotBlank()) item { EmptyResultsText() }
        },
    )
    // The Unit key runs this effect once, so playback is stopped only when the page leaves
    // composition.
    DisposableEffect(Unit) {
        onDispose { viewModel.stopPlayback() }
    }
    // Both helpers use the same view model, so the spinner and the toasts follow this page's
    // state.
    MaybeShowNotice()
    ElsaLiaEffects()
}

@Composable
internal fun ElsaLiaTopBar(
    contentPadding: () -> PaddingValues,
    permission: PermissionState,
    bottomBar: @Composable () -> Unit = {},
    content: LazyListScope.() -> Unit,
) {
    val viewModel: ElsaLiaViewModel = viewModel()
    // With zero contentWindowInsets the Scaffold adds no insets of its own; the bottom clearance
    // comes only from contentPadding(), which is invoked inside the Scaffold content. The list
    // keeps its scroll position in viewModel.listState.
    Scaffold(
        topBar = { ElsaLiaHeader(contentPadding, permission) },
        bottomBar = bottomBar,
        containerColor = Color.Transparent,
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier.padding(innerPadding),
            state = viewModel.listState,
            contentPadding = contentPadding(),
            content = content,
        )
    }
}

@Composable
internal fun LazyItemScope.EmptyResultsText() {
    val viewModel: ElsaLiaViewModel = viewModel()
    // The term is trimmed and set in italics. A search of " cat " ends the text as "cat." with
    // "cat" italic, after the nothing-found string and a space.
    val text = buildAnnotatedString {
        append(stringResource(R.string.saved_audios_tab_nothing_found_matching))
        append(" ")
        withStyle(SpanStyle(fontStyle = FontStyle.Italic)) {
            append(viewModel.searchTerm.trim())
        }
        append(".")
    }
    // A long search term wraps onto up to 10 lines and is then cut off with an ellipsis.
    Text(
        text = text,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        modifier = Modifier.padding(horizontal = 8.dp).padding(top = 8.dp).animateItem(),
        overflow = TextOverflow.Ellipsis,
        maxLines = 10,
    )
}
