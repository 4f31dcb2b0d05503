/*
 * Lets the user save, load, delete and reset named configurations through two dialogs opened from
 * a dropdown of buttons. The saved names come from a flow on the view model, collected as state,
 * and both dialogs read that same list. Which dialog is open is local remembered state, so it is
 * lost when this composable leaves the composition. Saving, loading and deleting each run in a
 * coroutine scope tied to this composable.
 */
package app.search

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.analytics.Analytics
import app.ui.LabeledDropdown
import app.viewmodel.SearchViewModel
import com.wellenix.avozdazueira.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The saved configurations: save the current parameters under a name, load or delete a saved one,
 * reset them all.
 */
@Composable
internal fun ConfigurationsSection(persistence: SearchViewModel, resetAllConfigurations: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The flow is built once per view model rather than on every recomposition, and the list is
    // empty until the flow first emits.
    val names = remember(persistence) { persistence.configurationNames() }.collectAsState(emptyList()).value
    val saveShown = remember { mutableStateOf(false) }
    val loadShown = remember { mutableStateOf(false) }
    LabeledDropdown(title = stringResource(R.string.main_tab_configurations)) {
        OutlinedButton(onClick = { saveShown.value = true }, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.main_tab_save_current_configurations))
        }
        OutlinedButton(onClick = { loadShown.value = true }, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.main_tab_load_saved_configurations))
        }
        // Resetting is left entirely to the caller's callback, with no confirmation here.
        OutlinedButton(onClick = resetAllConfigurations, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.main_tab_reset_all_configurations))
        }
    }
    if (saveShown.value) {
        // Remembered inside the if block, so the name and error start empty each time the dialog
        // opens.
        val name = remember { mutableStateOf("") }
        val error = remember { mutableStateOf<String?>(null) }
        AlertDialog(
            onDismissRequest = { saveShown.value = false },
            title = { Text(stringResource(R.string.main_tab_save_configurations_dialog_title)) },
            text = {
                Column {
                    // Any edit clears a save error. Until then that error outranks the duplicate
                    // warning, whose check trims, so a typed "a " matches a saved "a".
                    OutlinedTextField(name.value, { name.value = it; error.value = null }, singleLine = true)
                    // A name in use is announced while it is typed; saving it replaces that one.
                    val message = error.value
                        ?: if (name.value.trim() in names) stringResource(R.string.main_tab_configuration_already_exists_message) else null
                    if (message != null) Text(message, color = MaterialTheme.colorScheme.error)
                }
            },
            confirmButton = {
                TextButton(onClick = {
                    // A blank name does nothing; an invalid one shows why.
                    if (name.value.isNotBlank()) scope.launch(Dispatchers.Main) {
                        // Runs on the main dispatcher because it shows a Toast and writes Compose
                        // state; the dialog closes and the event is logged only after saving
                        // returns.
                        try {
                            persistence.saveConfiguration(name.value)
                            Toast.makeText(context, R.string.main_tab_configurations_saved_message, Toast.LENGTH_LONG).show()
                            saveShown.value = false
                            Analytics.get().logEvent("save_current_configurations_saved", null)
                        } catch (e: Throwable) {
                            // Any failure keeps the dialog open and shows the exception's message,
                            // or the generic error text when it has none.
                            error.value = e.message ?: context.getString(R.string.error)
                        }
                    }
                }) { Text(stringResource(android.R.string.ok)) }
            },
            dismissButton = { TextButton(onClick = { saveShown.value = false }) { Text(stringResource(android.R.string.cancel)) } },
        )
    }
    if (loadShown.value) {
        AlertDialog(
            onDismissRequest = { loadShown.value = false },
            title = { Text(stringResource(R.string.main_tab_load_saved_configurations)) },
            text = {
                Column {
                    if (names.isEmpty()) Text(stringResource(R.string.main_tab_saved_configurations_empty_text))
                    names.forEach { saved ->
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Tapping a name closes the dialog first, then loads in the
                            // composable's scope, so the load finishes after the dialog is gone.
                            Text(saved, Modifier.weight(1f).padding(vertical = 12.dp).clickable {
                                loadShown.value = false
                                scope.launch { persistence.loadConfiguration(saved) }
                            })
                            // Deleting leaves the dialog open, and the rows follow whatever list
                            // the names flow emits next.
                            IconButton(onClick = { scope.launch { persistence.deleteConfiguration(saved) } }) {
                                // The icon's description includes the configuration's name, so
                                // screen readers can tell each delete button apart.
                                Icon(Icons.Filled.Delete, stringResource(R.string.main_tab_delete_configuration_description, saved))
                            }
                        }
                    }
                }
            },
            confirmButton = { TextButton(onClick = { loadShown.value = false }) { Text(stringResource(android.R.string.cancel)) } },
        )
    }
}
