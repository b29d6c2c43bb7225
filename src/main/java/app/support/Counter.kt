/*
 * Starts at 0. AdWaitRunnable raises it once per retry.
 */
package app.support

/** A mutable count shared by the re-posts of a polling runnable. */
class Counter {
    var count = 0
}
