/*
 * Keeps at most one ReviewInfo ready: init requests one and records any failure, and launchFlow
 * consumes it, shows the review over an activity, then requests the next. The field is volatile so
 * a value written by one coroutine's thread is seen by callers on another.
 */
package app.review

import android.app.Activity
import android.content.Context
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.tasks.await

/**
 * Google Play's in-app review: at start it fetches a ReviewInfo, and the player sheet launches the
 * review flow with it when the app asks for a review. A ReviewInfo is used once.
 */
class InAppReviewManager(private val context: Context) {
    /**
     * Built on first use, from the application context when there is one, otherwise from the given
     * context.
     */
    private val reviewManager: ReviewManager by lazy { ReviewManagerFactory.create(context.applicationContext ?: context) }

    /** The fetched ReviewInfo, or null while none is ready. */
    @Volatile
    var reviewInfo: ReviewInfo? = null
        private set

    /** Fetches a ReviewInfo; a failure is recorded and leaves none ready. */
    suspend fun init() {
        runCatching { reviewInfo = reviewManager.requestReviewFlow().await() }
            .onFailure { FirebaseCrashlytics.getInstance().recordException(it) }
    }

    /** Launches the review flow over the activity with the fetched ReviewInfo, then fetches another. */
    suspend fun launchFlow(context: Context) {
        // With no ReviewInfo ready, or a context that is not an Activity, it returns without
        // clearing anything, so the info stays available for a later call.
        val info = reviewInfo ?: return
        val activity = context as? Activity ?: return
        // Cleared before launching, so the same info is not offered again.
        reviewInfo = null
        runCatching { reviewManager.launchReviewFlow(activity, info).await() }
            .onFailure { FirebaseCrashlytics.getInstance().recordException(it) }
        // Runs whether the flow succeeded or failed, so a fresh ReviewInfo is requested either
        // way.
        init()
    }
}
