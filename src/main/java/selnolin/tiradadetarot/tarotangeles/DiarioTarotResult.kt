/*
 * Shows a three-card reading. It fills the images and titles from the first three entries of
 * CardPicker.pickedCards, counts favourable cards and picks one of six translated texts. The
 * choice depends on that balance and on an interpretation index of 0 or 1. The index is random
 * unless MainActivity.hasSavedInterpretation is set, in which case savedInterpretation is used and
 * the flag is cleared. The index lives in a Ref.IntRef handed to the DiarioClickListener on
 * openButton, so the listener and this method hold the same box rather than a copy of the number.
 */
package selnolin.tiradadetarot.tarotangeles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import clicks.EmptyClickListener
import kotlin.jvm.internal.Ref
import app.listeners.DiarioClickListener
import viewbinding.DiarioTarotBinding

class DiarioTarotResult : Fragment() {


    private var _binding: DiarioTarotBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DiarioTarotBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        var good = 0
        var bad = 0
        val interpretation = Ref.IntRef()
        // The range 0..1 is inclusive, so the index is 0 or 1 with equal chance.
        interpretation.element = (0..1).random()


        if(MainActivity.hasSavedInterpretation){
            MainActivity.hasSavedInterpretation = false
            // The !! throws if the flag is set while savedInterpretation is null.
            interpretation.element = MainActivity.savedInterpretation!!
        }

        val animation: Animation = AnimationUtils.loadAnimation(context, R.anim.bounce)
        binding.openButton.setOnClickListener(DiarioClickListener(6, interpretation, this, animation))

        // pickedCards needs at least three entries, because indices 0 to 2 are read below.
        val selectedCards = CardPicker.pickedCards

        val cardImageName1 = "carta" +selectedCards[0]
        val cardImage1 = resources.getIdentifier(cardImageName1, "drawable", activity?.packageName)

        binding.cardImage1.setImageResource(cardImage1)
        binding.title1.text = (activity as MainActivity).translate("card" +selectedCards[0] +"title")

        val cardImageName2 = "carta" +selectedCards[1]
        val cardImage2 = resources.getIdentifier(cardImageName2, "drawable", activity?.packageName)
        binding.cardImage2.setImageResource(cardImage2)
        binding.title2.text = (activity as MainActivity).translate("card" +selectedCards[1] +"title")

        val cardImageName3 = "carta" +selectedCards[2]
        val cardImage3 = resources.getIdentifier(cardImageName3, "drawable", activity?.packageName)
        binding.cardImage3.setImageResource(cardImage3)
        binding.title3.text = (activity as MainActivity).translate("card" +selectedCards[2] +"title")



        binding.closeButton.setOnClickListener(EmptyClickListener())
        // Raises closeButton above its siblings so it stays on top of the card images.
        binding.closeButton.bringToFront()


        // Cards in the first list count as favourable, all others as unfavourable
        for(i in 0..2){
            // For example, cards 1, 5 and 20 give good 2 and bad 1.
            when (selectedCards[i]){
                1,19,17,20,14,21,3,7,11 ->{good+=1}
                else -> {
                    bad+=1}
            }
        }



        // With two favourable cards and one unfavourable, index 0 gives "diario1" and index 1
        // gives "diario2". More unfavourable cards lead to "diario3" or "diario4".
        if(good > bad){
            if(interpretation.element == 0){
                binding.diarioText.text = (activity as MainActivity).translate("diario1")
            }else{
                binding.diarioText.text = (activity as MainActivity).translate("diario2")
            }
        }else if(good < bad){
            if(interpretation.element == 0){
                binding.diarioText.text = (activity as MainActivity).translate("diario3")
            }else{
                binding.diarioText.text = (activity as MainActivity).translate("diario4")
            }
        }else{
            if(interpretation.element == 0){
                binding.diarioText.text = (activity as MainActivity).translate("diario5")
            }else{
                binding.diarioText.text = (activity as MainActivity).translate("diario6")
            }
        }
    }

}
