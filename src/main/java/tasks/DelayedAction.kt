/*
 * Runs one of three posted steps, picked by mode. The title-colour step reposts itself through the
 * menu's handler, so it keeps cycling until that handler's callbacks are removed.
 */
package tasks

import android.view.View
import kotlin.jvm.internal.Ref
import selnolin.tiradadetarot.tarotangeles.CaraDariaTarotResult
import selnolin.tiradadetarot.tarotangeles.CardPicker
import selnolin.tiradadetarot.tarotangeles.MenuFragment

/**
 * A step posted for later, chosen by mode: 8 scrolls the card result down to its rating controls, 9 fires the
 * reading's confetti, 25 moves the menu's card-back title to the next colour of its RGB cycle every half second.
 */
class DelayedAction(val target: Any, val mode: Int) : Runnable {
    private var rgbIndex: Ref.IntRef? = null

    /**
     * Only this constructor sets rgbIndex; the colour step dereferences it with !!, so that step
     * built with the primary constructor throws when it runs.
     */
    constructor(rgbIndex: Ref.IntRef, fragment: MenuFragment, mode: Int) : this(fragment, mode) {
        this.rgbIndex = rgbIndex
    }

    override fun run() {
        when (mode) {
            // The view check covers a post that runs after the screen's view was destroyed.
            8 -> (target as CaraDariaTarotResult).run { if (view != null) binding.scrollView.fullScroll(View.FOCUS_DOWN) }
            9 -> (target as CardPicker).run { confetti?.oneShot(binding?.particlePanel) }
            else -> {
                val menu = target as MenuFragment
                val index = rgbIndex!!
                // With three colours the index goes 0, 1, 2, 0.
                index.element = (index.element + 1) % RGB.size
                menu.binding.cardTitle.setTextColor(RGB[index.element])
                menu.handler.postDelayed(this, 500L)
            }
        }
    }

    companion object {
        private val RGB = intArrayOf(0xFFFF8A80.toInt(), 0xFFB9F6CA.toInt(), 0xFF82B1FF.toInt())
    }
}
