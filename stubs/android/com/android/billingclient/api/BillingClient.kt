/*
 * Stand-in for Google Play Billing, whose client needs the Play Store app and is not rebuilt: the
 * members the app calls, on a store of its own ([BillingClient.store]). It answers unpaid: nothing
 * is owned and a purchase flow is cancelled, unless a test's own call puts a purchase in the store.
 */
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class BillingResult(val responseCode: Int, val debugMessage: String = "") {
    override fun toString() = "BillingResult(responseCode=$responseCode)"
}

/**
 * Here the fields are passed in directly and isAcknowledged can be set. The library's Purchase
 * instead reads them from its JSON and signature.
 */
class Purchase(
    val originalJson: String,
    val signature: String,
    val products: List<String>,
    val purchaseToken: String,
    val purchaseState: Int,
    var isAcknowledged: Boolean,
) {
    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }
}

class ProductDetails(val productId: String, val productType: String, val formattedPrice: String)

data class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)

class PendingPurchasesParams private constructor() {
    class Builder {
        fun enableOneTimeProducts() = this
        fun build() = PendingPurchasesParams()
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class QueryPurchasesParams private constructor(val productType: String) {
    class Builder {
        private var type = BillingClient.ProductType.INAPP
        fun setProductType(productType: String) = apply { type = productType }
        fun build() = QueryPurchasesParams(type)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class QueryProductDetailsParams private constructor(val productList: List<Product>) {
    class Product private constructor(val productId: String, val productType: String) {
        class Builder {
            private var id = ""
            private var type = BillingClient.ProductType.INAPP
            fun setProductId(productId: String) = apply { id = productId }
            fun setProductType(productType: String) = apply { type = productType }
            fun build() = Product(id, type)
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    class Builder {
        private var products: List<Product> = emptyList()
        fun setProductList(productList: List<Product>) = apply { products = productList }
        fun build(): QueryProductDetailsParams {
            require(products.isNotEmpty()) { "Product list must be set to a non empty list." }
            return QueryProductDetailsParams(products)
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class AcknowledgePurchaseParams private constructor(val purchaseToken: String) {
    class Builder {
        private var token: String? = null
        fun setPurchaseToken(purchaseToken: String) = apply { token = purchaseToken }
        fun build() = AcknowledgePurchaseParams(requireNotNull(token) { "Purchase token must be set" })
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams private constructor(val productDetailsParamsList: List<ProductDetailsParams>) {
    class ProductDetailsParams private constructor(val productDetails: ProductDetails) {
        class Builder {
            private var details: ProductDetails? = null
            fun setProductDetails(productDetails: ProductDetails) = apply { details = productDetails }
            fun build() = ProductDetailsParams(requireNotNull(details))
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    class Builder {
        private var list: List<ProductDetailsParams> = emptyList()
        fun setProductDetailsParamsList(productDetailsParamsList: List<ProductDetailsParams>) = apply { list = productDetailsParamsList }
        fun build() = BillingFlowParams(list.also { require(it.isNotEmpty()) { "Details of the products must be provided." } })
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>)
}

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(billingResult: BillingResult, productDetails: List<ProductDetails>)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}

class BillingClient private constructor(private val listener: PurchasesUpdatedListener) {
    /** The stand-in's store: its products and what the user owns, unpaid unless a test adds. */
    object Store {
        /**
         * A fixed catalog with one product and price, rather than one loaded from Google Play.
         */
        val products = mutableMapOf("no_ads" to ProductDetails("no_ads", ProductType.INAPP, "R$ 9,90"))
        val purchases: MutableList<Purchase> = java.util.Collections.synchronizedList(mutableListOf())

        /** What the next purchase flow gives: null cancels it, as a user who does not pay. */
        var nextPurchase: Purchase? = null
    }

    @Volatile
    var connectionState = ConnectionState.DISCONNECTED
        private set

    val isReady: Boolean get() = connectionState == ConnectionState.CONNECTED

    private fun post(block: () -> Unit) = Handler(Looper.getMainLooper()).post(block)

    /**
     * Always connects and reports OK on the next main-looper turn. In the library, the result
     * depends on the Play Store being available.
     */
    fun startConnection(listener: BillingClientStateListener) {
        connectionState = ConnectionState.CONNECTING
        post {
            connectionState = ConnectionState.CONNECTED
            listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))
        }
    }

    fun endConnection() {
        connectionState = ConnectionState.CLOSED
    }

    /**
     * The product type in params is ignored: every stored purchase is returned, whatever its type,
     * unlike the library, which queries by type.
     */
    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) = post {
        listener.onQueryPurchasesResponse(result(), synchronized(Store.purchases) { Store.purchases.toList() })
    }

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) = post {
        listener.onProductDetailsResponse(result(), params.productList.mapNotNull { Store.products[it.productId] })
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) = post {
        Store.purchases.find { it.purchaseToken == params.purchaseToken }?.isAcknowledged = true
        listener.onAcknowledgePurchaseResponse(result())
    }

    /**
     * No purchase screen is shown, and the activity and the product details are ignored. The flow
     * ends on the next main-looper turn with Store.nextPurchase, which is taken only once, or with
     * USER_CANCELED when it is null.
     */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (!isReady) return BillingResult(BillingResponseCode.SERVICE_DISCONNECTED)
        val purchase = Store.nextPurchase
        Store.nextPurchase = null
        post {
            if (purchase == null) {
                listener.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED), null)
            } else {
                Store.purchases += purchase
                listener.onPurchasesUpdated(BillingResult(BillingResponseCode.OK), listOf(purchase))
            }
        }
        return BillingResult(BillingResponseCode.OK)
    }

    private fun result() = BillingResult(if (isReady) BillingResponseCode.OK else BillingResponseCode.SERVICE_DISCONNECTED)

    /**
     * The context is kept but never used in this stub.
     */
    class Builder(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        private var pending: PendingPurchasesParams? = null

        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun enablePendingPurchases(params: PendingPurchasesParams) = apply { pending = params }
        fun build(): BillingClient {
            requireNotNull(listener) { "Please provide a valid listener for purchases updates." }
            requireNotNull(pending) { "Pending purchases for one-time products must be supported." }
            return BillingClient(listener!!)
        }
    }

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    object ConnectionState {
        const val DISCONNECTED = 0
        const val CONNECTING = 1
        const val CONNECTED = 2
        const val CLOSED = 3
    }

    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val ITEM_ALREADY_OWNED = 7
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context) = Builder(context)
    }
}
