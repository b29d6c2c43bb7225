/*
 * Moves the card backs waiting from the last content load into the list the menu uses, then
 * highlights the one stored as applied under sel_rev, or else the first.
 */
package handlers

import selnolin.tiradadetarot.tarotangeles.MainActivity
import selnolin.tiradadetarot.tarotangeles.MenuFragment

/** Hands the card backs received with the content (MainActivity.pendingCards) to the menu and applies the chosen one. */
class ReverseHandler(val fragment: MenuFragment, val mode: Int) {
    fun dispatch() {
        if (MainActivity.pendingCards.isEmpty()) return
        MainActivity.cards = MainActivity.pendingCards.toList()
        MainActivity.pendingCards.clear()
        // The pending list is already emptied here, so a detached fragment leaves the cards moved
        // but nothing selected.
        val activity = fragment.activity as MainActivity? ?: return
        val applied = activity.readValue("sel_rev") ?: ""
        val matched = MainActivity.cards.find { it.name == applied }
        MainActivity.selectedCardBack = matched ?: MainActivity.cards[0]
        if (matched != null && fragment.view != null) MainActivity.mappingFunction?.select(matched.name)
    }
}
