/*
 * Runs one tarot reading screen as a Fragment: onCreateView resolves the layout's views into a
 * CardBinding, and onViewCreated sets the reading size (one or three cards) from
 * MenuFragment.selectedCard, fills in the titles, tilts and floats seven face-down cards and gives
 * each one a click listener with its index. revealCard handles a single pick: it updates the
 * remaining-cards label, draws an unused card number into the shared companion array, sets the
 * face image, flips the card and fires particle bursts. The final pick shows the result layout and
 * posts a delayed action. Every step goes through binding!!, so it only works between onCreateView
 * and onDestroyView.
 */
package selnolin.tiradadetarot.tarotangeles

import tasks.DelayedAction
import initializers.RotationParams
import ui.ToolbarProvider
import app.listeners.ButtonClickListener
import app.listeners.CardClickListener
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.jetradarmobile.snowfall.SnowfallView
import com.wajahatkarim3.easyflipview.EasyFlipView
import databinding.CardBinding
import particles.ParticleEmitter
import java.util.Random

class CardPicker : Fragment() {
    var ready: Boolean = false
    var revealed: Boolean = false
    var locked: Boolean = false
    var finished: Boolean = false
    var animating: Boolean = false
    var started: Boolean = false
    var visible: Boolean = false
    /**
     * Cards in this reading: 1 for "carta" and 3 for "sino" or "gitano". For any other selection
     * it stays 0, so revealCard's pickedCount < cardCount test never passes and no card can be
     * revealed.
     */
    var cardCount: Int = 0
    /**
     * offsetY and offsetX are set from the screen density in onViewCreated. Each is added to 0.3
     * to form the particle scale range in revealCard.
     */
    var offsetY: Float = 0f
    var offsetX: Float = 0f
    /**
     * Number of cards revealed so far and the next slot in pickedCards. It can't pass cardCount,
     * which is at most 3, the array's size.
     */
    var pickedCount: Int = 0
    var particleResId: Int = 0
    /**
     * Stays null until the final card of a reading is revealed.
     */
    var confetti: ParticleEmitter? = null
    /**
     * Non-null only from onCreateView until onDestroyView; each binding!! in this class relies on
     * being called inside that window.
     */
    var binding: CardBinding? = null
    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment. It
     * carries the delayed action posted on the final pick, and onStop clears it.
     */
    val handler = Handler()

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false, so the parent only supplies layout params and the fragment
        // machinery attaches the view.
        val root = inflater.inflate(R.layout.card, parent, false)
        // Id of the required child view that is currently being looked up
        var missingId = R.id.back1
        // The labelled do/while(false) is a breakable block. Each failed lookup breaks out with
        // missingId still naming the absent view. Success returns from inside, so code after the
        // loop runs only on failure.
        lookup@ do {
            val back1 = ViewBindings.findChildViewById(root, missingId) as ImageView? ?: break@lookup
            missingId = R.id.back2
            val back2 = ViewBindings.findChildViewById(root, missingId) as ImageView? ?: break@lookup
            missingId = R.id.back3
            val back3 = ViewBindings.findChildViewById(root, missingId) as ImageView? ?: break@lookup
            missingId = R.id.back4
            val back4 = ViewBindings.findChildViewById(root, missingId) as ImageView? ?: break@lookup
            missingId = R.id.back5
            val back5 = ViewBindings.findChildViewById(root, missingId) as ImageView? ?: break@lookup
            missingId = R.id.back6
            val back6 = ViewBindings.findChildViewById(root, missingId) as ImageView? ?: break@lookup
            missingId = R.id.back7
            val back7 = ViewBindings.findChildViewById(root, missingId) as ImageView? ?: break@lookup
            missingId = R.id.particlePanel
            val particlePanel = ViewBindings.findChildViewById(root, missingId) as FrameLayout? ?: break@lookup
            missingId = R.id.snowfall
            // The snowfall view is only checked for presence and is not passed to CardBinding;
            // pickHint below is handled the same way.
            if ((ViewBindings.findChildViewById(root, missingId) as SnowfallView?) == null) break@lookup
            missingId = R.id.flip1
            val flip1 = ViewBindings.findChildViewById(root, missingId) as EasyFlipView? ?: break@lookup
            missingId = R.id.flip2
            val flip2 = ViewBindings.findChildViewById(root, missingId) as EasyFlipView? ?: break@lookup
            missingId = R.id.flip3
            val flip3 = ViewBindings.findChildViewById(root, missingId) as EasyFlipView? ?: break@lookup
            missingId = R.id.flip4
            val flip4 = ViewBindings.findChildViewById(root, missingId) as EasyFlipView? ?: break@lookup
            missingId = R.id.flip5
            val flip5 = ViewBindings.findChildViewById(root, missingId) as EasyFlipView? ?: break@lookup
            missingId = R.id.flip6
            val flip6 = ViewBindings.findChildViewById(root, missingId) as EasyFlipView? ?: break@lookup
            missingId = R.id.flip7
            val flip7 = ViewBindings.findChildViewById(root, missingId) as EasyFlipView? ?: break@lookup
            missingId = R.id.pickHint
            if ((ViewBindings.findChildViewById(root, missingId) as TextView?) == null) break@lookup
            missingId = R.id.cardPanel
            val cardPanel = ViewBindings.findChildViewById(root, missingId) as FrameLayout? ?: break@lookup
            missingId = R.id.face1
            val face1 = ViewBindings.findChildViewById(root, missingId) as ImageView? ?: break@lookup
            missingId = R.id.face2
            val face2 = ViewBindings.findChildViewById(root, missingId) as ImageView? ?: break@lookup
            missingId = R.id.face3
            val face3 = ViewBindings.findChildViewById(root, missingId) as ImageView? ?: break@lookup
            missingId = R.id.face4
            val face4 = ViewBindings.findChildViewById(root, missingId) as ImageView? ?: break@lookup
            missingId = R.id.face5
            val face5 = ViewBindings.findChildViewById(root, missingId) as ImageView? ?: break@lookup
            missingId = R.id.face6
            val face6 = ViewBindings.findChildViewById(root, missingId) as ImageView? ?: break@lookup
            missingId = R.id.face7
            val face7 = ViewBindings.findChildViewById(root, missingId) as ImageView? ?: break@lookup
            missingId = R.id.resultLayout
            val resultLayout = ViewBindings.findChildViewById(root, missingId) as RelativeLayout? ?: break@lookup
            missingId = R.id.continueButton
            val continueButton = ViewBindings.findChildViewById(root, missingId) as LinearLayout? ?: break@lookup
            missingId = R.id.remainingText
            val remainingText = ViewBindings.findChildViewById(root, missingId) as TextView? ?: break@lookup
            missingId = R.id.descriptionText
            val descriptionText = ViewBindings.findChildViewById(root, missingId) as TextView? ?: break@lookup
            missingId = R.id.titleText
            val titleText = ViewBindings.findChildViewById(root, missingId) as TextView? ?: break@lookup
            // The layout's root must be a RelativeLayout, or this cast throws ClassCastException.
            val rootLayout = root as RelativeLayout
            // The argument order must match CardBinding's constructor: the root, seven backs, the
            // particle panel, seven flips, the card panel, seven faces, the result layout, the
            // button and the three texts.
            this.binding = CardBinding(
                rootLayout,
                back1, back2, back3, back4, back5,
                back6, back7, particlePanel, flip1, flip2,
                flip3, flip4, flip5, flip6, flip7,
                cardPanel, face1, face2, face3, face4,
                face5, face6, face7, resultLayout,
                continueButton, remainingText, descriptionText, titleText
            )
            return rootLayout
        } while (false)
        // getResourceName gives the "package:type/entry" form of the id, so the exception names
        // the missing view.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed views be collected. Any later binding!! call on
        // this instance throws.
        this.binding = null
        (activity as MainActivity).binding.overlay.visibility = View.GONE
    }

    override fun onStop() {
        // A null token removes every pending callback and message. A delayed action posted on the
        // final pick that hasn't run yet within its 200 ms is dropped when the fragment stops.
        handler.removeCallbacksAndMessages(null)
        super.onStop()
    }

    /**
     * Sets up a fresh reading on the new view: card backs, the overlay, titles and count, density
     * offsets, the remaining label, the float animations and the click listeners.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When an applied card back has a name, its imagePath must be non-null or the !! throws.
        if ((MainActivity.currentCard?.name ?: "") != "") {
            (activity as MainActivity).applyCardBack(MainActivity.currentCard!!.imagePath!!, binding!!.back1)
            (activity as MainActivity).applyCardBack(MainActivity.currentCard!!.imagePath!!, binding!!.back2)
            (activity as MainActivity).applyCardBack(MainActivity.currentCard!!.imagePath!!, binding!!.back3)
            (activity as MainActivity).applyCardBack(MainActivity.currentCard!!.imagePath!!, binding!!.back4)
            (activity as MainActivity).applyCardBack(MainActivity.currentCard!!.imagePath!!, binding!!.back5)
            (activity as MainActivity).applyCardBack(MainActivity.currentCard!!.imagePath!!, binding!!.back6)
            (activity as MainActivity).applyCardBack(MainActivity.currentCard!!.imagePath!!, binding!!.back7)
        }
        (activity as MainActivity).binding.overlay.visibility = View.VISIBLE

        this.particleResId = R.drawable.sparkle
        // The when yields the result view id handed to the continue button's listener. An unknown
        // selection yields 0 and leaves the titles, description and cardCount untouched.
        val titleResId = when (MenuFragment.selectedCard) {
            "carta" -> {
                // "carta" and "sino" take their titles from the activity's translate by key, while
                // "gitano" uses a string resource directly.
                val title = (activity as MainActivity).translate("carta_del_d_a")
                (activity as? ToolbarProvider)?.getTitleBar()?.setTitle(title)
                binding!!.titleText.text = title

                this.binding!!.descriptionText.text = getString(R.string.carta_description)

                this.cardCount = 1

                R.id.caraDariaTarotResult
            }
            "sino" -> {
                val title = (activity as MainActivity).translate("tarot_s_no")
                (activity as? ToolbarProvider)?.getTitleBar()?.setTitle(title)
                binding!!.titleText.text = title

                this.binding!!.descriptionText.text = getString(R.string.sino_description)

                this.cardCount = 3

                R.id.sinoTarotResult
            }
            "gitano" -> {
                val title = getString(R.string.tarot_gitano)
                (activity as? ToolbarProvider)?.getTitleBar()?.setTitle(title)
                binding!!.titleText.text = title

                this.binding!!.descriptionText.text = getString(R.string.gitano_description)

                this.cardCount = 3

                R.id.result
            }
            else -> 0
        }

        // densityDpi is matched against exact bucket constants. Any other value, such as 420 or
        // 560, falls through to the else branch.
        val density = this.resources.displayMetrics.densityDpi
        when (density) {
            DisplayMetrics.DENSITY_LOW -> {
                this.offsetY = 0.002f
                this.offsetX = 0.05f
                println("lowww")
            }
            DisplayMetrics.DENSITY_MEDIUM -> {
                this.offsetY = 0.04f
                this.offsetX = 0.8f
                println("med")
            }
            DisplayMetrics.DENSITY_HIGH -> {
                this.offsetY = 0.04f
                this.offsetX = 0.1f
                println("high")
            }
            DisplayMetrics.DENSITY_XHIGH -> {
                this.offsetY = 0.06f
                this.offsetX = 1.2f
                println("X")
            }
            DisplayMetrics.DENSITY_XXHIGH -> {
                this.offsetY = 0.04f
                this.offsetX = 0.8f
                println("XX")
            }
            DisplayMetrics.DENSITY_XXXHIGH -> {
                this.offsetY = 0.04f
                this.offsetX = 0.8f
                println("XXX")
            }
            else -> {
                this.offsetY = 0.08f
                this.offsetX = 1.0f
                println("other")
            }
        }
        // With one card the singular string is used; otherwise the plural one, which for an
        // unknown selection shows 0. The "X" placeholder is replaced ignoring case.
        if (cardCount == 1) {
            val text = getString(R.string.card_left).replace("X", cardCount.toString(), true)
            binding!!.remainingText.text = text
        } else {
            val text = getString(R.string.cards_left).replace("X", cardCount.toString(), true)
            binding!!.remainingText.text = text
        }
        // Each card gets its own Animation instance so the cards float out of step. Durations are
        // whole milliseconds from 250 to 1600 inclusive.
        val animation1 = AnimationUtils.loadAnimation(context, R.anim.card_float)
        animation1.duration = (250..1600).random().toLong()
        val animation2 = AnimationUtils.loadAnimation(context, R.anim.card_float)
        animation2.duration = (250..1600).random().toLong()
        val animation3 = AnimationUtils.loadAnimation(context, R.anim.card_float)
        animation3.duration = (250..1600).random().toLong()
        val animation4 = AnimationUtils.loadAnimation(context, R.anim.card_float)
        animation4.duration = (250..1600).random().toLong()
        val animation5 = AnimationUtils.loadAnimation(context, R.anim.card_float)
        animation5.duration = (250..1600).random().toLong()
        val animation6 = AnimationUtils.loadAnimation(context, R.anim.card_float)
        animation6.duration = (250..1600).random().toLong()
        val animation7 = AnimationUtils.loadAnimation(context, R.anim.card_float)
        animation7.duration = (250..1600).random().toLong()

        // Each card is tilted by a whole-degree angle from -20 to 20 inclusive.
        binding!!.flip1.rotation = (-20..20).random().toFloat()
        binding!!.flip1.startAnimation(animation1)

        binding!!.flip2.rotation = (-20..20).random().toFloat()
        binding!!.flip2.startAnimation(animation2)

        binding!!.flip3.rotation = (-20..20).random().toFloat()
        binding!!.flip3.startAnimation(animation3)

        binding!!.flip4.rotation = (-20..20).random().toFloat()
        binding!!.flip4.startAnimation(animation4)

        binding!!.flip5.rotation = (-20..20).random().toFloat()
        binding!!.flip5.startAnimation(animation5)

        binding!!.flip6.rotation = (-20..20).random().toFloat()
        binding!!.flip6.startAnimation(animation6)

        binding!!.flip7.rotation = (-20..20).random().toFloat()
        binding!!.flip7.startAnimation(animation7)


        // The index passed with each card is its position 0 to 6, in the same order as flip1 to
        // flip7.
        binding!!.flip1.setOnClickListener(CardClickListener(this, 0))
        binding!!.flip2.setOnClickListener(CardClickListener(this, 1))
        binding!!.flip3.setOnClickListener(CardClickListener(this, 2))
        binding!!.flip4.setOnClickListener(CardClickListener(this, 3))
        binding!!.flip5.setOnClickListener(CardClickListener(this, 4))
        binding!!.flip6.setOnClickListener(CardClickListener(this, 5))
        binding!!.flip7.setOnClickListener(CardClickListener(this, 6))

        // titleResId reaches the listener as 0 when the selection matched no reading.
        this.binding!!.continueButton.setOnClickListener(ButtonClickListener(this, this, titleResId))

    }

    /**
     * Does nothing when keepFacesDown is true or once pickedCount has reached cardCount, so taps
     * after the reading is complete are ignored. front is the face image filled in before the card
     * flips.
     */
    fun revealCard(cardView: EasyFlipView?, keepFacesDown: Boolean, front: ImageView) {
        val rewardAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.fade_out)
        if (!keepFacesDown) {
            if (pickedCount < cardCount) {
                // cardCount - pickedCount - 1 is how many cards remain after this pick. With 3
                // cards and pickedCount 1 it is 1, so the singular text reads 1. At pickedCount 2
                // it is 0 and the label is hidden.
                if (cardCount - pickedCount - 1 == 1) {
                    binding!!.remainingText.text = getString(R.string.card_left).replace(
                        "X",
                        (cardCount - pickedCount - 1).toString(),
                        true
                    )
                } else if (cardCount - pickedCount - 1 == 0) {

                    binding!!.remainingText.startAnimation(rewardAnimation)
                    binding!!.remainingText.visibility = View.GONE
                } else {
                    binding!!.remainingText.text = getString(R.string.cards_left).replace(
                        "X",
                        (cardCount - pickedCount - 1).toString(),
                        true
                    )
                }

                // Draw a card that is not among the already picked ones
                if (pickedCount == 0) pickedCards.fill(-1) // the first pick drops the cards of earlier readings
                var nextCard: Int
                do {
                    // nextInt(22) gives 0 to 21. The loop terminates because at most three slots
                    // are filled and the -1 fill matches no draw.
                    nextCard = Random().nextInt(22)
                } while (nextCard in pickedCards)
                // pickedCards lives in the companion, so the drawn numbers outlive this fragment;
                // it is reset only on the next reading's first pick.
                pickedCards[pickedCount] = nextCard
                // The face drawable is looked up by name, for example draw 7 gives "carta7" in
                // this app's package.
                front.setImageResource(
                    resources.getIdentifier("carta" + pickedCards[pickedCount], "drawable", activity?.packageName))

                // The increment comes after the store and lookup, which both used the slot just
                // filled.
                pickedCount++

                if (pickedCount == cardCount) {
                    val toTop: Animation =
                        AnimationUtils.loadAnimation(context, R.anim.fade_in)
                    var fromTop: Animation =
                        AnimationUtils.loadAnimation(context, R.anim.slide_up)

                    // The result layout starts fading in 1000 ms after the final pick and is fully
                    // shown about 2 s after it.
                    toTop.duration = 1000L
                    toTop.startOffset = 1000L
                    binding!!.resultLayout.startAnimation(toTop)
                    binding!!.resultLayout.visibility = View.VISIBLE
                    binding!!.continueButton.startAnimation(fromTop)
                    val mainActivity = (activity as MainActivity)
                    val particle: Drawable =
                        mainActivity.resources.getDrawable(R.drawable.sparkle)
                    this.confetti =
                        ParticleEmitter(mainActivity, 2000, particle, 2000L, R.id.frameLayoutPanel)
                    // The delayed action runs 200 ms after the final pick unless onStop clears the
                    // handler first.
                    val runnable = DelayedAction(this, 9)
                    handler.postDelayed(runnable, 200)
                }


                // The flip comes after the face image is set, so the turned card already shows the
                // drawn card.
                cardView?.flipTheView()

                // The two emitters are mirror images: rotation 270 against -270 and spin 144
                // against -144, with the same speed, fade and scale.
                val particleEmitter = ParticleEmitter(activity, particleResId)
                particleEmitter.setSpeedRange(0.1f, 0.3f)
                val rotationParams = RotationParams()
                rotationParams.minAngle = 270
                rotationParams.maxAngle = 270
                particleEmitter.initializers.add(rotationParams)
                particleEmitter.setRotationSpeed(144.0f)
                particleEmitter.setFadeOut(3000L)
                // Example: at DENSITY_XHIGH the range is 1.5 to 0.36; at DENSITY_HIGH it is 0.4 to
                // 0.34.
                particleEmitter.setScaleRange(offsetX + 0.3f, offsetY + 0.3F)
                particleEmitter.oneShot(cardView)
                val particleEmitter2 = ParticleEmitter(activity, particleResId)
                particleEmitter2.setSpeedRange(0.1f, 0.3f)
                val rotationParams2 = RotationParams()
                rotationParams2.minAngle = -270
                rotationParams2.maxAngle = -270
                particleEmitter2.initializers.add(rotationParams2)
                particleEmitter2.setRotationSpeed(-144.0f)
                particleEmitter2.setFadeOut(3000L)
                particleEmitter2.setScaleRange(offsetX + 0.3f, offsetY + 0.3f)
                particleEmitter2.oneShot(cardView)

            }
        }

    }
    companion object {
        /**
         * Three slots cover the largest reading. Being in the companion, there is one array for
         * all CardPicker instances.
         */
        val pickedCards = IntArray(3)
    }
}
