/*
 * Composes the app's main screen as a Scaffold. Its top bar carries the title, the rate and
 * overflow actions and a scrollable tab row. Its bottom bar holds the banner, and its body shows
 * the update banner above the selected tab. Tab selection goes through StateHolderViewModel and
 * menu and rate actions through ToolbarMenuAction kinds. The player sheet is composed after the
 * Scaffold.
 */
package app.dispatch

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.PrimaryScrollableTabRow
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.ui.res.stringResource
import app.actions.ConfigurationTab
import app.analytics.Analytics
import app.compose.actions.ElsaLiaPage
import app.offlinetts.OfflineTab
import app.search.MainTab
import app.auth.TtsViewModel
import app.ui.AnimatedBanner
import app.ui.SemanticsRow
import app.ui.SnackbarController
import com.wellenix.avozdazueira.R

/** The tabs in their order: 0 Main, 1 Offline, 2 ElsaLia (saved audios), 3 Configuration. */
private val tabTitles = listOf(
    R.string.main_tab,
    R.string.offline_tab,
    R.string.saved_audios_tab,
    R.string.configuration_tab,
)

/** The overflow menu's items in their order, by the ToolbarMenuAction kind each one runs. */
private val menuItems = listOf(
    R.string.share_this_app to 0,
    R.string.follow_us_instagram to 1,
    R.string.like_us_on_facebook to 2,
    R.string.subscribe_to_youtube to 3,
    R.string.open_app_info to 5,
)

/**
 * The top bar's actions: rate the app (after a confirm dialog) and the overflow menu.
 */
@Composable
private fun AppBarActions() {
    val context = LocalContext.current
    // Both flags use plain remember, so an open menu or dialog closes after a configuration
    // change.
    val menuShown = remember { mutableStateOf(false) }
    val rateDialogShown = remember { mutableStateOf(false) }
    // Rating opens the confirm dialog first and logs the click.
    IconButton(onClick = {
        rateDialogShown.value = true
        Analytics.get().logEvent("toolbar_menu_rate_us_click", null)
    }) {
        Icon(Icons.Filled.Favorite, contentDescription = stringResource(R.string.rate_us))
    }
    // A second tap on the icon closes the menu again.
    IconButton(onClick = {
        menuShown.value = !menuShown.value
        Analytics.get().logEvent("toolbar_menu_more_click", null)
    }) {
        Icon(Icons.Filled.MoreVert, contentDescription = stringResource(R.string.more_options))
    }
    DropdownMenu(expanded = menuShown.value, onDismissRequest = { menuShown.value = false }) {
        // Kinds here are 0 to 3 and 5; kind 4 runs from the rate dialog's OK. Each item hands
        // ToolbarMenuAction the menu's state, and this handler does not close the menu itself.
        menuItems.forEach { (text, kind) ->
            DropdownMenuItem(
                text = { Text(stringResource(text)) },
                onClick = { ToolbarMenuAction(context, menuShown, kind).invoke() },
            )
        }
    }
    // The dialog leaves composition once the flag is cleared.
    if (rateDialogShown.value) {
        RateDialog(rateDialogShown)
    }
}

@Composable
private fun RateDialog(shown: MutableState<Boolean>) {
    val context = LocalContext.current
    // Outside taps and Cancel share this, so both hide the dialog and log the dismissal. OK does
    // neither here and passes the flag to kind 4 instead.
    val dismiss = {
        shown.value = false
        Analytics.get().logEvent("toolbar_menu_rate_us_dismissed", null)
    }
    AlertDialog(
        onDismissRequest = dismiss,
        title = { Text(stringResource(R.string.rate_us)) },
        text = { Text(stringResource(R.string.rate_app_text)) },
        confirmButton = {
            TextButton(onClick = { ToolbarMenuAction(context, shown, 4).invoke() }) {
                Text(stringResource(android.R.string.ok))
            }
        },
        dismissButton = {
            TextButton(onClick = dismiss) { Text(stringResource(android.R.string.cancel)) }
        },
    )
}

/**
 * The main screen: the top bar with the app's name and its actions, the tab row under it and the
 * selected tab's section, each section shown only while its tab is selected.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainScreen() {
    // The selected tab lives in StateHolderViewModel; TabSelectionAction kind 2i tests tab i and
    // kind 2i + 1 selects it, logging tab_change.
    val tabState: StateHolderViewModel = viewModel()
    // Reading intValue during composition recomposes this screen whenever the tab changes.
    val selectedTab = tabState.stateHolder.intValue
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    // Both are remembered, so one snackbar state and one controller survive recompositions; the
    // controller's scope is cancelled when MainScreen leaves composition.
    val snackbarController = remember { SnackbarController(snackbarHostState, scope) }
    Scaffold(
        snackbarHost = { SnackbarHost(snackbarHostState) },
        // The unique banner under the tabs, while ads are on (no purchase, no premium).
        bottomBar = { if (viewModel<TtsViewModel>().showBanner.value) SemanticsRow() },
        topBar = {
            Column {
                TopAppBar(title = { Text(stringResource(R.string.app_name)) }, actions = { AppBarActions() })
                PrimaryScrollableTabRow(selectedTabIndex = selectedTab, edgePadding = 0.dp) {
                    // For tab 3 the test is kind 6 and the click is kind 7. The test's result is
                    // cast to Boolean and throws if it is anything else.
                    tabTitles.forEachIndexed { index, title ->
                        Tab(
                            selected = TabSelectionAction(tabState, 2 * index).invoke() as Boolean,
                            onClick = { TabSelectionAction(tabState, 2 * index + 1).invoke() },
                            text = { Text(stringResource(title)) },
                        )
                    }
                }
            }
        },
    ) { paddingValues ->
        // A newer version: the update banner over the tabs (and the forced dialog when required).
        Column(Modifier.padding(paddingValues).fillMaxSize()) {
            AnimatedBanner()
            Box(Modifier.weight(1f).fillMaxSize()) {
                // Every tab gets its own AnimatedVisibility. Switching animates the old section
                // out and the new one in, and a hidden section's content leaves composition,
                // losing its remembered state.
                tabTitles.indices.forEach { index ->
                    androidx.compose.animation.AnimatedVisibility(visible = selectedTab == index) {
                        when (index) {
                            0 -> MainTab(snackbarController)
                            1 -> OfflineTab()
                            // The remembered counter lives inside the visibility block, so it
                            // starts again at 0 each time this tab is shown.
                            2 -> ElsaLiaPage(PaddingValues(), remember { mutableIntStateOf(0) })
                            3 -> ConfigurationTab()
                            else -> Box(Modifier.fillMaxSize())
                        }
                    }
                }
            }
        }
    }
    // Composed beside the Scaffold rather than inside a tab, so the sheet does not depend on which
    // tab is selected.
    PlayerSheet()
}
