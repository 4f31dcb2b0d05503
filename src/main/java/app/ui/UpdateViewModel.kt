package app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads.AdManager
import s0.y5_2
import app.settings.SettingsStore
import t8.RemoteConfig

class UpdateViewModel(
    remoteConfig: RemoteConfig,
    val preferences: SettingsStore,
    val adManager: AdManager,
) : ViewModel() {
    /**
     * Starts hidden; the coroutine launched in init runs in viewModelScope and stops when the
     * ViewModel is cleared.
     */
    val updateDialogVisible: w0.d1_2 = w0.v_2.t(false)

    init {
        ci.a0_2.w(viewModelScope, null, null, y5_2(remoteConfig, this, null, 16), 3)
    }

    fun openStore(context: Context) {
        dc.a_2.a().a(null, "update_app_button_click")
        // Set before either launch attempt.
        adManager.leavingApp = true
        // Any Throwable from the market URI falls through to the web page.
        try {
            context.startActivity(
                Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.example.avozdazueira")),
            )
        } catch (e: Throwable) {
            // No store app handled the intent: fall back to the web page
            try {
                context.startActivity(
                    Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("https://play.google.com/store/apps/details?id=com.example.avozdazueira"),
                    ),
                )
            } catch (e1: Throwable) {
            }
        }
    }
}
