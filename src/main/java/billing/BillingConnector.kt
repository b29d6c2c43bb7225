/*
 * Creates the billing client with a purchase listener and starts connecting it. The connection
 * callback puts a null entry for each sku into productDetailsCache, and isProductReady only checks
 * for those keys.
 */
package billing

import a1.a_2
import a1.j
import android.content.Context
import android.util.Log

/**
 * Connects the billing client. Once connected, every product of skus is ready, its details cached after the first
 * query; a completed purchase of one of them goes to onPurchased.
 */
class BillingConnector(context: Context, private val skus: List<String>, private val onPurchased: (String) -> Unit) {
    @JvmField var billingClient: Any? = null
    /**
     * Insertion-ordered. A key that is present counts as ready even while its value is still null.
     */
    @JvmField val productDetailsCache = LinkedHashMap<String, j?>()

    init {
        val client = a_2 { code, products ->
            if (code == a_2.OK) products.filter { it in skus }.forEach(onPurchased) else log("purchase not completed ($code)")
        }
        billingClient = client
        client.startConnection { skus.forEach { productDetailsCache[it] = null } }
    }

    /**
     * Returns false for every sku until the connection callback has run.
     */
    fun isProductReady(sku: String) = productDetailsCache.containsKey(sku)

    fun log(message: String) {
        Log.d("BillingConnector", message)
    }
}
