/*
 * Packs twelve unrelated background steps into one Runnable whose mode decides how run treats the
 * untyped target, payload and extra slots. Constructors fill those slots generically or with the
 * fixed layouts of modes 5, 1 and 2, and each branch of run casts the slots back to the types it
 * expects, so the layout must match the mode. The branches cover finishing work futures and
 * cleaning up workers, posting background call results to a handler, toggling constraint proxy
 * components from a broadcast, tracking eligible work specs, billing queries and failures, and a
 * self-reposting poll that waits for a rewarded ad.
 */
package app.work

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.View
import androidx.work.impl.WorkDatabase
import androidx.work.impl.background.systemalarm.ConstraintProxy.BatteryChargingProxy
import androidx.work.impl.background.systemalarm.ConstraintProxy.BatteryNotLowProxy
import androidx.work.impl.background.systemalarm.ConstraintProxy.NetworkStateProxy
import androidx.work.impl.background.systemalarm.ConstraintProxy.StorageNotLowProxy
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver
import androidx.work.ListenableWorker
import androidx.work.Logger
import app.billing.BillingManager
import app.billing.BillingResults
import app.billing.BillingService
import app.billing.QueryCallback
import app.callbacks.Listener
import app.concurrent.ListenableTask
import app.connection.BillingConnector
import app.futures.ResultFuture
import app.handlers.ResultNotifier
import app.queries.QueryResponse
import app.responses.BillingListener
import app.support.Counter
import app.tasks.BackgroundCall
import app.tasks.ResultHolder
import app.tracking.Tracker
import app.utils.ProxyEnabler
import app.utils.QueryDetailsParams
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import selnolin.tiradadetarot.tarotangeles.MainActivity
import selnolin.tiradadetarot.tarotangeles.wallpapers
import selnolin.tiradadetarot.tarotangeles.R

class TaskRunnable : Runnable {
    val mode: Int
    var target: Any? = null
    var payload: Any? = null
    var extra: Any? = null

    // fields are filled in by the caller
    constructor(mode: Int){
        this.mode = mode
    }

    constructor(target: Any?, payload: Any?, extra: Any?, mode: Int){
        this.mode = mode
        this.target = target
        this.payload = payload
        this.extra = extra
    }

    // 5 = Database
    constructor(tracker: Tracker, helper: WorkDatabase, id: String){
        // Tracker in extra, database in target and work spec id in payload is the layout branch 5
        // reads.
        mode = 5
        extra = tracker
        target = helper
        payload = id
    }

    // 1 = workwrapper
    constructor(workWrapper: WorkerWrapper, startWork: ResultFuture, result: ResultFuture){
        // Mode 1 reads the future to wait on from target, the wrapper from payload and the future
        // it completes from extra.
        mode = 1
        target = startWork
        payload = workWrapper
        extra = result
    }

    // 2 = workwrapper2
    constructor(runnable: WorkerWrapper, workDescription: ResultFuture, tag: String){
        // Mode 2 reads the wrapper from target, the work tag from payload and the future holding
        // the worker's result from extra.
        mode = 2
        target = runnable
        payload = tag
        extra = workDescription
    }

    override fun run() {
        when(mode){
            0 ->{
                //callback
                var result = true
                try {
                    // If get is interrupted or fails, result keeps its default of true and the
                    // callback is still invoked.
                    result = (extra as ResultFuture).get() as Boolean
                }
                catch (e: InterruptedException){ }
                catch (e: ExecutionException){ }
                (target as Callback).onExecuted((payload as String),result)
            }
            1 ->{
                //execution task
                val task = extra as ResultFuture
                val workWrapper = payload as WorkerWrapper
                try{
                    (target as ListenableTask).get()
                    // Reaching this line means the get above returned normally; if it threw, the
                    // catch stores that throwable in task and startWork is never called.
                    Logger.get().debug(WorkerWrapper.TAG,"Starting work for ${workWrapper.workSpec.workerClassName}")
                    // The inner future is kept on the wrapper and also chained into task, so task
                    // completes when the worker's own future does.
                    workWrapper.innerFuture = workWrapper.worker.startWork()
                    task.setFuture(workWrapper.innerFuture)
                }
                catch (exception: Throwable){
                    task.setException(exception)
                }
            }
            2 ->{
                //result task
                val work = payload as String
                val wrapper = target as WorkerWrapper
                try{
                    try {
                        // get blocks until the worker finishes; a null result is only logged, so
                        // wrapper.result keeps whatever it held before.
                        val result = (extra as ResultFuture).get() as ListenableWorker.Result?
                        if (result == null) {
                            Logger.get().error(WorkerWrapper.TAG, "${wrapper.workSpec.workerClassName} returned a null result. Treating it as a failure.")
                        } else {
                            Logger.get().debug(WorkerWrapper.TAG, "%s returned a %s result.".format(wrapper.workSpec.workerClassName, result))
                            wrapper.result = result
                        }
                    } catch (exception: CancellationException) {
                        // Cancellation logs at info level while interruption and execution
                        // failures log as errors, and none of them assign a result.
                        Logger.get().info(WorkerWrapper.TAG, "$work was cancelled", exception)
                    } catch (exception: InterruptedException) {
                        Logger.get().error(WorkerWrapper.TAG, "$work failed because it threw an exception/error", exception)
                    } catch (exception: ExecutionException) {
                        Logger.get().error(WorkerWrapper.TAG, "$work failed because it threw an exception/error", exception)
                    }
                }
                finally {
                    // cleanUp sits in finally so it runs after every outcome, including exceptions
                    // the catches above do not handle.
                    wrapper.cleanUp()
                }
            }
            3 ->{
                // run the call and post its result (null on failure) to the handler
                var result: Any? = null
                val holder = payload as ResultHolder
                try {
                    // Any Exception from call leaves result null, and the notifier is posted
                    // either way, so the handler receives null both for a failed call and for a
                    // call that returned null.
                    result = (target as BackgroundCall).call()
                } catch (e: Exception) {
                }
                (extra as Handler).post(ResultNotifier(holder, result, 5))
            }
            4 ->{
                // The pending result keeps the broadcast open while this work runs; finish in the
                // finally block releases it even if a proxy toggle throws.
                val state = extra as BroadcastReceiver.PendingResult
                val context = payload as Context
                val intent = target as Intent
                try {
                    // Each absent extra defaults to false, which disables the matching proxy
                    // below.
                    val isBatteryNotLowProxyEnabled = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false)
                    val isBatteryChargingProxyEnabled = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false)
                    val isStorageNotLowProxyEnabled = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false)
                    val isNetworkStateProxyEnabled = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false)
                    Logger.get().debug(ConstraintProxyUpdateReceiver.TAG, "Updating proxies: " + "BatteryNotLowProxy enabled (" + isBatteryNotLowProxyEnabled + "), BatteryChargingProxy enabled (" + isBatteryChargingProxyEnabled + "), StorageNotLowProxy (" + isStorageNotLowProxyEnabled + "), NetworkStateProxy enabled (" + isNetworkStateProxyEnabled + ")")

