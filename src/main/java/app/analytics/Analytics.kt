/*
 * Exposes one accessor that looks up Firebase Analytics from the application instance on every
 * call.
 */
package app.analytics

import com.google.firebase.analytics.FirebaseAnalytics
import com.wellenix.avozdazueira.ZueiraApplication

/** The app's Firebase Analytics instance, for logging events. */
object Analytics {
    @JvmStatic
    fun get(): FirebaseAnalytics = FirebaseAnalytics.getInstance(ZueiraApplication.instance)
}
