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
import c8.g_2
import c8.k_2
import c8.m_2
import com.android.billingclient.api.Purchase
import com.google.android.gms.internal.play_billing.zzbs
import app.elsalia.d_2
import app.ui.support.f_2
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.adapter.i_2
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

class BillingManager(
    context: Context,
    val lifecycleOwner: LifecycleOwner,
    val store: SettingsStore,
) : k_2 {

    val billingClient: c8.c_2
    val purchaseQuery: d_2

    init {
        // Builds the billing client with this manager as the purchases listener
        val builder = c8.b_2(context)
        builder.b = this
        builder.a = d_2()
        if (builder.b as BillingManager? == null) {
            throw IllegalArgumentException("Please provide a valid listener for purchases updates.")
        }
        if (builder.a as d_2? == null) {
            throw IllegalArgumentException("Pending purchases for one-time products must be supported.")
        }
        val pendingPurchasesParams = builder.a as d_2
        billingClient = if (builder.b as BillingManager? != null) {
            val listener = builder.b as BillingManager
            if (builder.a()) {
                c8.a0_2(pendingPurchasesParams, context, listener, builder)
            } else {
                c8.c_2(pendingPurchasesParams, context, listener, builder)
            }
        } else {
            if (builder.a()) {
                c8.a0_2(pendingPurchasesParams, context, builder)
            } else {
                c8.c_2(pendingPurchasesParams, context, builder)
            }
        }
        purchaseQuery = d_2()
    }

    /**
     * With replay 0 and two buffer slots that drop the oldest value, tryEmit never suspends or
     * fails. A value emitted while nobody collects is lost, and a later collector never sees it.
     */
    val subscriptionSupported = MutableSharedFlow<Boolean>(0, 2, BufferOverflow.DROP_OLDEST)
    val purchaseUpdates = MutableSharedFlow<Boolean>(0, 2, BufferOverflow.DROP_OLDEST)
    val noAdsPurchased = MutableSharedFlow<Boolean>(0, 2, BufferOverflow.DROP_OLDEST)

    fun observeNoAdsState() {
        // Emits the stored state first, then connects whenever the owner is resumed
        val value = store.purchasedNoAds.value
        // This only reaches collectors already subscribed, because nothing is replayed.
        noAdsPurchased.tryEmit(value)
        lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // The block restarts on every resume, so startConnection is called again each time the
            // owner returns to RESUMED.
            lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                billingClient.startConnection(this@BillingManager)
            }
        }
    }

    fun handleSetupResult(billingResult: g_2) {
        billingResult.toString()
        // 0 = OK
        if (billingResult.a == 0) {
            billingClient.e(purchaseQuery, this)
        }
    }

    fun clearSubscriptionSupported() {
        subscriptionSupported.tryEmit(false)
    }

    override fun d(billingResult: g_2, purchases: List<Purchase>) {
        billingResult.toString()
        purchases.toString()
        if (billingResult.a == 0) {
            processPurchases(purchases)
        }
    }

    fun queryProductDetails(billingResult: g_2) {
        billingResult.toString()
        if (billingResult.a == 0) {
            billingClient.b()
            // 2 = connected
            val isSupported = billingClient.b() == 2
            subscriptionSupported.tryEmit(isSupported)

            val productList = listOf(m_2())
            val paramsBuilder = zd.c_2()
            if (productList.isEmpty()) {
                throw IllegalArgumentException("Product list cannot be empty.")
            }
            val productTypes = HashSet<String>()
            for (product in productList) {
                // Every entry adds the same type, so the set never holds more than one value and
                // the check below does not throw for this list.
                productTypes.add("inapp")
            }
            if (productTypes.size > 1) {
                throw IllegalArgumentException("All products should be of the same product type.")
            }
            paramsBuilder.a = zzbs.zzj(productList)
            if (paramsBuilder.a == null) {
                throw IllegalArgumentException("Product list must be set to a non empty list.")
            }
            billingClient.d(i_2(paramsBuilder), this)

            billingClient.e(purchaseQuery, this)
        }
    }

    fun handlePurchasesResult(billingResult: g_2, purchases: List<Purchase>?) {
        billingResult.toString()
        Objects.toString(purchases)
        // Response codes other than 0 and 7 are ignored, and nothing is emitted for them.
        when (billingResult.a) {
            0 -> {
                purchases?.let { processPurchases(it) }
            }
            // 7 = item already owned
            7 -> {
                billingClient.e(purchaseQuery, this)
            }
        }
    }

    /**
     * Only purchases that are PURCHASED, already acknowledged and pass the signature check can
     * count. Unacknowledged ones get an acknowledge request and count on a later pass. Pending and
     * other states are skipped.
     */
    fun processPurchases(purchases: List<Purchase>): Boolean {
        val noAdsPurchases = mutableListOf<Purchase>()
        purchases.forEachIndexed { index, purchase ->
            val purchaseState = purchase.purchaseState
            val originalJson = purchase.originalJson
            val signature = purchase.signature
            if (purchaseState == Purchase.PurchaseState.PURCHASED) {
                if (purchase.isAcknowledged) {
                    // Keys carry the list index, so each purchase in one batch gets its own entry,
                    // e.g. purchase_json_0 and purchase_json_1.
                    f_2.x()
                        .b("purchase_json_$index", originalJson)

                    val validated = verifyValidSignature(originalJson, signature)
                    purchase.toString()
                    val crashlyticsCore = f_2.x().a
                    crashlyticsCore.o.a.a(
                        ce.m_2(crashlyticsCore, "purchase_validated_$index", validated.toString(), 17)
                    )

                    if (validated) {
                        noAdsPurchases.add(purchase)
                    } else {
                        f_2.x()
                            .b("purchase_signature_$index", signature)
                    }
                } else {
                    val purchaseToken = purchase.purchaseToken
                    if (purchaseToken == null) {
                        throw IllegalArgumentException("Purchase token must be set")
                    }
                    val acknowledgeParams = c8.a_2()
                    acknowledgeParams.b = purchaseToken
                    // Acknowledgement is asynchronous, so this purchase still counts as not owned
                    // until a later query returns it acknowledged.
                    billingClient.a(acknowledgeParams, this)
                }
            } else {
                purchaseState == Purchase.PurchaseState.PENDING
            }
        }
        // Takes the first validated purchase whose product IDs include "no_ads". Other validated
        // products do not set the flag.
        val noAdsPurchase = noAdsPurchases.firstOrNull {
            it.products.contains("no_ads")
        }
        if (noAdsPurchase != null) {
            noAdsPurchase.toString()
            // The stored flag is rewritten on every call. An empty list, or one with no validated
            // "no_ads" purchase, resets it to false.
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
     * Checks a SHA1withRSA signature over the UTF-8 bytes of the purchase JSON, using an
     * X.509-encoded RSA public key in Base64. Empty input, a signature that is not valid Base64, a
     * bad key or a signature error all give false. A missing algorithm or an unparsable key spec
     * throws instead, and that propagates out of processPurchases.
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
            throw IOException("Invalid key specification: $e")
        }
        val signatureBytes = try {
            Base64.decode(signature, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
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
     * Returns false without querying unless the connection state is exactly 2.
     */
    suspend fun restorePurchases(): Boolean {
        // 1 = connecting, 2 = connected
        val connectionState = billingClient.b()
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

        // Suspends until the listener completes the deferred. If it is never completed, this call
        // never returns.
        val purchasesResult = withContext(Dispatchers.IO) {
            val deferred = CompletableDeferred<c8.l_2>()
            val listener = a3.i_2(3, false)
            listener.b = deferred
            billingClient.e(purchaseQuery, listener)
            deferred.await()
        }
        Objects.toString(purchasesResult.a)
        if (purchasesResult.a.a == 0) {
            return processPurchases(purchasesResult.b)
        }
        return false
    }

}
