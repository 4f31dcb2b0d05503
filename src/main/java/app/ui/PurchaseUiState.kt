package app.ui

/** The purchase card's state: billing connected, premium owned, and a failure message if any. */
data class PurchaseUiState(
    val isConnected: Boolean,
    val isPremium: Boolean,
    val purchaseFailureResId: Int?,
)
