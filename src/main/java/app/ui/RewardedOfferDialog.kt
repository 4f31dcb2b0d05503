/*
 * Builds the premium-offer dialog from a rewarded ad's details. reward.amount is formatted as
 * hours and reward.duration as milliseconds into the message. Watching and cancelling call the
 * given callbacks, and dismissing outside also calls onDismiss.
 */
package app.ui

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ads.RewardedAdDetails
import com.wellenix.avozdazueira.R
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.milliseconds

/**
 * The premium offer: watching the rewarded video gives its hours of premium features. The text
 * names the hours and, when the ad says it, the video's length.
 */
@Composable
fun RewardedOfferDialog(reward: RewardedAdDetails, onWatch: () -> Unit, onDismiss: () -> Unit) {
    // A zero duration picks the text without a length; e.g. 30000 becomes a Duration of 30 seconds
    // inside the message.
    val video = if (reward.duration != 0) {
        stringResource(R.string.video_with_duration, reward.duration.milliseconds)
    } else {
        stringResource(R.string.video_without_duration)
    }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.premium_features_title)) },
        text = { Text(stringResource(R.string.premium_features_rewarded_message, reward.amount.hours, video)) },
        confirmButton = { TextButton(onClick = onWatch) { Text(stringResource(R.string.premium_features_watch)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) } },
    )
}
