/*
 * Counts app starts and, on qualifying ones, fetches a Play in-app review token for the UI to
 * show. onStart reads the session count and the current ReviewConfig, requests ReviewInfo in the
 * owner's lifecycle scope, publishes it through LiveData and bumps the count. Observers pass that
 * value to launchReview, which needs the manager stored by onStart and a MainActivity tracked by
 * the activity callbacks.
 */
package com.wellenix.avozdazueira.inAppReviewManager

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.wellenix.avozdazueira.MainActivity
import com.google.android.play.core.ktx.requestReview
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import config.ConfigRepository
import config.ReviewConfig
import inappreview.InAppReviewManager
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import p9.f_2
import p9.h_2
import preferences.AdPreferences

class InAppReviewManagerImpl(
    private val context: Context,
    private val sessionCounter: AdPreferences,
    private val reviewInfoSource: ConfigRepository,
) : InAppReviewManager {
    /**
     * Set only while a MainActivity exists; launchReview does nothing when it is null.
     */
    private var currentActivity: Activity? = null
    private var reviewManager: ReviewManager? = null
    /**
     * Holds defaults until the config LiveData first emits; onStart uses whatever value is current
     * then.
     */
    private var reviewState = ReviewConfig()

    private val reviewInfoLiveData = MutableLiveData<ReviewInfo>()

    /**
     * The forever observer is never removed, so the config keeps updating for this object's whole
     * life.
     */
    init {
        reviewInfoSource.getReviewConfig()
            .observeForever { state: ReviewConfig ->
                reviewState = state
            }
    }

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
        sessionCounter.getSessionCount()
        reviewState.apply {
            reviewState.toString()
        }
        sessionCounter.isReviewDone()
        // While a fetched ReviewInfo is pending, the start returns before the try, so the session
        // count is not incremented either.
        if (reviewInfoLiveData.value != null) return

        try {
            if (!sessionCounter.isReviewDone()) {
                // With firstSession 3 and interval 5, this prompts at sessions 3, 5, 10, 15. An
                // interval of 0 prompts only at firstSession.
                val shouldReview: Boolean =
                    (
                        sessionCounter.getSessionCount() ==
                            reviewState.firstSession
                    ) || (
                        (
                            sessionCounter.getSessionCount() >
                                reviewState.firstSession
                        ) && reviewState.interval > 0 && ((
                            sessionCounter.getSessionCount() %
                                reviewState.interval
                        ) == 0)
                    )
                if (shouldReview) {
                    // The fetch is cancelled if the owner is destroyed first; the count below is
                    // bumped without waiting for it.
                    owner.lifecycleScope.launch {
                        runCatching {
                            val appContext = context.applicationContext ?: context
                            val reviewManager = f_2(
                                h_2(appContext),
                            )
                            // requestReview suspends until the info arrives; observers of
                            // reviewInfoData then receive it.
                            reviewInfoLiveData.value = reviewManager.requestReview()
                            this@InAppReviewManagerImpl.reviewManager = reviewManager
                        }.onFailure {
                            // Failures are only recorded; a prompt is attempted again only at a
                            // later qualifying session.
                            FirebaseCrashlytics.getInstance().recordException(it)
                        }
                    }
                }
            }
        } finally {
            // Runs on every start past the pending check, even after the review is done; a start
            // that sees count 10 tests 10 and stores 11.
            sessionCounter.setSessionCount(sessionCounter.getSessionCount() + 1)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onPause() {
    }

    override fun onStop() {
    }

    override fun onDestroy() {
    }

    override fun clearReviewInfo() {
        reviewInfoLiveData.value = null
    }

    override fun reviewInfoData(): MutableLiveData<ReviewInfo> {
        return reviewInfoLiveData
    }

    override suspend fun launchReview(reviewInfo: ReviewInfo) {
        // Without a MainActivity or a manager from onStart the call is dropped and the pending
        // info stays set.
        val currentActivity = currentActivity ?: return
        val reviewManager = reviewManager ?: return

        runCatching {
            // Cleared before launching so the same info is not offered again, even if the flow
            // fails.
            reviewInfoLiveData.value = null
            val launchReviewFlow =
                reviewManager.launchReviewFlow(
                    currentActivity,
                    reviewInfo,
                )
            launchReviewFlow.await()
            // Marked done only after the flow completes, which stops all later prompts through
            // isReviewDone.
            sessionCounter.markReviewDone()
        }.onFailure {
            FirebaseCrashlytics.getInstance().recordException(it)
        }
    }

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?,
    ) {
        // Only MainActivity is tracked; other activities neither set nor clear the reference.
        if (activity !is MainActivity) return
        currentActivity = activity
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle,
    ) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity !is MainActivity) return
        currentActivity = null
    }
}
