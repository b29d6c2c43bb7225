/*
 * Runs when the card-back ad's reward arrives. The unlock is saved even if the menu's view is
 * gone, but the confirmation and UI refresh need a live view.
 */
package app.listeners

import adapters.CardListAdapter
import android.content.Context
import kotlin.jvm.internal.Ref
import selnolin.tiradadetarot.tarotangeles.MainActivity
import selnolin.tiradadetarot.tarotangeles.MenuFragment

/**
 * Reward of the ad watched for a locked card back: the back is stored as unlocked ("reverse" + name), then confirmed
 * again (ActionClickListener 4), which applies it, and the menu plays the unlock panel.
 */
class CardBackRewardAction(val mode: Int, val selected: Ref.ObjectRef<CardItem?>, val menu: MenuFragment, val pending: Ref.ObjectRef<*>) :
    Runnable {
    override fun run() {
        val activity = menu.activity as MainActivity? ?: return
        // selected.element must be set, or !! throws before anything is stored.
        activity.getPreferences(Context.MODE_PRIVATE).edit().putString("reverse" + selected.element!!.name, "1").apply()
        if (menu.view == null) return
        // Confirming through ActionClickListener mode 4 applies the back just unlocked. pending
        // must hold a CardListAdapter or null, because the cast below throws on any other type.
        ActionClickListener(menu, pending, 4).onClick(menu.binding.cardsActionButton)
        (pending.element as CardListAdapter?)?.notifyDataSetChanged()
        MenuFragment.hideLoading(menu, true)
    }
}
