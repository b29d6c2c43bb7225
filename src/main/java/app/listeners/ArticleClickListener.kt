/*
 * Handles taps on the article screen's rating widget. Five star taps record a rating of 1 to 5
 * through selectRating, and any other action submits it. Every submit hides the stars, label and
 * button and shows the thanks text. Only a rating of 4 or more also sets the activity's hasRated
 * flag and tries to open the app's store page before the event is logged.
 */
package app.listeners

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import selnolin.tiradadetarot.tarotangeles.Article
import selnolin.tiradadetarot.tarotangeles.MainActivity
import selnolin.tiradadetarot.tarotangeles.R

/**
 * The action is fixed when the listener is built, so each view gets its own instance. Star actions
 * map to action + 1, so action 2 records 3.
 */
class ArticleClickListener(val article: Article, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action){
            0 -> {
                article.selectRating(1)
            }
            1 -> {
                article.selectRating(2)
            }
            2 -> {
                article.selectRating(3)
            }
            3 -> {
                article.selectRating(4)
            }
            4 -> {
                article.selectRating(5)
            }
            else -> {
                with(article) {

                    // The threshold includes 4: ratings 4 and 5 take this branch, and 1 to 3 take
                    // the else branch, which opens no store page.
                    if (rating >= 4) {
                        binding!!.ratingStars.visibility = View.GONE
                        binding!!.ratingLabel.visibility = View.GONE
                        binding!!.ratingButton.visibility = View.GONE
                        binding!!.ratingMessage.text = getString(R.string.rated_thanks)
                        (activity as MainActivity).hasRated = true
                        // With no app for market: URIs the store page is not opened; the rating is still logged.
                        try { startActivity(
                            Intent(
                                Intent.ACTION_VIEW, Uri.parse(
                                    "market://details?id=" + requireContext().packageName
                                )
                            )
                        ) } catch (e: ActivityNotFoundException) { }
                        (activity as MainActivity).logEvent(1f, "rated")
                    } else {
                        binding!!.ratingStars.visibility = View.GONE
                        binding!!.ratingLabel.visibility = View.GONE
                        binding!!.ratingButton.visibility = View.GONE
                        binding!!.ratingMessage.text = getString(R.string.rated_thanks)
                        (activity as MainActivity).logEvent(1f, "rated")

                    }
                }
            }
        }

    }
}
