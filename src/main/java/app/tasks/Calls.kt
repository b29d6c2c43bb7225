/*
 * Pairs a result-producing call with the holder that receives its value.
 */
package app.tasks

/** A call run in the background (TaskRunnable 3). */
interface BackgroundCall {
    fun call(): Any?
}

/** Takes the result of a BackgroundCall. */
interface ResultHolder {
    fun accept(value: Any?)
}
