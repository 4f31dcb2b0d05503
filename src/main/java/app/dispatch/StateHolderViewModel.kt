package app.dispatch

import androidx.compose.runtime.mutableIntStateOf
import androidx.lifecycle.ViewModel
import app.startup2.ServiceProviders

/** ViewModel holding a single state that starts at 0; the initializer is not used. */
class StateHolderViewModel(initializer: ServiceProviders) : ViewModel() {
    /**
     * Held by the ViewModel, so the value survives configuration changes.
     */
    @JvmField
    val stateHolder = mutableIntStateOf(0)
}
