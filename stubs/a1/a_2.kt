// Stand-in for the Play Billing client (BillingClient, here under its obfuscated name a1.a_2), with no store behind
// it: it connects at once and knows any in-app product it is asked about. It always answers a purchase as not paid;
// only a test's own call to grantPurchase reports one.
package a1

import android.app.Activity
import android.os.Handler
import android.os.Looper
import D.g_2
import V0.f_2

class a_2(private val listener: PurchasesListener) {
    private val handler = Handler(Looper.getMainLooper())
    private var ready = false

    /**
     * Always succeeds and never disconnects, whereas Play Billing's connection can fail or drop
     * and reports that to its listener.
     */
    fun startConnection(onReady: Runnable) {
        ready = true
        handler.post(onReady)
    }

    /** isReady() */
    fun c(): Boolean = ready

    /** queryProductDetailsAsync(params, listener) */
    fun e(params: f_2, listener: ProductDetailsResponseListener) {
        val details = params.products.items.map { it as g_2 }.filter { it.j_2 == "inapp" }.map { j(it.i) }
        handler.post { listener.onProductDetailsResponse(OK, details) }
    }

    fun launchBillingFlow(activity: Activity, details: j) {
        handler.post { listener.onPurchasesUpdated(USER_CANCELED, emptyList()) }
    }

    fun grantPurchase(productId: String) = listener.onPurchasesUpdated(OK, listOf(productId))

    companion object {
        const val OK = 0
        const val USER_CANCELED = 1
    }
}

fun interface PurchasesListener {
    fun onPurchasesUpdated(responseCode: Int, productIds: List<String>)
}

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(responseCode: Int, details: List<j>)
}

/** ProductDetails */
class j(val productId: String)
