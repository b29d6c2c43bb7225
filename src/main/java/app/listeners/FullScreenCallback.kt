/*
 * Listens for the interstitial closing. It drops the activity's reference to the finished ad, then
 * resumes navigation through continueAfterAd.
 */
package app.listeners

import com.google.android.gms.ads.FullScreenContentCallback
import selnolin.tiradadetarot.tarotangeles.MainActivity

/** The interstitial is over: the app goes on where it was heading. */
class FullScreenCallback(val activity: MainActivity, val mode: Int) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        activity.interstitialAd = null
        activity.continueAfterAd()
    }
}
