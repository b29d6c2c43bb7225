/*
 * Fills the three result slots from CardPicker.pickedCards when the view is created, then wires
 * share and rating. SinoTarotResult reuses all of this; it only changes the share mode through
 * shareKind and hides the rating row afterwards.
 */
package selnolin.tiradadetarot.tarotangeles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import app.listeners.ActionClickListener
import app.listeners.ResultClickListener
import databinding.ResultBinding

/** Result of the gypsy reading: the three picked cards, share (ActionClickListener 5) and the rating. */
open class Result : Fragment() {
    lateinit var binding: ResultBinding
    var rating = 0
    /**
     * Read in onViewCreated, after construction, so a subclass override is already in effect when
     * the share listener is built.
     */
    open val shareKind = 5

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ResultBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity as MainActivity
        for (i in 0..2) {
            val card = CardPicker.pickedCards[i]
            // Card numbers name their resources: card 7 loads drawable carta7 and string
            // card7title. translate throws when no such string exists.
            binding.cardImages[i].setImageResource(resources.getIdentifier("carta$card", "drawable", activity.packageName))
            binding.titles[i].text = activity.translate("card${card}title")
        }
        binding.shareButton.setOnClickListener(ActionClickListener(this, AnimationUtils.loadAnimation(context, R.anim.bounce), shareKind))
        binding.wireRating(activity.getFloatPreference("rated") == 1f) { ResultClickListener(this, it) }
    }

    fun selectRating(stars: Int) {
        rating = stars
        binding.showRating(stars)
    }
}

/** Result of the yes-or-no reading: the three picked cards and share (ActionClickListener 6); no rating. */
class SinoTarotResult : Result() {
    override val shareKind = 6

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hidden after super has wired it, so the rating listeners exist but cannot be reached.
        binding.ratingRow.visibility = View.GONE
    }
}
