/*
 * Tracks whether the one-time "no_ads" in-app product is owned through Google Play Billing, and
 * publishes the answer as a stored preference and flow emissions. observeNoAdsState emits the
 * stored flag and then reconnects the client on each resume. A finished setup fetches the product
 * details and the owned purchases. Every successful purchase list, whether from an update, a query
 * or restorePurchases, ends in processPurchases. That method acknowledges new purchases and
 * validates acknowledged ones; the acknowledgement callback re-queries, so a fresh purchase is
 * counted on the second pass.
 */
package billing

import android.content.Context
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import androidx.core.content.edit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.settings.SettingsStore
import java.io.IOException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import java.util.Objects

/**
 * Implements all five listener interfaces so that each client call can pass this manager as its
 * callback.
 */
class BillingManager(
    context: Context,
    val lifecycleOwner: LifecycleOwner,
    val store: SettingsStore,
) : PurchasesUpdatedListener, BillingClientStateListener, PurchasesResponseListener,
    ProductDetailsResponseListener, AcknowledgePurchaseResponseListener {

    val billingClient: BillingClient
    /**
     * Reused by every purchase query here; it asks only for INAPP products, so subscriptions never
     * reach processPurchases.
     */
    val purchaseQuery: QueryPurchasesParams

    init {
        // Builds the billing client with this manager as the purchases listener
        billingClient = BillingClient.newBuilder(context)
            .setListener(this)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
        purchaseQuery = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
    }

    /**
     * With no replay and a buffer of two that drops the oldest value, tryEmit never fails, but a
     * collector that subscribes after an emission never sees it.
     */
    val subscriptionSupported = MutableSharedFlow<Boolean>(0, 2, BufferOverflow.DROP_OLDEST)
    val purchaseUpdates = MutableSharedFlow<Int>(0, 2, BufferOverflow.DROP_OLDEST)
    val noAdsPurchased = MutableSharedFlow<Boolean>(0, 2, BufferOverflow.DROP_OLDEST)

    /** The "no_ads" product as the store last described it, for its price and its purchase. */
    val productDetails = MutableStateFlow<ProductDetails?>(null)

    fun observeNoAdsState() {
        // Emits the stored state first, then connects whenever the owner is resumed
        val value = store.purchasedNoAds.value
        // Reaches only collectors already subscribed, because the flow replays nothing.
        noAdsPurchased.tryEmit(value)
        lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // The block runs again each time the owner reaches RESUMED, so startConnection is
            // called on every resume, including when the client is already connected.
            lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                billingClient.startConnection(this@BillingManager)
            }
        }
    }

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        billingResult.toString()
        // 0 = OK
        if (billingResult.responseCode == 0) {
            // Re-querying lets processPurchases see the purchase as acknowledged, so it is
            // validated and counted.
            billingClient.queryPurchasesAsync(purchaseQuery, this)
        }
    }

    override fun onBillingServiceDisconnected() {
        // Nothing here reconnects; the next resume in observeNoAdsState starts a new connection.
        subscriptionSupported.tryEmit(false)
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        billingResult.toString()
        purchases.toString()
        if (billingResult.responseCode == 0) {
            // A null list becomes empty, and processPurchases then writes false. The flag follows
            // only the purchases in this callback's list.
            processPurchases(purchases.orEmpty())
        }
    }

    override fun onProductDetailsResponse(billingResult: BillingResult, productDetails: List<ProductDetails>) {
        if (billingResult.responseCode == 0) {
            // Becomes null if the response lacks "no_ads"; a failed response keeps the previous
            // value.
            this.productDetails.value = productDetails.firstOrNull { it.productId == "no_ads" }
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        billingResult.toString()
        if (billingResult.responseCode == 0) {
            // 2 = connected
            val isSupported = billingClient.connectionState == 2
            subscriptionSupported.tryEmit(isSupported)

            val productList = listOf(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("no_ads")
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            )
            if (productList.isEmpty()) {
                throw IllegalArgumentException("Product list cannot be empty.")
            }
            val productTypes = HashSet<String>()
            for (product in productList) {
                productTypes.add("inapp")
            }
            if (productTypes.size > 1) {
                throw IllegalArgumentException("All products should be of the same product type.")
            }
            // The details query and the purchases query below run at the same time, and their
            // callbacks may arrive in either order.
            billingClient.queryProductDetailsAsync(
                QueryProductDetailsParams.newBuilder().setProductList(productList).build(), this
            )

            billingClient.queryPurchasesAsync(purchaseQuery, this)
        }
    }

    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>) {
        billingResult.toString()
        Objects.toString(purchases)
        when (billingResult.responseCode) {
            0 -> {
                processPurchases(purchases)
            }
            // 7 = item already owned
            7 -> {
                // Re-issues the same query, and each further code 7 repeats the request again.
                billingClient.queryPurchasesAsync(purchaseQuery, this)
            }
        }
    }

    /**
     * Returns true only if some purchase is PURCHASED, already acknowledged, has a valid signature
     * and lists "no_ads", and writes and emits the same answer. For example, one new
     * unacknowledged "no_ads" purchase triggers an acknowledgement and yields false. The re-query
     * after the acknowledgement then yields true.
     */
    fun processPurchases(purchases: List<Purchase>): Boolean {
        val noAdsPurchases = mutableListOf<Purchase>()
        purchases.forEachIndexed { index, purchase ->
            val purchaseState = purchase.purchaseState
            val originalJson = purchase.originalJson
            val signature = purchase.signature
            if (purchaseState == Purchase.PurchaseState.PURCHASED) {
                if (purchase.isAcknowledged) {
                    // Keys carry the list index, so several purchases in one call do not overwrite
                    // each other; a later call overwrites the same indices.
                    FirebaseCrashlytics.getInstance()
                        .setCustomKey("purchase_json_$index", originalJson)

                    // Exceptions thrown while building the key propagate out of this method to the
                    // billing callback that called it.
                    val validated = verifyValidSignature(originalJson, signature)
                    purchase.toString()
                    FirebaseCrashlytics.getInstance()
                        .setCustomKey("purchase_validated_$index", validated.toString())

                    if (validated) {
                        noAdsPurchases.add(purchase)
                    } else {
                        FirebaseCrashlytics.getInstance()
                            .setCustomKey("purchase_signature_$index", signature)
                    }
                } else {
                    // An acknowledgement completes in onAcknowledgePurchaseResponse, which queries
                    // again rather than counting this purchase now.
                    val purchaseToken = purchase.purchaseToken
                    if (purchaseToken == null) {
                        throw IllegalArgumentException("Purchase token must be set")
                    }
                    val acknowledgeParams =
                        AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()
                    billingClient.acknowledgePurchase(acknowledgeParams, this)
                }
            } else {
                // Pending and other non-purchased states add nothing, so on their own they leave
                // the flag false.
                purchaseState == Purchase.PurchaseState.PENDING
            }
        }
        // Only validated purchases were collected, so a signed purchase of some other product
        // still leaves the flag false.
        val noAdsPurchase = noAdsPurchases.firstOrNull {
            it.products.contains("no_ads")
        }
        if (noAdsPurchase != null) {
            noAdsPurchase.toString()
            // The androidx edit extension applies the change asynchronously by default, and it
            // runs before the emission below.
            store.prefs.edit { putBoolean("purchasedNoAds", true) }
            noAdsPurchased.tryEmit(true)
            return true
        } else {
            store.prefs.edit { putBoolean("purchasedNoAds", false) }
            noAdsPurchased.tryEmit(false)
            return false
        }
    }

    /**
     * Checks an RSA signature with SHA1 over the UTF-8 bytes of the purchase JSON. It returns
     * false for empty input, a signature that is not valid Base64, an unusable key or a failed
     * verification. It throws when the algorithm is missing or the key spec is rejected.
     */
    private fun verifyValidSignature(signedData: String, signature: String): Boolean {
        if (TextUtils.isEmpty(signedData)
            || TextUtils.isEmpty("YOUR_BASE64_ENCODED_PUBLIC_KEY")
            || TextUtils.isEmpty(signature)
        ) {
            return false
        }
        val key: PublicKey = try {
            val decodedKey = Base64.decode("YOUR_BASE64_ENCODED_PUBLIC_KEY", Base64.DEFAULT)
            KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(decodedKey))
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        } catch (e: InvalidKeySpecException) {
            // Kotlin has no checked exceptions, so this IOException leaves the callback unchecked.
            throw IOException("Invalid key specification: $e")
        }
        val signatureBytes = try {
            Base64.decode(signature, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            // A malformed signature counts as invalid rather than as an error.
            return false
        }
        try {
            val verifier = Signature.getInstance("SHA1withRSA")
            verifier.initVerify(key)
            verifier.update(signedData.toByteArray(Charsets.UTF_8))
            return verifier.verify(signatureBytes)
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        } catch (e: InvalidKeyException) {
            return false
        } catch (e: SignatureException) {
            return false
        }
    }

    /**
     * Returns false without querying unless the client is already connected. Connecting is left to
     * the resume loop in observeNoAdsState.
     */
    suspend fun restorePurchases(): Boolean {
        // 1 = connecting, 2 = connected
        val connectionState = billingClient.connectionState
        val isConnecting = connectionState == 1
        val connected = connectionState == 2

        if (isConnecting) {
            Log.d("", "restorePurchase: billingClient is still connecting.")
            return false
        }

        if (!connected) {
            Log.d("", "restorePurchase: billingClient not connected, will try to connect...")
            return false
        }

        val purchasesResult = withContext(Dispatchers.IO) {
            // The deferred turns the listener callback into a suspension: await resumes once the
            // listener completes it with the result and the list.
            val deferred = CompletableDeferred<PurchasesResult>()
            val listener = PurchasesResponseListener { result, purchases ->
                deferred.complete(PurchasesResult(result, purchases))
            }
            billingClient.queryPurchasesAsync(purchaseQuery, listener)
            deferred.await()
        }
        Objects.toString(purchasesResult.billingResult)
        if (purchasesResult.billingResult.responseCode == 0) {
            // Passing the list through processPurchases means the preference is written and the
            // flag emitted, just as in the callback paths.
            return processPurchases(purchasesResult.purchasesList)
        }
        return false
    }

}
