/*
 * Wraps a result as a Runnable, so it is delivered on whatever thread the runnable is posted to.
 */
package app.handlers

import app.tasks.ResultHolder

/** Hands a background call's result to its holder (posted by TaskRunnable 3). */
class ResultNotifier(val holder: ResultHolder, val result: Any?, val mode: Int) : Runnable {
    override fun run() = holder.accept(result)
}
