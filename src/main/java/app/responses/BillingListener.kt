/*
 * Receives a result code and the items that go with it.
 */
package app.responses

/** Told a billing result and its items (TaskRunnable 7 and 9). */
interface BillingListener {
    fun onResult(result: Int, items: List<Any?>)
}
