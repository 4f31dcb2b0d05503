/*
 * Renders a search text field backed by SearchViewModel, plus a confirmation dialog and an input
 * dialog whose text is appended to or replaces the field's text. Dialog visibility lives in
 * saveable flags, so an open dialog survives configuration changes, and confirming the first
 * dialog opens the second. The field reads its text through the value lambda and sends every edit
 * out through onValueChange. A non-null key puts the field in error and is shown beneath it
 * instead of the echoed text.
 */
package app.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

val ToolbarHeight = 24.dp

@Composable
fun BackButton(onNavigate: () -> Unit) {
    // Clicking outside cannot dismiss it, but a back press or the OK button both call onNavigate,
    // so the caller handles either exit the same way.
    AlertDialog(
        onDismissRequest = onNavigate,
        confirmButton = {
            TextButton(onClick = onNavigate) {
                Text(stringResource(android.R.string.ok))
            }
        },
        text = ComposeScreensKt.BackButtonText,
        properties = DialogProperties(dismissOnClickOutside = false)
    )
}

@Composable
fun SearchBar(
    query: String?,
    showQuery: Boolean = true,
    showResults: Boolean = true,
    key: String? = null,
    resultsList: FocusRequester = remember { FocusRequester() },
    loading: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    showHint: Boolean = true,
    value: () -> String,
    onValueChange: (String) -> Unit
) {
    val viewModel: SearchViewModel = viewModel()
    val settings = viewModel.settings
    // Dialog and field callbacks read through this state, so they call the latest onValueChange
    // even when their lambda was created in an earlier composition.
    val currentOnValueChange by rememberUpdatedState(onValueChange)
    var languages by remember { mutableStateOf<ImmutableList<String>>(persistentListOf()) }
    // The picker is shown only while the list is non-empty, and both of its callbacks reset the
    // list to empty, which closes it.
    if (languages.isNotEmpty()) {
        SearchResults(
            results = languages,
            language = settings.language.value,
            onResultSelected = { languages = persistentListOf() },
            onModeSelected = {
                viewModel.setLanguage(it)
                languages = persistentListOf()
            }
        )
    }
    var showInputDialog by rememberSaveable { mutableStateOf(false) }
    var showConfirmDialog by rememberSaveable { mutableStateOf(false) }
    if (showConfirmDialog) {
        // Confirming closes this dialog and opens the input dialog in the same step.
        BackButton(onNavigate = {
            showConfirmDialog = false
            showInputDialog = true
        })
    }
    if (showInputDialog) {
        // Keying on the language discards the dialog's remembered state whenever the language
        // changes, so it starts fresh for the new language.
        androidx.compose.runtime.key(settings.language.value) {
            // With showQuery set, the returned text is appended: a value of "find " plus "cats"
            // gives "find cats". Otherwise the returned text replaces the field, and in both cases
            // the dialog closes afterwards.
            InputDialog(
                settings.language.value,
                { showInputDialog = false },
                { text ->
                    currentOnValueChange(if (showQuery) value() + text else text)
                    showInputDialog = false
                }
            )
        }
    }
    val uiState by viewModel.state.collectAsState()
    val interactionSource = remember { MutableInteractionSource() }
    val textColor = MaterialTheme.colorScheme.onSurface
    val colors = TextFieldDefaults.colors(
        unfocusedTextColor = textColor,
        errorLeadingIconColor = MaterialTheme.colorScheme.error,
        errorTrailingIconColor = MaterialTheme.colorScheme.error
    )
    // Merging keeps the ambient font settings and overrides only the color.
    val textStyle = LocalTextStyle.current.merge(TextStyle(color = textColor))
    Column {
        ComposeScreensKt.FieldContainer {
            OutlinedTextField(
                value = value(),
                onValueChange = { currentOnValueChange(it) },
                modifier = Modifier.fillMaxWidth().focusRequester(resultsList),
                textStyle = textStyle,
                label = if (query != null) {
                    { Text(query) }
                } else null,
                trailingIcon = if (showQuery) {
                    {
                        // Labels the button with the current language, and tapping it opens the
                        // input dialog.
                        TextButton(onClick = { showInputDialog = true }) {
                            Text(viewModel.settings.language.value)
                        }
                    }
                } else null,
                isError = key != null,
                colors = colors,
                interactionSource = interactionSource
            )
        }
        // Passing loading and key to remember rebuilds the derived state when either one changes.
        // The echoed value shows only when there is no error and nothing is loading, so key null
        // with loading true hides it.
        val showSupportingText by remember(loading, key) { derivedStateOf { key == null && !loading } }
        AnimatedVisibility(visible = showSupportingText) {
            Text(text = value(), maxLines = maxLines)
        }
        // Shows the key text as the error line. At most one of this line and the echoed value is
        // visible at a time.
        val showError by remember(key) { derivedStateOf { key != null } }
        AnimatedVisibility(visible = showError) {
            Text(text = key.orEmpty())
        }
    }
}
