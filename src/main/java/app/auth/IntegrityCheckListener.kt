/*
 * Bridges a Play services Task to the continuation h_2. On completion, it resumes with the task's
 * exception, calls continuation.a(null) if the task was cancelled, or otherwise resumes with the
 * task's result.
 */
package app.auth

import app.analytics.Analytics
import ci.h_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.FirebaseCrashlytics

class IntegrityCheckListener(
    val continuation: h_2<Any?>
) : OnFailureListener, OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) {
        val exception = task.exception
        // The exception is checked before cancellation, so a task that has both resumes with the
        // failure.
        if (exception != null) {
            continuation.resumeWith(Result.failure(exception))
            return
        }
        if (task.isCanceled) {
            continuation.a(null)
            return
        }
        continuation.resumeWith(Result.success(task.result))
    }

    override fun onFailure(ex: Exception) {
        Analytics.getInstance().log(null, "integrity_check_failed")
        FirebaseCrashlytics.getInstance().recordException(ex)
        // The failure is logged to analytics and Crashlytics first; the continuation is resumed
        // only when continuation.w() returns true.
        if (continuation.w()) {
            continuation.resumeWith(Result.failure(ex))
        }
    }
}
