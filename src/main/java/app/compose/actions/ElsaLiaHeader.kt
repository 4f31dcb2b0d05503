/*
 * Composes the saved-audio list's header and rows. ElsaLiaHeader binds a search field to
 * ElsaLiaViewModel and offers a sort menu of MediaStore fields. While items are selected, it also
 * shows a bar to clear, share or delete them. A delete is confirmed in a dialog and then handed to
 * the view model with a launcher for the system's request. SavedAudioRow renders one
 * SelectableMediaItem, and PlayingIndicator overlays a play icon.
 */
@file:OptIn(ExperimentalPermissionsApi::class)

package app.compose.actions

import android.app.Activity
import android.text.format.DateUtils
import android.text.format.Formatter
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Sort
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.content.SortOptionAction
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.wellenix.avozdazueira.R

/** The sort fields of the saved audios, as MediaStore orders them, with their labels. */
private val sortFields = listOf(
    "_display_name COLLATE UNICODE" to R.string.saved_audios_tab_sort_name,
    "title COLLATE UNICODE" to R.string.saved_audios_tab_sort_title,
    "date_added" to R.string.saved_audios_tab_sort_date,
    "_size" to R.string.saved_audios_tab_sort_size,
)

/** Search and sort over the list; with a selection, its count, share and delete. */
@Composable
internal fun ElsaLiaHeader(contentPadding: () -> PaddingValues, permission: PermissionState) {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so other
    // composables asking for ElsaLiaViewModel there share the same search, sort and selection.
    val viewModel: ElsaLiaViewModel = viewModel()
    // Plain remember keeps these flags across recompositions but not across configuration changes.
    val sortShown = remember { mutableStateOf(false) }
    val deleteShown = remember { mutableStateOf(false) }
    // The system asks before deleting (API 30+); the list follows once it has.
    val deleteLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
        // A cancelled or refused request leaves the list as it is.
        if (it.resultCode == Activity.RESULT_OK) viewModel.search(true)
    }
    Column(Modifier.padding(horizontal = 8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Every keystroke goes through setSearchTerm, and the field then shows whatever
            // searchTerm holds.
            OutlinedTextField(
                value = viewModel.searchTerm,
                onValueChange = viewModel::setSearchTerm,
                modifier = Modifier.weight(1f),
                label = { Text(stringResource(R.string.saved_audios_tab_search)) },
                singleLine = true,
            )
            // The Box anchors the dropdown to the sort button.
            Box {
                IconButton(onClick = { sortShown.value = true }) {
                    Icon(Icons.Filled.Sort, stringResource(R.string.saved_audios_tab_sort_by))
                }
                DropdownMenu(expanded = sortShown.value, onDismissRequest = { sortShown.value = false }) {
                    // SortOptionAction kind 1 applies the field on click, and kind 0 answers
                    // whether it is the current one. Only a result of true shows the check mark,
                    // so null or false leave the item unmarked.
                    sortFields.forEach { (field, label) ->
                        DropdownMenuItem(
                            text = { Text(stringResource(label)) },
                            onClick = { sortShown.value = false; SortOptionAction(viewModel, field, 1).invoke() },
                            trailingIcon = { if (SortOptionAction(viewModel, field, 0).invoke() == true) Icon(Icons.Filled.Check, null) },
                        )
                    }
                }
            }
        }
        // The selection bar and its Back handling exist only while at least one item is selected.
        if (viewModel.selectedCount != 0) {
            // The close button and Back both end the selection.
            BackHandler(onBack = viewModel::clearSelection)
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = viewModel::clearSelection) { Icon(Icons.Filled.Close, stringResource(R.string.close)) }
                // The selected count fills the string's format argument, e.g. 3.
                Text(stringResource(R.string.saved_audios_tab_selected, viewModel.selectedCount), Modifier.weight(1f))
                IconButton(onClick = viewModel::share) { Icon(Icons.Filled.Share, stringResource(R.string.share)) }
                // Delete only opens the confirmation; nothing is removed until OK.
                IconButton(onClick = { deleteShown.value = true }) { Icon(Icons.Filled.Delete, stringResource(R.string.delete)) }
            }
        }
    }
    // The dialog sits outside the Column, so it stays up even if the selection empties while it is
    // open.
    if (deleteShown.value) {
        AlertDialog(
            onDismissRequest = { deleteShown.value = false },
            title = { Text(stringResource(R.string.delete)) },
            text = { Text(stringResource(R.string.saved_audios_tab_delete_confirm, viewModel.selectedCount)) },
            confirmButton = {
                TextButton(onClick = { deleteShown.value = false; viewModel.deleteElsaLia(deleteLauncher) }) {
                    Text(stringResource(android.R.string.ok))
                }
            },
            dismissButton = { TextButton(onClick = { deleteShown.value = false }) { Text(stringResource(android.R.string.cancel)) } },
        )
    }
}

/** One saved audio: its name, length and size, marked while selected. */
@Composable
internal fun SavedAudioRow(audio: SelectableMediaItem) {
    val context = LocalContext.current
    val item = audio.mediaItem
    Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        // The check icon appears only on selected rows; unselected rows start directly with the
        // text.
        if (audio.selected) Icon(Icons.Filled.Check, stringResource(R.string.saved_audios_tab_selected_item))
        Column(Modifier.weight(1f)) {
            Text(item.displayName, style = MaterialTheme.typography.titleSmall)
            // The duration is in milliseconds, so 95000 becomes 95 seconds and shows as 01:35,
            // followed by the size in short form.
            Text(DateUtils.formatElapsedTime(item.duration / 1000L) + " · " + Formatter.formatShortFileSize(context, item.size))
        }
    }
}

/** Marks the audio the player holds. */
@Composable
internal fun PlayingIndicator(visible: Boolean) {
    // Composes nothing while visible is false.
    if (visible) {
        // Filling the parent and aligning CenterEnd puts the icon at the right edge, 24 dp in.
        Box(Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.CenterEnd) {
            Icon(Icons.Filled.PlayArrow, stringResource(R.string.saved_audios_tab_playing))
        }
    }
}
