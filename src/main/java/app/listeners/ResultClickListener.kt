/*
 * Drives the rating widget on the result screen. Actions 0 to 4 pass ratings 1 to 5 to
 * selectRating, and any other action submits. Every submit hides the rating controls, shows the
 * thanks text and logs a "rated" event. A rating of 4 or higher also sets hasRated and tries the
 * store page.
 */
package app.listeners

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import selnolin.tiradadetarot.tarotangeles.MainActivity
import selnolin.tiradadetarot.tarotangeles.R
import selnolin.tiradadetarot.tarotangeles.Result

class ResultClickListener(val result: Result, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // Action n records rating n + 1, so action 0 is one star.
                result.selectRating(1)
            }
            1 -> {
                result.selectRating(2)
            }
            2 -> {
                result.selectRating(3)
            }
            3 -> {
                result.selectRating(4)
            }
            4 -> {
                result.selectRating(5)
            }
            else -> {
                with(result) {
                    // Ratings 4 and 5 take this branch, and 1 to 3 take the else branch.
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
                        // The else branch repeats the hiding and the thanks text but leaves
                        // hasRated untouched.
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
