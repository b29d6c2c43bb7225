/*
 * Only get() is required; it yields the result, which may be null.
 */
package app.concurrent

/** A result to come (TaskRunnable 1). */
interface ListenableTask {
    fun get(): Any?
}
