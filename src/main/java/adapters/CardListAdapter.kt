/*
 * Binds each card back into a grid cell: its title, its image (the built-in reverso drawable when
 * imagePath is null or empty, otherwise drawn by MainActivity.applyCardBack) and a background
 * colour.
 */
package adapters

import android.content.Context
import android.graphics.Color
import app.listeners.CardItem
import selnolin.tiradadetarot.tarotangeles.MainActivity
import selnolin.tiradadetarot.tarotangeles.R

/** The card-back chooser's grid; the highlighted back (MainActivity.selectedCardBack) is marked, a tap selects one. */
class CardListAdapter(val context: Context, val activity: MainActivity, val cards: List<CardItem>) : GridAdapter() {
    override fun getItemCount() = cards.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val card = cards[position]
        holder.title.text = card.title
        if (card.imagePath.isNullOrEmpty()) holder.image.setImageResource(R.drawable.reverso) else activity.applyCardBack(card.imagePath, holder.image)
        // A back is highlighted when its name equals MainActivity.selectedCardBack's name. A
        // changed selection only shows once the grid is redrawn.
        holder.itemView.setBackgroundColor(if (card.name == MainActivity.selectedCardBack.name) 0xFFFFC107.toInt() else Color.WHITE)
        // onCardSelected is nullable, so taps do nothing until it is set.
        holder.itemView.setOnClickListener { MainActivity.onCardSelected?.invoke(card) }
    }
}
