package app.ui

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
    val StateProcessorEntryFlag: w0.d1_2 =
        w0.v_2.t(null).also { state ->
            viewModelScope.launch { UpdateCheckCoroutine(this@HomeViewModel, state, 2).run() }
        }

    val BooleanStateProcessorEntryFlag: w0.d1_2 =
        w0.v_2.t(null).also { state ->
            viewModelScope.launch { UpdateCheckCoroutine(this@HomeViewModel, state, 0).run() }
        }

    val MapStateProcessorEntryFlag: w0.d1_2 =
        w0.v_2.t(null).also { state ->
            viewModelScope.launch { UpdateCheckCoroutine(this@HomeViewModel, state, 1).run() }
        }
}
