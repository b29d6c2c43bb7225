/*
 * Handles taps on the five rating stars and on the submit button of a result screen's rating
 * prompt, with kind choosing which. Stars record a rating of kind + 1; the submit kind hides the
 * prompt, shows thanks, logs the event and, for ratings of four or five, opens the app's store
 * page.
 */
package app.listeners

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import selnolin.tiradadetarot.tarotangeles.CaraDariaTarotResult
import selnolin.tiradadetarot.tarotangeles.MainActivity
import selnolin.tiradadetarot.tarotangeles.R

class RatingClickListener(
    val result: CaraDariaTarotResult,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            // Kinds 0 to 4 map to ratings 1 to 5, e.g. kind 2 selects 3.
            0 -> result.selectRating(1)
            1 -> result.selectRating(2)
            2 -> result.selectRating(3)
            3 -> result.selectRating(4)
            4 -> result.selectRating(5)
            else -> {
                // High ratings are sent on to the store listing
                if (result.rating >= 4) {
                    result.binding.ratingBar.visibility = View.GONE
                    result.binding.revealButton.visibility = View.GONE
                    result.binding.button6.visibility = View.GONE
                    result.binding.ratingTitle.text = result.getString(R.string.rated_thanks)
                    (result.activity as MainActivity).hasRated = true
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=${result.requireContext().packageName}")
                    )
                    try { result.startActivity(intent) } catch (e: ActivityNotFoundException) { }
                    (result.activity as MainActivity).logEvent(1F, "rated")
                } else {
                    result.binding.ratingBar.visibility = View.GONE
                    result.binding.revealButton.visibility = View.GONE
                    result.binding.button6.visibility = View.GONE
                    result.binding.ratingTitle.text = result.getString(R.string.rated_thanks)
                    (result.activity as MainActivity).logEvent(1F, "rated")
                }
            }
        }
    }
}
