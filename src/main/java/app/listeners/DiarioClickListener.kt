/*
 * Handles the daily reading's open tap. It plays the press animation, copies the shown
 * interpretation into the shared MainActivity.savedInterpretation, logs it as an event value and
 * navigates to the card screen.
 */
package app.listeners

import android.view.View
import android.view.animation.Animation
import androidx.navigation.fragment.NavHostFragment
import kotlin.jvm.internal.Ref
import selnolin.tiradadetarot.tarotangeles.DiarioTarotResult
import selnolin.tiradadetarot.tarotangeles.MainActivity
import selnolin.tiradadetarot.tarotangeles.R

/**
 * Open button of the daily reading: keeps the interpretation shown, so that the saved reading
 * (MainActivity.startReading(false)) shows the same text, then opens the first card.
 */
class DiarioClickListener(val mode: Int, val interpretation: Ref.IntRef, val fragment: DiarioTarotResult, val animation: Animation) :
    View.OnClickListener {
    override fun onClick(v: View) {
        v.startAnimation(animation)
        // This is set before navigating, so the saved reading can show the same text.
        MainActivity.savedInterpretation = interpretation.element
        (fragment.activity as MainActivity).logEvent(interpretation.element.toFloat(), "interpretation")
        NavHostFragment.findNavController(fragment).navigate(R.id.caraDariaTarotResult)
    }
}
