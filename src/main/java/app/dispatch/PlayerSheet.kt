/*
 * Composes the audio player's bottom sheet and the review prompt tied to it. PlayerSheet opens and
 * closes the sheet from PlaybackViewModel's audio URI, and as the sheet starts hiding it may raise
 * the review request. PlayerSheetContent polls the playback position, toggles play and pause,
 * shares the file through FileProvider and saves it under a typed name. AppReviewDialogHost turns
 * showDialog into the review flow, or into a confirm dialog first. PlaybackCallback kinds gate
 * sheet moves and format the length.
 */
package app.dispatch

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.format.DateUtils
import android.webkit.MimeTypeMap
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import androidx.core.net.toFile
import androidx.lifecycle.viewmodel.compose.viewModel
import app.auth.TtsViewModel
import app.player.PlayerViewModel
import app.ui.ClearSemanticsSection
import app.ui.RewardedOfferDialog
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import app.analytics.Analytics
import com.wellenix.avozdazueira.R
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The player sheet: a modal bottom sheet that opens with new audio (play or pause, the position
 * and length, share, save under a name into Music/Zueira); hiding it stops playback.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PlayerSheet() {
    val viewModel = viewModel<PlaybackViewModel>()
    val sheetShown = remember { BooleanStateHolder() }
    // remember(viewModel) keeps one callback per view model. Kind 0 decides whether the sheet may
    // move to a requested value, and its result is cast to Boolean.
    val confirmValueChange = remember(viewModel) { PlaybackCallback(viewModel, 0) }
    val sheetState = rememberModalBottomSheetState(confirmValueChange = { confirmValueChange(it) as Boolean })
    // While the sheet moves to Hidden: the review dialog, once a review is asked for and its info
    // is ready.
    LaunchedEffect(sheetState.targetValue, sheetState.currentValue) {
        // True only while a hide is under way. When the sheet heads from Expanded to Hidden, the
        // target is Hidden and the current value is still Expanded; once it settles, both are
        // Hidden and the test fails.
        if (sheetState.targetValue == SheetValue.Hidden && sheetState.targetValue != sheetState.currentValue &&
            viewModel.inAppReviewManager.reviewInfo != null && viewModel.preferences.askForAppReview.value
        ) {
            viewModel.showDialog.value = true
            // Clearing the preference at once keeps later hides from asking again.
            viewModel.preferences.setAskForAppReview(false)
        }
    }
    // Keyed on whether there is audio: new audio opens the sheet again, none closes it.
    val hasUri = viewModel.audioUri.value != null
    // The effect restarts only when hasUri flips between true and false.
    LaunchedEffect(hasUri) { if (hasUri) sheetShown.value.value = true else sheetShown.close() }
    // Composed outside the sheet, so the review dialog can appear after the sheet is gone.
    AppReviewDialogHost(viewModel)
    val uri = viewModel.audioUri.value
    // Both must hold, and the local uri is then known to be non-null for the content.
    if (sheetShown.isEnabled() && uri != null) {
        ModalBottomSheet(onDismissRequest = sheetShown::close, sheetState = sheetState) { PlayerSheetContent(viewModel, uri) }
    }
}

