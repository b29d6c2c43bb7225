/*
 * Declares the work-run state that TaskRunnable reads and writes: the spec naming the worker
 * class, the worker that starts the work, and its inner future and result. It also declares the
 * interfaces for execution callbacks and listener registration.
 */
package app.work

import androidx.work.ListenableWorker
import app.callbacks.Listener
import app.concurrent.ListenableTask

/** The parts of a work run that TaskRunnable modes 0 to 2 and 6 use (library internals). */
abstract class WorkerWrapper {
    abstract val workSpec: Spec
    abstract val worker: Worker
    var innerFuture: ListenableTask? = null
    var result: ListenableWorker.Result? = null

    abstract fun cleanUp()

    interface Spec {
        val workerClassName: String
    }

    interface Worker {
        fun startWork(): ListenableTask
    }

    companion object {
        const val TAG = "WorkerWrapper"
    }
}

interface Callback {
    fun onExecuted(workSpecId: String, needsReschedule: Boolean)
}

interface Scheduler {
    val listeners: Registry

    interface Registry {
        fun register(id: String, listener: Listener)
    }
}
