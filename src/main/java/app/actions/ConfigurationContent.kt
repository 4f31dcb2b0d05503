/*
 * Builds the Configuration tab in Compose. ConfigurationTab stacks the theme header, the cache
 * section, the animated toggle section and the no-ads card in one scrolling column. The other
 * composables are smaller pieces: the cache size with its clear button, the privacy options
 * button, a theme option's content and the language button's label.
 */
package app.actions

import android.app.Activity
import android.text.format.Formatter
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.WorkspacePremium
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.preferences.AppPreferences
import app.ui.AnimatedPurchaseVisibility
import app.ui.LabeledDropdown
import app.ui.PurchaseViewModel
import com.google.android.ump.UserMessagingPlatform
import com.wellenix.avozdazueira.R

/** The Configuration tab: theme and language, the cache, and the privacy options when required. */
@Composable
fun ConfigurationTab() {
    // verticalScroll comes before padding, so the 8 dp padding sits inside the scrolled content
    // and scrolls with it.
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(8.dp)) {
        ThemeHeader()
        CacheTab()
        AnimatedToggleTab()
        // Removing the ads, under its header: once bought, the premium version's note; else the
        // purchase while it is offered, with the restore.
        OutlinedCard(Modifier.fillMaxWidth().padding(top = 8.dp)) {
            Column(Modifier.padding(12.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Icon(Icons.Filled.WorkspacePremium, null, Modifier.size(36.dp))
                    // The weight gives the title the row's remaining width, so a long title wraps
                    // there instead of pushing the icon out.
                    Text(stringResource(R.string.purchase_no_ads_premium_version), Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
                }
                // Reading isPremium during composition makes the note animate in or out when the
                // premium state changes.
                AnimatedVisibility(viewModel<PurchaseViewModel>().isPremium.value) {
                    Text(stringResource(R.string.purchase_no_ads_using_premium_version))
                }
                AnimatedPurchaseVisibility(showRestore = true)
            }
        }
    }
}

@Composable
internal fun CacheContent(prefs: AppPreferences) {
    // collectAsState recomposes this text whenever the reported size changes.
    val size = prefs.cacheSize.collectAsState().value
    // The byte count is shown in a short rounded form, for example 1500000 bytes as about 1.5 MB.
    Text(stringResource(R.string.configuration_tab_cache_size, Formatter.formatShortFileSize(LocalContext.current, size)))
    OutlinedButton(onClick = prefs::clearCache) {
        Text(stringResource(R.string.configuration_tab_cache_clear))
    }
}

@Composable
internal fun ToggleContent(prefs: AppPreferences) {
    // The cast throws ClassCastException if the composition's context is not an Activity, which
    // the privacy form needs.
    val activity = LocalContext.current as Activity
    LabeledDropdown(title = stringResource(R.string.configuration_tab_gdpr), modifier = Modifier.padding(top = 8.dp)) {
        // The form's completion listener is empty, so nothing here reacts once the form closes.
        OutlinedButton(onClick = { UserMessagingPlatform.showPrivacyOptionsForm(activity) {} }) {
            Text(stringResource(R.string.configuration_tab_gdpr_options))
        }
    }
}

/** A theme option's icon and label, as the filled icon-and-label button shows them. */
@Composable
internal fun RowScope.ThemeOptionContent(icon: ImageVector, text: String) =
    ButtonContent(rememberVectorPainter(icon), text, 0)(this)

@Composable
internal fun LanguageButtonContent(label: String) {
    // Joins the localized title, a colon and a space, then the label.
    Text(stringResource(R.string.configuration_tab_app_language) + ": " + label)
}