@OptIn(ExperimentalPermissionsApi::class)
@Composable
private fun PlayerSheetContent(viewModel: PlaybackViewModel, uri: Uri) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val saveDialogShown = remember { mutableStateOf(false) }
    // A refused permission leaves the dialog closed; granting it opens the dialog straight away.
    val storagePermission = rememberPermissionState(Manifest.permission.WRITE_EXTERNAL_STORAGE) { granted ->
        if (granted) saveDialogShown.value = true
    }
    // A save deferred while a rewarded ad can grant premium: the offer.
    if (viewModel.adShown.value) {
        // With no reward details nothing is shown, even while adShown is set.
        viewModel.adManager.rewardDetails?.let { RewardedOfferDialog(it, viewModel::watchRewardedAd, viewModel::dismissRewardedDialog) }
    }
    // The player's banner above the controls, while ads are on (no purchase, no premium).
    if (viewModel<TtsViewModel>().showBanner.value) ClearSemanticsSection(Modifier.padding(bottom = 8.dp))
    // Restarts whenever playing changes. It reads the position once, so a pause shows where
    // playback stopped, and then refreshes it every 500 ms while playing stays true.
    LaunchedEffect(viewModel.playing.value) {
        viewModel.position.longValue = viewModel.getCurrentPosition()
        while (viewModel.playing.value) {
            delay(500)
            viewModel.position.longValue = viewModel.getCurrentPosition()
        }
    }
    Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        // The circular indicator runs around the control while the player plays or buffers.
        Box(contentAlignment = Alignment.Center) {
            // isRunning comes from PlayerViewModel, a separate view model from the sheet's
            // PlaybackViewModel.
            if (viewModel<PlayerViewModel>().isRunning.value) CircularProgressIndicator(Modifier.size(48.dp))
            // Whether to pause or play is decided at click time from isPlaying.
            IconButton(onClick = {
                val player = viewModel.playerService.getPlayer()
                if (viewModel.isPlaying()) player.pause() else player.play()
            }) {
                Icon(
                    if (viewModel.isPlaying()) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                    stringResource(R.string.player_bottom_sheet_play_or_pause_button_description),
                )
            }
        }
        // The length is unset (negative) until the player knows it.
        val duration = viewModel.getDuration().coerceAtLeast(0L)
        // At 30000 ms into a 120000 ms audio the bar shows 0.25; with no known length it stays at
        // 0 instead of dividing by zero.
        LinearProgressIndicator(
            progress = { if (duration > 0) viewModel.position.longValue.toFloat() / duration else 0f },
            modifier = Modifier.weight(1f),
        )
        // The position goes from ms to seconds, e.g. 75000 shows as 01:15, followed by the length
        // text from PlaybackCallback kind 2.
        Text(
            DateUtils.formatElapsedTime(viewModel.position.longValue / 1000) + " / " + PlaybackCallback(viewModel, 2)(null),
            modifier = Modifier.padding(horizontal = 8.dp),
        )
        // toFile needs a file URI and throws IllegalArgumentException otherwise. The authority
        // must match the FileProvider declared in the manifest, or getUriForFile throws. The MIME
        // type comes from the extension, e.g. mp3 gives audio/mpeg, and the read grant lets the
        // chosen app open the content URI.
        IconButton(onClick = {
            Analytics.get().logEvent("share_current_audio", null)
            val file = uri.toFile()
            val shared = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
            val intent = Intent(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_STREAM, shared)
                .setDataAndType(shared, MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)))
        }) {
            Icon(Icons.Filled.Share, stringResource(R.string.player_bottom_sheet_share_button_description))
        }
        TextButton(onClick = {
            // Below API 29 the file goes to shared storage only with the storage permission.
            if (Build.VERSION.SDK_INT >= 29 || storagePermission.status.isGranted) saveDialogShown.value = true
            else storagePermission.launchPermissionRequest()
        }) {
            Text(stringResource(R.string.player_bottom_sheet_save_audio))
        }
    }
    if (saveDialogShown.value) {
        // These states are remembered inside the if, so every opening starts with an empty name,
        // no error and saving off.
        val name = remember { mutableStateOf("") }
        // While saving the field is disabled; a failed save shows its error under the field and
        // keeps the dialog open.
        val saving = remember { mutableStateOf(false) }
        val error = remember { mutableStateOf<String?>(null) }
        AlertDialog(
            onDismissRequest = { saveDialogShown.value = false },
            title = { Text(stringResource(R.string.player_bottom_sheet_save_audio)) },
            text = {
                OutlinedTextField(
                    name.value, { name.value = it }, enabled = !saving.value, isError = error.value != null,
                    label = { Text(stringResource(R.string.player_bottom_sheet_file_name)) },
                    supportingText = error.value?.let { { Text(it) } },
                )
            },
            confirmButton = {
                // A blank name cannot be saved.
                TextButton(enabled = name.value.isNotBlank() && !saving.value, onClick = {
                    saving.value = true
                    error.value = null
                    scope.launch(Dispatchers.Main) {
                        // Only IOException is caught and shown; the dialog closes only after
                        // saveAudio returns.
                        try {
                            // Surrounding spaces are trimmed, so "  take one " is saved as "take
                            // one".
                            viewModel.saveAudio(name.value.trim())
                            saveDialogShown.value = false
                        } catch (e: IOException) {
                            // Falls back to the exception's toString when it has no message.
                            error.value = e.message ?: e.toString()
                        } finally {
                            // Runs on success and failure alike, re-enabling the field and the
                            // button.
                            saving.value = false
                        }
                    }
                }) { Text(stringResource(android.R.string.ok)) }
            },
            dismissButton = { TextButton(onClick = { saveDialogShown.value = false }) { Text(stringResource(android.R.string.cancel)) } },
        )
    }
}

/**
 * The review prompt after enough saves: straight to the store's review flow, or first a dialog
 * asking for it when the remote setting says so.
 */
@Composable
private fun AppReviewDialogHost(viewModel: PlaybackViewModel) {
    val context = LocalContext.current
    // Keyed on showDialog: when it turns true and no prior dialog is wanted, the review flow
    // starts without asking.
    LaunchedEffect(viewModel.showDialog.value) {
        if (viewModel.showDialog.value && !viewModel.showDialogBefore.value) viewModel.requestInAppReview(context)
    }
    // Otherwise the dialog asks first; OK requests the review, and dismissal goes through
    // dismissAppReviewDialog.
    if (viewModel.showDialog.value && viewModel.showDialogBefore.value) {
        AlertDialog(
            onDismissRequest = viewModel::dismissAppReviewDialog,
            title = { Text(stringResource(R.string.rate_us)) },
            text = { Text(stringResource(R.string.rate_app_text)) },
            confirmButton = { TextButton(onClick = { viewModel.requestInAppReview(context) }) { Text(stringResource(android.R.string.ok)) } },
            dismissButton = { TextButton(onClick = viewModel::dismissAppReviewDialog) { Text(stringResource(android.R.string.cancel)) } },
        )
    }
}
