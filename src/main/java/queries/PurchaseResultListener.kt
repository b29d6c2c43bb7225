/*
 * Picks the entry whose productId equals sku from the query's list, caches it on the connector and
 * always forwards the result to the callback.
 */
package queries

import a1.ProductDetailsResponseListener
import a1.j
import billing.BillingConnector
import purchase.ProductDetailsCallback

/** The product query's answer: the details of sku are cached and handed on (null when it was not found). */
class PurchaseResultListener(val connector: BillingConnector, val callback: ProductDetailsCallback, val sku: String, val mode: Int) :
    ProductDetailsResponseListener {
    override fun onProductDetailsResponse(responseCode: Int, details: List<j>) {
        val found = details.find { it.productId == sku }
        // Only a found entry is cached, so a miss never overwrites an earlier cached value.
        if (found != null) connector.productDetailsCache[sku] = found
        callback.onProductDetails(found)
    }
}
