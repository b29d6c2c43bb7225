/*
 * Inflates diario_tarot and looks up each of its views once, at construction, so screens read them
 * as fields instead of repeating findViewById calls.
 */
package viewbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import selnolin.tiradadetarot.tarotangeles.R

/** Views of diario_tarot.xml. */
class DiarioTarotBinding(val root: View) {
    val openButton: View = root.findViewById(R.id.openButton)
    val cardImage1: ImageView = root.findViewById(R.id.cardImage1)
    val cardImage2: ImageView = root.findViewById(R.id.cardImage2)
    val cardImage3: ImageView = root.findViewById(R.id.cardImage3)
    val title1: TextView = root.findViewById(R.id.title1)
    val title2: TextView = root.findViewById(R.id.title2)
    val title3: TextView = root.findViewById(R.id.title3)
    val closeButton: View = root.findViewById(R.id.closeButton)
    val diarioText: TextView = root.findViewById(R.id.diarioText)

    companion object {
        // With attach true, inflate returns the parent instead of the new layout, so root is the
        // parent and every lookup searches the parent's whole subtree.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            DiarioTarotBinding(inflater.inflate(R.layout.diario_tarot, parent, attach))
    }
}
