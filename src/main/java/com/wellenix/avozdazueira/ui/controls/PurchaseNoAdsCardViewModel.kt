/*
 * Bridges billing LiveData into Compose state for a card offering ad removal. The init block
 * attaches three observers with observeForever, and onCleared detaches the same instances, because
 * no lifecycle owner would remove them otherwise. A reported disconnection triggers connect(),
 * prices are copied into offerPrice, and each purchase result is stored in error, with a null
 * result marking the purchase done.
 */
package com.wellenix.avozdazueira.ui.controls

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import b5.BillingRepository

internal class PurchaseNoAdsCardViewModel(
    private val billingManager: BillingRepository
) : ViewModel() {

    val isPurchased = mutableStateOf(false)
    /**
     * Reconnects whenever the repository reports a lost connection, so the card keeps trying to
     * reach billing while it is alive.
     */
    private val connectionObserver = Observer<Boolean> { isConnected ->
        if (!isConnected) billingManager.connect()
    }

    val offerPrice = mutableStateOf<String?>(null)
    val offerPriceObserver = Observer<String?> { price ->
        offerPrice.value = price
    }

    val error = mutableStateOf<PurchaseResultError?>(null)
    private val purchaseObserver = Observer<PurchaseResultError?> { error ->
        this.error.value = error
        if (error == null) isPurchased.value = true
    }

    init {
        with (billingManager) {
            isConnected().observeForever(connectionObserver)
            getOfferPrice().observeForever(offerPriceObserver)
            getPurchaseError().observeForever(purchaseObserver)
        }
    }

    /**
     * Removes the exact observer instances registered in init; passing new lambdas would leave the
     * originals attached.
     */
    override fun onCleared() {
        with (billingManager) {
            isConnected().removeObserver(connectionObserver)
            getOfferPrice().removeObserver(offerPriceObserver)
            getPurchaseError().removeObserver(purchaseObserver)
        }
    }

}
