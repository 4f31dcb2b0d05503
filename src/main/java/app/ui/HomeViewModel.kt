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
}