                    ProxyEnabler.setEnabled(context, BatteryNotLowProxy::class.java, isBatteryNotLowProxyEnabled)
                    ProxyEnabler.setEnabled(context, BatteryChargingProxy::class.java, isBatteryChargingProxyEnabled)
                    ProxyEnabler.setEnabled(context, StorageNotLowProxy::class.java, isStorageNotLowProxyEnabled)
                    ProxyEnabler.setEnabled(context, NetworkStateProxy::class.java, isNetworkStateProxyEnabled)
                }
                finally {
                    state.finish()
                }
            }
            5->{
                //Tracker
                val workSpec = (target as WorkDatabase).workSpecDao().getWorkSpec((payload as String))
                // An unknown id or an ineligible spec leaves the tracker untouched.
                if(workSpec != null && workSpec.isEligible()){
                    val tracker = extra as Tracker
                    // The map insert, set insert and constraint update happen together under the
                    // tracker's lock, so other holders of that lock see all three changes or none.
                    synchronized(tracker.lock) {
                        tracker.workSpecs.put((payload as String), workSpec)
                        tracker.trackedSpecs.add(workSpec)
                        // replace receives the whole tracked set each time, not only the newly
                        // added spec.
                        tracker.constraints.replace(tracker.trackedSpecs)
                    }
                }
            }
            6 ->{
                (target as Scheduler).listeners.register(payload as String,extra as Listener)
            }
            7 ->{
                val service = target as BillingService
                val listener = payload as BillingListener
                val response = extra as QueryResponse
                // Mode 7 queries nothing: it logs an error through the service and hands the
                // listener the failure result together with the items the response already holds.
                val failure = BillingResults.FAILURE
                service.logError(24,4,failure)
                listener.onResult(failure, response.items)
            }
            // Modes 8 to 10 only forward their slots to BillingManager; payload always carries the
            // query data and extra the callback, listener or connector, though processHistory
            // takes them in the reverse order.
            8 ->{
                (target as BillingManager).queryDetails((payload as QueryDetailsParams),(extra as QueryCallback))
            }
            9->{
                (target as BillingManager).processHistory((extra as BillingListener),(payload as QueryResponse))
            }
            10->{
                (target as BillingManager).connectConnector((payload as QueryResponse),(extra as BillingConnector))
            }
            else ->{//11
                // Mode 11 checks for the rewarded ad once per second, with the Counter in extra
                // recording how many reposts have happened.
                val handler = payload as Handler
                val fragment = target as wallpapers
                // The runnable re-posts itself until rewardedAd is set. removeCallbacks(this) drops
                // any repeat that is already queued.
                if ((fragment.activity as MainActivity).rewardedAd != null) {
                    (fragment.activity as MainActivity).stopTimer()
                    (fragment.activity as MainActivity).showLoading( false)
                    // Once the ad exists, loading stops and the action button returns to full
                    // opacity and becomes clickable.
                    val binding = checkNotNull(fragment.binding)
                    binding.progressBar.visibility = View.GONE
                    binding.actionButton.alpha = 1f
                    binding.actionButton.isEnabled = true
                    handler.removeCallbacks(this)
                } else {
                    val counter = extra as Counter
                    // Example with a counter starting at 0: runs that see counts 0 to 9 each bump
                    // it and repost after 1000 ms, and the eleventh run, seeing 10, takes the
                    // error path, about ten seconds after the first check.
                    val count = counter.count
                    // give up after ten one-second retries
                    if (count >= 10) {
                        (fragment.activity as MainActivity).showError()
                        // On giving up, the button is re-enabled just as on success, and a message
                        // reports that the ad is unavailable.
                        val binding = checkNotNull(fragment.binding)
                        binding.actionButton.alpha = 1f
                        binding.actionButton.isEnabled = true
                        (fragment.activity as MainActivity).showLoading( false)
                        binding.progressBar.visibility = View.GONE
                        (fragment.activity as MainActivity).showMessage( fragment.getString(R.string.ad_not_available))
                        handler.removeCallbacks(this)
                    }
                    else {
                        // The count is written back before reposting so the next run of this same
                        // instance sees the increment.
                        counter.count = count +1
                        handler.postDelayed(this,1000L)
                    }
                }
            }
        }
    }
}
