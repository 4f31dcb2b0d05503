/*
 * Tracks whether a newer build exists and opens the store listing. The init coroutine reruns the
 * version check at start and on each remote config emission while viewModelScope lives.
 * startUpdate logs a click, flags the ad manager, and then tries the market URI before the web
 * page.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads.AdManager
import app.analytics.Analytics
import app.remoteconfig.RemoteConfig
import app.settings.SettingsStore
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class UpdateViewModel(
    val remoteConfig: RemoteConfig,
    val preferences: SettingsStore,
    val adManager: AdManager,
) : ViewModel() {
    val isUpdateAvailable = mutableStateOf(false)

    init {
        viewModelScope.launch {
            // The versions are compared with this build's, 61075, now and after every remote change.
            remoteConfig.flow.onStart { emit(remoteConfig.adSettings) }.collect {
                val versions = remoteConfig.versions
                // For example, latest 61076 sets true and 61075 sets false; the value is
                // recomputed on each emission, so it can go back to false.
                isUpdateAvailable.value = versions.latest > 61075
                // upgradeRequired is only ever set to true here and never cleared; a minimum equal
                // to this build leaves it unchanged.
                if (versions.minimum > 61075) preferences.upgradeRequired.value = true
            }
        }
    }

    fun startUpdate(context: Context) {
        Analytics.get().logEvent("update_app_button_click", null)
        // This is set before either start attempt and stays true even when both fail.
        adManager.leavingApp = true
        try {
            context.startActivity(
                Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + context.packageName)),
            )
        } catch (e: Throwable) {
            // No store app handled the intent: fall back to the web page
            try {
                // A failure here is swallowed, so startUpdate does not throw from either start
                // attempt.
                context.startActivity(
                    Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName),
                    ),
                )
            } catch (e1: Throwable) {
            }
        }
    }
}
