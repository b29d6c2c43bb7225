/*
 * Shares the rating row between the article and result bindings. Its constructor looks up the
 * row's views, and subclasses add their own. wireRating attaches star and send listeners, and
 * showRating marks the stars and reveals the label and send button.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import selnolin.tiradadetarot.tarotangeles.MainActivity
import selnolin.tiradadetarot.tarotangeles.R
import widgets.LoopAnimationView

/** The rating row (rating_row.xml) that article.xml and result.xml include. */
open class RatingBinding(val root: View) {
    val ratingRow: View = root.findViewById(R.id.ratingRow)
    val ratingStars: ViewGroup = root.findViewById(R.id.ratingStars)
    val ratingLabel: View = root.findViewById(R.id.ratingLabel)
    val ratingButton: View = root.findViewById(R.id.ratingButton)
    val ratingMessage: TextView = root.findViewById(R.id.ratingMessage)

    /** Star n (0..4) gets listener(n), the send button listener(5); a rated app gets no row. */
    fun wireRating(rated: Boolean, listener: (Int) -> View.OnClickListener) {
        // A rated app's row is hidden, but the listeners below are still attached.
        if (rated) ratingRow.visibility = View.GONE
        // Every child of ratingStars counts as a star in order. A row of five children gets
        // indexes 0 to 4, which leaves 5 free for the send button.
        for (i in 0 until ratingStars.childCount) ratingStars.getChildAt(i).setOnClickListener(listener(i))
        ratingButton.setOnClickListener(listener(5))
    }

    fun showRating(rating: Int) {
        // The star drawing itself is left to MainActivity.markStars.
        MainActivity.markStars(ratingStars, rating)
        ratingLabel.visibility = View.VISIBLE
        ratingButton.visibility = View.VISIBLE
    }
}

/** Views of article.xml. */
class ArticleBinding(root: View) : RatingBinding(root) {
    /**
     * Subclass lookups run after RatingBinding's constructor, so root must contain both the rating
     * row and these views.
     */
    val playButton: ImageView = root.findViewById(R.id.playButton)
    val audioPanel: View = root.findViewById(R.id.audioPanel)
    val loadingView: LoopAnimationView = root.findViewById(R.id.loadingView)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ArticleBinding(inflater.inflate(R.layout.article, parent, attach))
    }
}

/** Views of result.xml, the three-card result screens. */
class ResultBinding(root: View) : RatingBinding(root) {
    val shareButton: View = root.findViewById(R.id.shareButton)
    /**
     * cardImages and titles share an order, so index i of each belongs to the same one of the
     * three cards.
     */
    val cardImages = listOf<ImageView>(root.findViewById(R.id.cardImage1), root.findViewById(R.id.cardImage2), root.findViewById(R.id.cardImage3))
    val titles = listOf<TextView>(root.findViewById(R.id.title1), root.findViewById(R.id.title2), root.findViewById(R.id.title3))

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ResultBinding(inflater.inflate(R.layout.result, parent, attach))
    }
}
