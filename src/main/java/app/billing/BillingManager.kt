/*
 * Declares only contracts and one constant for TaskRunnable's billing modes: calls to query
 * details, process history and connect a connector; an error logger; and a callback marker.
 */
package app.billing

import app.connection.BillingConnector
import app.queries.QueryResponse
import app.responses.BillingListener
import app.utils.QueryDetailsParams

/** Billing internals that TaskRunnable modes 7 to 10 call. */
interface BillingManager {
    fun queryDetails(params: QueryDetailsParams, callback: QueryCallback)
    fun processHistory(listener: BillingListener, response: QueryResponse)
    fun connectConnector(response: QueryResponse, connector: BillingConnector)
}

interface BillingService {
    fun logError(reason: Int, operation: Int, result: Int)
}

interface QueryCallback

object BillingResults {
    /**
     * The result code used to report a failure.
     */
    const val FAILURE = 6
}
