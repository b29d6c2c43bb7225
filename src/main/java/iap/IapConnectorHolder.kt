/*
 * Creates the billing connector as soon as it is built, handing it the product ids and the
 * purchase callback.
 */
package iap

import android.content.Context
import billing.BillingConnector

/** Holds the billing connector of the app's in-app products. */
class IapConnectorHolder(context: Context, skus: List<String>, onPurchased: (String) -> Unit) {
    @JvmField var billingConnector: Any? = BillingConnector(context, skus, onPurchased)
}
