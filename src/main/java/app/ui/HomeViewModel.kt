package app.ui

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads.AdManager
import kotlinx.coroutines.launch

class HomeViewModel(
    val adManager: AdManager,
) : ViewModel() {
    /**
     * Each state starts null and is filled by its own collector: kind 2 tertiary, 0 main tab, 1
     * secondary.
     */
    val StateProcessorEntryFlag: MutableState<View?> =
        mutableStateOf<View?>(null).also { state ->
            viewModelScope.launch { UpdateCheckCoroutine(this@HomeViewModel, state, 2).run() }
        }

    val BooleanStateProcessorEntryFlag: MutableState<View?> =
        mutableStateOf<View?>(null).also { state ->
            viewModelScope.launch { UpdateCheckCoroutine(this@HomeViewModel, state, 0).run() }
        }

    val MapStateProcessorEntryFlag: MutableState<View?> =
        mutableStateOf<View?>(null).also { state ->
            viewModelScope.launch { UpdateCheckCoroutine(this@HomeViewModel, state, 1).run() }
        }

    /** The banner of a host: kind 0 the main tab's, 1 the player sheet's, any other the unique one. */
    fun bannerView(kind: Int): View? = when (kind) {
        0 -> BooleanStateProcessorEntryFlag.value
        1 -> StateProcessorEntryFlag.value
        else -> MapStateProcessorEntryFlag.value
    }

    /**
     * Stores a host's width in dp, at which its banner loads; while the player banner's width is
     * unset, it follows the unique one's, 16 dp narrower.
     */
    fun setBannerWidth(kind: Int, width: Int) {
        when (kind) {
            0 -> adManager.mainTabBannerWidth = width
            1 -> adManager.playerBannerWidth = width
            else -> {
                adManager.uniqueBannerWidth = width
                if (adManager.playerBannerWidth == 0 && width > 16) adManager.playerBannerWidth = width - 16
            }
        }
    }
}
