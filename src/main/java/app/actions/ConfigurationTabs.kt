/*
 * Builds the settings sections for cache, a show/hide block, theme and app language, with each
 * composable getting AppPreferences through viewModel(), so all of them under one
 * ViewModelStoreOwner share one instance. ThemeHeader puts the dynamic-colour checkbox, the
 * three-way theme selector and the language button, in that order, inside one labelled dropdown.
 * Theme state is a nullable Boolean: true and false force dark or light, and null selects the
 * default option. The language button is enabled only on Android 13 and later, where it opens the
 * system's per-app language page.
 */
package app.actions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Android
import androidx.compose.material.icons.filled.Nightlight
import androidx.compose.material.icons.filled.WbSunny
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import app.analytics.Analytics
import app.preferences.AppPreferences
import app.ui.CheckboxRow
import app.ui.LabeledDropdown

import com.wellenix.avozdazueira.R

import java.util.Locale

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

import org.xmlpull.v1.XmlPullParser

@Composable
internal fun CacheTab() {
    val prefs = viewModel<AppPreferences>()
    LabeledDropdown(
        title = stringResource(R.string.configuration_tab_cache),
        modifier = Modifier.padding(top = 8.dp),
    ) {
        CacheContent(prefs)
    }
}

@Composable
internal fun ColumnScope.AnimatedToggleTab() {
    val prefs = viewModel<AppPreferences>()
    val showToggle = prefs.showToggle.value
    // When showToggle changes, the toggle content animates in or out instead of appearing or
    // vanishing at once.
    AnimatedVisibility(visible = showToggle) {
        ToggleContent(prefs)
    }
}

@Composable
internal fun DynamicColorsTab() {
    // Below API 31 (Android 12) this composable draws nothing, so the option never appears there.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val prefs = viewModel<AppPreferences>()
        CheckboxRow(
            stringResource(R.string.configuration_tab_app_theme_use_dynamic_colors),
            { prefs.toggleUseDynamicColors() },
            null,
            prefs.settings.useDynamicColors.value,
            prefs::setUseDynamicColors,
        )
    }
}

/** Reads the locales declared in `res/xml/locales_config.xml`. */
private fun buildSupportedLocales(context: Context): ImmutableList<Locale> {
    val locales = buildList {
        // use closes the parser even if reading throws.
        context.resources.getXml(R.xml.locales_config).use { xml ->
            while (xml.next() != XmlPullParser.END_DOCUMENT) {
                if (xml.eventType == XmlPullParser.START_TAG && xml.name == "locale") {
                    // Reads the first attribute whatever its name, so each locale element must
                    // list its language tag first; a tag such as es-ES becomes Locale("es", "ES").
                    add(Locale.forLanguageTag(xml.getAttributeValue(0)))
                }
            }
        }
    }
    return locales.toImmutableList()
}

/** Upper-cases the first character and leaves the rest unchanged. */
private fun String.capitalizeFirst(): String =
    replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() }

@Composable
internal fun LanguageTab() {
    val prefs = viewModel<AppPreferences>()
    val context = LocalContext.current
    // The file is parsed once and parsed again only when prefs changes, not on every
    // recomposition.
    val supportedLocales = remember(prefs) { buildSupportedLocales(context) }
    // locale_code resolves for the active resource configuration. If no declared locale has that
    // tag, the result is null and the title falls back to the default string.
    val currentLocale = supportedLocales.find {
        it.toLanguageTag() == stringResource(R.string.locale_code)
    }
    // Only language and country are kept, and the locale names itself: es-ES gives "español
    // (España)", then "Español (España)".
    val currentLanguage = currentLocale?.let { locale ->
        Locale(locale.language, locale.country)
            .getDisplayName(locale)
            .let { name ->
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
                    // Before API 24 every space-separated word is capitalised. A word that starts
                    // with a non-letter such as "(" stays unchanged.
                    name.split(" ")
                        .joinToString(" ", transform = { it.capitalizeFirst() })
                else name.capitalizeFirst()
            }
    }
    val title = currentLanguage ?: stringResource(R.string.configuration_tab_app_language_default)
    // API 33 (Android 13) is the first version with system per-app language settings. Below it the
    // button is disabled and the click does nothing.
    val usesSysLangMgr = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    val onClick: () -> Unit = remember(prefs) {
        {
            if (usesSysLangMgr) {
                Analytics.get().logEvent("open_app_languages_settings", null)
                // Opens the system language page for this package, after logging the analytics
                // event.
                context.startActivity(Intent("android.settings.APP_LOCALE_SETTINGS", Uri.parse("package:" + context.packageName)), null)
            }
        }
    }
    val border = if (usesSysLangMgr) {
        BorderStroke(1.dp, MaterialTheme.colorScheme.primary)
    } else {
        // A 38%-alpha onSurface border gives the disabled button its muted outline.
        BorderStroke(1.dp, MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f))
    }
    OutlinedButton(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        enabled = usesSysLangMgr,
        border = border,
    ) {
        LanguageButtonContent(title)
    }
}

@Composable
internal fun ThemeHeader() {
    LabeledDropdown(
        title = stringResource(R.string.configuration_tab_app_theme_and_language),
    ) {
        DynamicColorsTab()
        ThemeTab()
        LanguageTab()
    }
}

@Composable
internal fun RowScope.ThemeOption(
    text: String,
    icon: ImageVector,
    checked: Boolean,
    dispatcher: Boolean?,
    micro: (Boolean?) -> Unit,
) {
    // A selected option gets filled colours and no border. Unselected options get outlined colours
    // with a primary border.
    val colors = if (checked) ButtonDefaults.buttonColors() else ButtonDefaults.outlinedButtonColors()
    val border = if (checked) null else BorderStroke(1.dp, MaterialTheme.colorScheme.primary)
    // Clicking passes this option's fixed value, not the current setting, to micro. weight(1f)
    // gives every option in the row an equal share of the width.
    Button(
        onClick = { micro(dispatcher) },
        modifier = Modifier.weight(1f),
        colors = colors,
        border = border,
        contentPadding = PaddingValues(horizontal = 10.dp, vertical = 8.dp),
    ) {
        ThemeOptionContent(icon, text)
    }
}

@Composable
internal fun ThemeTab() {
    val prefs = viewModel<AppPreferences>()
    val settings = prefs.settings
    // For any value of useDarkTheme, exactly one option is checked: false checks Light, true
    // checks Dark, and null checks Default.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        ThemeOption(
            icon = Icons.Filled.WbSunny,
            text = stringResource(R.string.configuration_tab_app_theme_light),
            checked = settings.useDarkTheme.value == false,
            dispatcher = false,
            micro = prefs::setUseDarkTheme,
        )
        ThemeOption(
            icon = Icons.Filled.Nightlight,
            text = stringResource(R.string.configuration_tab_app_theme_dark),
            checked = settings.useDarkTheme.value == true,
            dispatcher = true,
            micro = prefs::setUseDarkTheme,
        )
        ThemeOption(
            icon = Icons.Filled.Android,
            text = stringResource(R.string.configuration_tab_app_theme_default),
            checked = settings.useDarkTheme.value == null,
            dispatcher = null,
            micro = prefs::setUseDarkTheme,
        )
    }
}
