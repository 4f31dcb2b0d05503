package app.ui

import com.wellenix.avozdazueira.R

/**
 * Coroutine bodies of [PurchaseViewModel]: indexes 0 to 2 keep the billing state in sync,
 * any other index restores purchases and reports the outcome as a message resource id.
 */
class PurchaseStateCollector(
    private val viewModel: PurchaseViewModel,
    private val stateIndex: Int
) {
    /**
     * Indexes 0 to 2 suspend in collect until the calling scope is cancelled. Any other index
     * restores once and returns after a single message.
     */
    suspend fun run() {
        when (stateIndex) {
            0 -> viewModel.billingManager.subscriptionSupported.collect { v -> viewModel.isConnected.value = v }
            1 -> viewModel.billingManager.purchaseUpdates.collect { code -> viewModel._purchaseFailure.value = code }
            2 -> viewModel.billingManager.noAdsPurchased.collect { purchased -> viewModel.isPremium.value = purchased }
            else -> {
                // When the restore fails, the message depends on connection: not connected if
                // billing is down, otherwise purchase not found.
                val restored = viewModel.billingManager.restorePurchases()
                if (restored)
                    // tryEmit never suspends here. The buffer drops the oldest id when full, so
                    // the call always succeeds.
                    viewModel.events.tryEmit(R.string.purchase_no_ads_using_premium_version)
                else if (!viewModel.isConnected.value)
                    viewModel.events.tryEmit(R.string.purchase_no_ads_not_connected)
                else viewModel.events.tryEmit(R.string.purchase_no_ads_purchase_not_found)
            }
        }
    }
}
