/*
 * Shows the app's Compose main screen inside the dynamic theme, after the splash screen and
 * edge-to-edge layout are installed. On create it hands itself to a singleton ad manager and
 * launches the start-up services. On destroy it clears that reference only if it still points
 * here. On API 30 it restarts itself instead of setting content when the content view can't be
 * found.
 */
package com.wellenix.avozdazueira

import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import app.startup2.initialize
import kotlinx.coroutines.launch
import app.dispatch.MainScreen
import app.ui.AppDynamicTheme
import com.google.firebase.crashlytics.FirebaseCrashlytics

class MainActivity: Hilt_MainActivity() {

    companion object {
        @JvmField
        val initialTabIndex: Int = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val organizacaoApi = Build.VERSION.SDK_INT

        // The splash screen is installed before super.onCreate, as the splash screen library
        // requires.
        installSplashScreen()

        enableEdgeToEdge()

        // Below API 30 the window resizes for the soft keyboard through the deprecated input mode.
        // From API 30 on this mode is not set.
        if (organizacaoApi < Build.VERSION_CODES.R) {
            @Suppress("DEPRECATION")
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

        super.onCreate(savedInstanceState)

        // The start-up services run in their order; the ad manager outlives this activity, and
        // onDestroy drops its reference.
        val module = (application as ZueiraApplication).let { (it.generatedComponent() as ZueiraApplication_HiltComponents.SingletonC).module }
        module.adManagerProvider.get().activity = this
        // Runs in lifecycleScope, so initialization is cancelled if the activity is destroyed
        // before it finishes.
        lifecycleScope.launch { module.serviceProviders.get().initialize() }

        // The hardware volume keys adjust media volume while this activity is shown.
        volumeControlStream = AudioManager.STREAM_MUSIC

        // On API 30 the content view may be missing; the activity is then recreated.
        if (organizacaoApi == Build.VERSION_CODES.R) {
            // Stays false when the lookup throws, so an exception also leads to a restart.
            var conteudoPresente = false
            try {
                conteudoPresente =
                    window.decorView.findViewById<View>(android.R.id.content) != null
            } catch (erro: Throwable) {
                FirebaseCrashlytics.getInstance().recordException(erro)
            }
            if (!conteudoPresente) {
                FirebaseCrashlytics.getInstance()
                    .recordException(Exception("Recreating activity due to missing content view"))
                // Finishing and then starting the same intent replaces this instance with a new
                // one. The return skips setContent for the instance being finished.
                finish()
                startActivity(intent)
                return
            }
        }

        setContent {
            AppDynamicTheme {
                MainScreen()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val module = (application as ZueiraApplication).let { (it.generatedComponent() as ZueiraApplication_HiltComponents.SingletonC).module }
        // The identity check keeps a newer activity's reference if that activity registered itself
        // before this one was destroyed.
        if (module.adManagerProvider.get().activity === this) module.adManagerProvider.get().activity = null
    }
}
