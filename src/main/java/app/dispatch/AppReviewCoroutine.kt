package app.dispatch

import android.content.Context
import app.ui.support.findActivity
import kotlinx.coroutines.CoroutineScope

/**
 * kind:
 *  0 = shows every error of the view model as a toast
 *  otherwise = asks for an app review, then stores that the app was reviewed
 */
class AppReviewCoroutine(
    val viewModel: PlayerBottomSheetViewModel,
    val context: Context,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        when (kind) {
            // collect suspends until the errors flow ends or the scope is cancelled.
            0 -> viewModel.errors.collect(ToastHandler(context, 0))
            else -> {
                // The flag is written only after requestReview returns, so an exception leaves it
                // unset.
                viewModel.reviewManager.requestReview(findActivity(context))
                val editor = viewModel.preferences.sharedPreferences.edit()
                editor.putBoolean("appReviewed", true)
                // apply writes in the background and reports no failure.
                editor.apply()
            }
        }
    }
}
