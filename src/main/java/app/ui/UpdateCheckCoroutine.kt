/*
 * Copies one AdManager banner event stream into a MutableState while collection lasts. Kind 0
 * reads the main tab stream, kind 1 the unique one and any other kind the player one, each through
 * a StateUpdateCollector tagged 6, 7 or 8.
 */
package app.ui

import android.view.View
import androidx.compose.runtime.MutableState
import app.dispatch.StateUpdateCollector

class UpdateCheckCoroutine(
    private val viewModel: HomeViewModel,
    private val stateHolder: MutableState<View?>,
    private val kind: Int,
) {
    suspend fun run() {
        when (kind) {
            0 -> viewModel.adManager.mainTabBannerEvents.collect(StateUpdateCollector(stateHolder, 6))
            1 -> viewModel.adManager.uniqueBannerEvents.collect(StateUpdateCollector(stateHolder, 7))
            else -> viewModel.adManager.playerBannerEvents.collect(StateUpdateCollector(stateHolder, 8))
        }
    }
}
