/*
 * Picks the Material 3 colour scheme from two settings and wraps the content in it. A stored dark
 * choice wins, and with none stored the system's dark mode decides. Dynamic colours apply only
 * when that setting is on and the device runs API 31 or later. Otherwise the fixed scheme is used;
 * e.g. dynamic on, API 30 and dark give darkColorScheme.
 */
package app.ui

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import app.di.SettingsViewModel

/**
 * The app's theme, as the settings choose it: light, dark or the system's (no stored choice), in
 * the wallpaper's dynamic colours from API 31 while they are on.
 */
@Composable
fun AppDynamicTheme(settings: SettingsViewModel = viewModel(), content: @Composable () -> Unit) {
    val dark = settings.darkThemeState.value ?: isSystemInDarkTheme()
    // The version check also guards the dynamic scheme calls below, which exist only from API 31.
    val dynamic = settings.dynamicColorsState.value && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    val context = LocalContext.current
    val colorScheme = when {
        dynamic && dark -> dynamicDarkColorScheme(context)
        dynamic -> dynamicLightColorScheme(context)
        dark -> darkColorScheme()
        else -> lightColorScheme()
    }
    MaterialTheme(colorScheme = colorScheme, content = content)
}
