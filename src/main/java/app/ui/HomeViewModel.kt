package app.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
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

    /**
     * A frame for the main tab's banner, [width] dp wide: the banner loads at that width, and the
     * frame shows it once one arrives.
     */
    fun createBannerView(context: Context, width: Int): View {
        adManager.mainTabBannerWidth = width
        val frame = FrameLayout(context)
        viewModelScope.launch {
            snapshotFlow { BooleanStateProcessorEntryFlag.value }.collect { banner ->
                frame.removeAllViews()
                banner?.let { (it.parent as? ViewGroup)?.removeView(it); frame.addView(it) }
            }
        }
        return frame
    }
}
