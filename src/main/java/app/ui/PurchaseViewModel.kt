package app.ui

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import billing.BillingManager
import com.android.billingclient.api.BillingFlowParams
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * ViewModel that bridges the existing BillingManager with Compose UI.
 * Exposes Compose state for the billing status and a flow of message resource ids.
 */
class PurchaseViewModel(val billingManager: BillingManager) : ViewModel() {

    val isConnected = mutableStateOf(false)
    val isPremium = mutableStateOf(false)
    /**
     * Stays null until purchaseUpdates emits a failure code.
     */
    val _purchaseFailure = mutableStateOf<Int?>(null)

    /**
     * Recomputed only when one of the three states it reads changes. Readers get all three values
     * in one consistent object.
     */
    val uiState = derivedStateOf {
        PurchaseUiState(
            isConnected = isConnected.value,
            isPremium = isPremium.value,
            purchaseFailureResId = _purchaseFailure.value
        )
    }

    // Non-stateful transient events keep a dedicated flow.
    val events = MutableSharedFlow<Int>(replay = 1, extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * Each collect runs until viewModelScope is cancelled, so every stream needs its own
     * coroutine. In one coroutine, the first collect would block the rest. The restore branch is
     * not launched here.
     */
    init {
        // Keep the billing state in sync for the lifetime of the view model.
        viewModelScope.launch { PurchaseStateCollector(this@PurchaseViewModel, 0).run() }
        viewModelScope.launch { PurchaseStateCollector(this@PurchaseViewModel, 1).run() }
        viewModelScope.launch { PurchaseStateCollector(this@PurchaseViewModel, 2).run() }
    }

    /** Starts the store's purchase flow for the "no_ads" product, once the store described it. */
    fun purchase(context: Context) {
        val details = billingManager.productDetails.value ?: return
        val product = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build()
        billingManager.billingClient.launchBillingFlow(
            context as Activity,
            BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(product)).build(),
        )
    }

    /** Restores purchases and reports the outcome through [events]. */
    fun restorePurchase() {
        viewModelScope.launch { PurchaseStateCollector(this@PurchaseViewModel, 3).run() }
    }
}
