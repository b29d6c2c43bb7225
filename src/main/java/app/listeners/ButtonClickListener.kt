/*
 * Guards the continue tap until every card is picked. It then records the destination on
 * MainActivity before the ad step runs, so continueAfterAd can find it.
 */
package app.listeners

import android.view.View
import androidx.fragment.app.Fragment
import selnolin.tiradadetarot.tarotangeles.CardPicker
import selnolin.tiradadetarot.tarotangeles.MainActivity

/**
 * Continue button of a finished reading: goes to the result destination through the interstitial step
 * (MainClickListener 11), which ends in MainActivity.continueAfterAd.
 */
class ButtonClickListener(val fragment: Fragment, val picker: CardPicker, val destination: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // While pickedCount is below cardCount the reading is unfinished, and the tap is dropped.
        if (picker.pickedCount < picker.cardCount) return
        val activity = fragment.activity as MainActivity
        activity.nextDestination = destination
        MainClickListener(activity, 11).onClick(v)
    }
}
