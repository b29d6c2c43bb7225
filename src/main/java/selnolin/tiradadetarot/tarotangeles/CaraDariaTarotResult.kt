/*
 * Shows the result for a single picked card and lets the user rate it with five star buttons.
 * onCreateView inflates the binding. onViewCreated fills the card image, title and name from the
 * first entry of CardPicker.pickedCards, and wires the rating row unless the stored "rated"
 * preference says to hide it. selectRating takes a star count, repaints the row, shows the
 * follow-up buttons and stores the count in rating. The binding exists only between onCreateView
 * and onDestroyView, so every member that touches it must run inside that window.
 */
package selnolin.tiradadetarot.tarotangeles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import clicks.EmptyClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import databinding.CaraDariaTarotBinding
import app.listeners.ActionClickListener
import app.listeners.CardImageLoadListener
import app.listeners.RatingClickListener
import tasks.DelayedAction
import ui.ToolbarProvider

class CaraDariaTarotResult : Fragment() {

    /**
     * Only assigned when the rating row is wired in onViewCreated, so selectRating must not
     * run before that.
     */
    private lateinit var ratingButtons: ArrayList<ImageButton>

    /**
     * Holds the last star count passed to selectRating and stays 0 until that method runs.
     */
    var rating = 0

    private var _binding: CaraDariaTarotBinding? = null
    /**
     * The getter throws a NullPointerException whenever _binding is null, which is before
     * onCreateView and after onDestroyView.
     */
    val binding get() = _binding!!
    fun selectRating(stars: Int){
        binding.scrollView.post(DelayedAction(this, 8))
        val revealButton = binding.revealButton
        revealButton.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.button_show))

        // All five buttons are reset before highlighting, so lowering a rating from 4 to 2 clears
        // button3 and button4 instead of leaving them marked.
        binding.button1.setBackgroundResource(R.drawable.unselected_card)
        binding.button2.setBackgroundResource(R.drawable.unselected_card)
        binding.button3.setBackgroundResource(R.drawable.unselected_card)
        binding.button4.setBackgroundResource(R.drawable.unselected_card)
        binding.button5.setBackgroundResource(R.drawable.unselected_card)
        // Highlights the first stars buttons: 3 stars mark button1 to button3, and 0 marks
        // none. More than 5 stars run past the five-element list.
        for (i in stars-1 downTo 0) {
            ratingButtons[i].setBackgroundResource(R.drawable.selected_card)
        }
        // These two views start hidden in onViewCreated, so the first rating is what makes them
        // appear.
        binding.button6.visibility = View.VISIBLE
        binding.revealButton.visibility = View.VISIBLE
        rating = stars
        revealButton.alpha = 1.0f

        // The listener is replaced on each call, using index 5 after the 0 to 4 given to the star
        // buttons.
        revealButton.setOnClickListener(RatingClickListener(this, 5))
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = CaraDariaTarotBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clearing this shared flag means a later DiarioTarotResult draws a random interpretation,
        // unless something sets the flag again.
        if(MainActivity.hasSavedInterpretation){
            MainActivity.hasSavedInterpretation = false
        }



        val showTitle = cartas.showCardTitle
        val selectedCards = CardPicker.pickedCards

        // showCardTitle is used once: it is reset here, so only the first view creation after it
        // is set hides layout1 and sets the toolbar title.
        if(showTitle){
            cartas.showCardTitle = false
            binding.layout1.visibility = View.GONE

            val toolbarProvider = activity as? ToolbarProvider
            val toolbarController = toolbarProvider?.getTitleBar()
            // Because of the safe calls, a host that is not a ToolbarProvider skips setTitle and
            // its argument entirely.
            toolbarController?.setTitle((activity as MainActivity).translate("card" +selectedCards[0] +"title"))
        }




        val requestOptions = RequestOptions()
            .override(150, 300)

        val request = Glide.with(requireView())
            .load(resources.getIdentifier(("carta" + selectedCards[0]), "drawable", activity?.packageName))
            .apply(requestOptions)
            .listener(CardImageLoadListener(this, 0))
        request.into(binding.cardImage)


        val animation: Animation = AnimationUtils.loadAnimation(context, R.anim.bounce)
        binding.button.setOnClickListener(ActionClickListener(this, animation, 1))

        val cardImageName = "carta" +selectedCards[0]
        val cardImage = resources.getIdentifier(cardImageName, "drawable", activity?.packageName)

        // The same drawable id is computed again and set directly, alongside the Glide request
        // started above.
        binding.cardImage.setImageResource(cardImage)
        // For card 7 the keys are "card7title" for the title and "card7" for the name.
        binding.cardTitle.text = (activity as MainActivity).translate("card" +selectedCards[0] +"title")
        binding.cardName.text = (activity as MainActivity).translate("card" +selectedCards[0])


        // Setting a click listener makes the overlay clickable, so it takes touches that land on
        // it, and bringToFront raises it above its siblings.
        binding.overlay.setOnClickListener(EmptyClickListener())
        binding.overlay.bringToFront()



        // A rating of exactly 1f hides the rating row and skips wiring the buttons, which leaves
        // ratingButtons unassigned.
        if((activity as MainActivity).getFloatPreference("rated") == 1f){
            binding.layout.visibility = View.GONE
        }else {

            // The indices 0 to 4 match each button's position in ratingButtons below.
            binding.button1.setOnClickListener(RatingClickListener(this, 0))
            binding.button2.setOnClickListener(RatingClickListener(this, 1))
            binding.button3.setOnClickListener(RatingClickListener(this, 2))
            binding.button4.setOnClickListener(RatingClickListener(this, 3))
            binding.button5.setOnClickListener(RatingClickListener(this, 4))

            ratingButtons = arrayListOf(
                binding.button1,
                binding.button2,
                binding.button3,
                binding.button4,
                binding.button5
            )

            // Starting state of the row: the stars are visible, and button6 and revealButton stay
            // hidden until selectRating runs.
            binding.layout.visibility = View.VISIBLE
            binding.button6.visibility = View.GONE
            binding.revealButton.visibility = View.GONE
        }
    }



}
