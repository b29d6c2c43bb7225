/*
 * Looks up the flip view and face image for index and hands them, with the flip's current side, to
 * CardPicker.revealCard. Nothing happens once the binding is null, and an index outside 0 to 6
 * throws.
 */
package app.listeners

import android.view.View
import selnolin.tiradadetarot.tarotangeles.CardPicker

/** Tap on face-down card index (0 to 6): reveals it, unless it is already turned. */
class CardClickListener(val fragment: CardPicker, val index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val binding = fragment.binding ?: return
        val flip = binding.flips[index]
        fragment.revealCard(flip, flip.isBackSide, binding.faces[index])
    }
}
