/*
 * Last step of a purchase request: PurchaseResultListener hands it the looked-up details, and it
 * launches the billing flow with activity as host.
 */
package purchase

import a1.a_2
import a1.j
import billing.BillingConnector
import selnolin.tiradadetarot.tarotangeles.MainActivity

/** With the product's details, the purchase flow starts; without them only a log line is left. */
class ProductDetailsCallback(val connector: BillingConnector, val activity: MainActivity, val mode: Int) {
    fun onProductDetails(details: j?) {
        if (details == null) {
            connector.log("buy. No product details.")
            return
        }
        (connector.billingClient as a_2).launchBillingFlow(activity, details)
    }
}
