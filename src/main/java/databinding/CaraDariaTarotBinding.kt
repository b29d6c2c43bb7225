/*
 * Binds the card screen's layout. The constructor looks up each view by id, so every id must exist
 * with a matching type or building the binding fails.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import selnolin.tiradadetarot.tarotangeles.R

/** Views of cara_daria_tarot.xml. */
class CaraDariaTarotBinding(val root: View) {
    val scrollView: ScrollView = root.findViewById(R.id.scrollView)
    val revealButton: View = root.findViewById(R.id.revealButton)
    val button1: ImageButton = root.findViewById(R.id.button1)
    val button2: ImageButton = root.findViewById(R.id.button2)
    val button3: ImageButton = root.findViewById(R.id.button3)
    val button4: ImageButton = root.findViewById(R.id.button4)
    val button5: ImageButton = root.findViewById(R.id.button5)
    /**
     * Only button1 to button5 are typed as ImageButton. button6 and button are plain Views, so
     * image calls on them need a cast.
     */
    val button6: View = root.findViewById(R.id.button6)
    val layout1: View = root.findViewById(R.id.layout1)
    val button: View = root.findViewById(R.id.button)
    val cardImage: ImageView = root.findViewById(R.id.cardImage)
    val cardTitle: TextView = root.findViewById(R.id.cardTitle)
    val cardName: TextView = root.findViewById(R.id.cardName)
    val overlay: View = root.findViewById(R.id.overlay)
    val layout: View = root.findViewById(R.id.layout)
    val ratingBar: View = root.findViewById(R.id.ratingBar)
    val ratingTitle: TextView = root.findViewById(R.id.ratingTitle)

    companion object {
        // attach is passed straight to inflate. With attach true, the returned root is parent
        // itself, and every lookup then searches the whole parent.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            CaraDariaTarotBinding(inflater.inflate(R.layout.cara_daria_tarot, parent, attach))
    }
}
