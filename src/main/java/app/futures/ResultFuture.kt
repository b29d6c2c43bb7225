/*
 * Extends ListenableTask with setters for a delegate future or a failure, each returning a
 * Boolean.
 */
package app.futures

import app.concurrent.ListenableTask

/** A result to come that is set from outside (TaskRunnable 0 to 2). */
interface ResultFuture : ListenableTask {
    fun setFuture(future: ListenableTask?): Boolean
    fun setException(throwable: Throwable): Boolean
}
