package app.dispatch

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.wellenix.avozdazueira.MainActivity
import com.wellenix.avozdazueira.R

/** The tabs in their order: 0 Main, 1 Offline, 2 ElsaLia (saved audios), 3 Configuration. */
private val tabTitles = listOf(
    R.string.main_tab,
    R.string.offline_tab,
    R.string.saved_audios_tab,
    R.string.configuration_tab,
)

/**
 * The main screen: the top bar with the app's name, the tab row under it and the selected tab's
 * section, each section shown only while its tab is selected.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainScreen() {
    var selectedTab by rememberSaveable { mutableIntStateOf(MainActivity.initialTabIndex) }
    Scaffold(
        topBar = {
            Column {
                TopAppBar(title = { Text(stringResource(R.string.app_name)) })
                PrimaryTabRow(selectedTabIndex = selectedTab) {
                    tabTitles.forEachIndexed { index, title ->
                        Tab(
                            selected = selectedTab == index,
                            onClick = { selectedTab = index },
                            text = { Text(stringResource(title)) },
                        )
                    }
                }
            }
        },
    ) { paddingValues ->
        Box(Modifier.padding(paddingValues).fillMaxSize()) {
            tabTitles.indices.forEach { index ->
                AnimatedVisibility(visible = selectedTab == index) {
                    Box(Modifier.fillMaxSize())
                }
            }
        }
    }
}
