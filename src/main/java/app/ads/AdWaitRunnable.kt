/*
 * Polls for the rewarded ad by re-posting itself through the handler. The Counter is shared by
 * every re-post, so the count survives between runs.
 */
package app.ads

import android.os.Handler
import app.support.Counter
import selnolin.tiradadetarot.tarotangeles.MainActivity
import selnolin.tiradadetarot.tarotangeles.MenuFragment

/**
 * Waits on the main looper for the rewarded ad of a locked card back: shows it once loaded; after ten one-second
 * tries it gives up, drops the pending reward and ends the menu's loading state.
 */
class AdWaitRunnable(val activity: MainActivity, val counter: Counter, val menu: MenuFragment, val handler: Handler) : Runnable {
    override fun run() {
        when {
            activity.rewardedAd != null -> activity.showRewardedAd()
            // With a fresh Counter the count rises once per retry (0, 1, …, 10). The run that
            // gives up is therefore the eleventh, about ten seconds after the first.
            counter.count >= 10 -> {
                activity.onRewardEarned = null
                // The view check keeps hideLoading off a menu whose view is gone.
                if (menu.view != null) MenuFragment.hideLoading(menu, false)
            }
            else -> {
                counter.count++
                handler.postDelayed(this, 1000L)
            }
        }
    }
}
