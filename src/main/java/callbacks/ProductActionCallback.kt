/*
 * Function object used as the chooser's tap handler. It sets the shared selected back, refreshes
 * the menu's preview by name and redraws the grid so the highlight moves.
 */
package callbacks

import adapters.CardListAdapter
import app.listeners.CardItem
import kotlin.jvm.internal.Ref
import selnolin.tiradadetarot.tarotangeles.MainActivity
import selnolin.tiradadetarot.tarotangeles.MenuFragment

/** A card back tapped in the chooser becomes the highlighted one. */
class ProductActionCallback(val adapter: Ref.ObjectRef<CardListAdapter?>, val fragment: MenuFragment, val mode: Int) : (CardItem) -> Unit {
    override fun invoke(card: CardItem) {
        MainActivity.selectedCardBack = card
        fragment.updateReverseView(card.name)
        // While adapter.element is null, the redraw is skipped.
        adapter.element?.notifyDataSetChanged()
    }
}
