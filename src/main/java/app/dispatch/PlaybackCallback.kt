/*
 * Supplies two callbacks for the player sheet, both reading state from the shared
 * PlaybackViewModel.
 */
package app.dispatch

import android.text.format.DateUtils
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import androidx.media3.common.C
import app.analytics.Analytics

/**
 * kind selects the behavior: 0 handles sheet-state changes, and any other value formats the
 * duration.
 */
@OptIn(ExperimentalMaterial3Api::class)
class PlaybackCallback(
    private val viewModel: PlaybackViewModel,
    private val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any {
        when (this.kind) {
            0 -> {
                val sheetValue = p1 as SheetValue
                if (sheetValue == SheetValue.Hidden) {
                    viewModel.playerService.stop()
                    Analytics.get().run {
                        logEvent("player_bottom_sheet_hidden", null)
                    }
                }
                // Returns true for every sheet value; Hidden only adds a stop and an analytics
                // event.
                return true
            }
            else -> {
                val viewModel = viewModel
                // Adding 500 ms rounds to the nearest second: 1499 ms shows 00:01 and 1500 ms
                // shows 00:02. An unset duration shows 00:00, and so does a disconnected player's
                // 0.
                return if (
                    viewModel.getDuration() == C.TIME_UNSET
                ) "00:00" else DateUtils.formatElapsedTime(
                    (viewModel.getDuration() + 500) / 1_000
                )
            }
        }
    }
}
