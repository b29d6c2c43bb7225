/*
 * Wraps five behaviours in one single-argument function, chosen by mode and applied against the
 * fixed target: formatting a value, looking up a group by index, binding an entry to a container
 * handle, matching a keyed value's key, or showing a named card in a menu fragment. Modes 0 to 3
 * return their result directly, while any higher mode updates the fragment's views and the shared
 * current card and then returns Unit.
 */
package app.view

import android.view.View
import app.core.KeyedValue
import app.data.Entry
import app.storage.EntryContainer
import app.storage.EntryHandle
import app.text.GroupCollection
import selnolin.tiradadetarot.tarotangeles.MainActivity
import selnolin.tiradadetarot.tarotangeles.MenuFragment
import selnolin.tiradadetarot.tarotangeles.R

class MappingFunction : (Any?) -> Any? {
    val mode: Int
    val target: Any?

    constructor(target: Any?, mode: Int){
        this.mode = mode
        this.target = target
    }

    /**
     * select hands the string straight to invoke, so it is meaningful only where a String is
     * accepted: mode 0 echoes it, mode 3 compares it to the target, and modes above 3 treat it as
     * a card name.
     */
    fun select(key: String) = invoke(key)

    override fun invoke(value: Any?): Any? {
        when(mode){
            0 ->{
                // Identity rather than equality is tested, so only the target object itself prints
                // as the placeholder, and a null value becomes the text null.
                return if (value === (target as BaseCollection)) "(this Collection)" else value.toString()
            }
            1 ->{
                return (target as GroupCollection).getGroup(value as Int)
            }
            2->{
                return EntryHandle((target as EntryContainer),(value as Entry))
            }
            3 ->{
                return (value as KeyedValue).key == ((target as String))
            }
            else ->{
                val fragment = (target as MenuFragment)
                val cardName = (value as String)
                try {
                    // first throws when no card has this name, and checkNotNull throws when the
                    // fragment has no binding; the empty catch swallows both, so an unknown name
                    // changes nothing, while a missing binding still leaves currentCard already
                    // updated.
                    val card = MainActivity.cards.first { it.name == cardName }
                    MainActivity.currentCard = card
                    val binding = checkNotNull(fragment.binding)
                    // An empty name shows fixed resources instead of loading imagePath.
                    if (card.name == "") {
                        binding.cardTitle.text =  fragment.getString(R.string.default_reverse)
                        binding.mrev1.setImageResource(R.drawable.reverso)
                        binding.mrev2.setImageResource(R.drawable.reverso)
                    } else {
                        binding.cardTitle.text = card.title
                        (fragment.activity as MainActivity).applyCardBack( card.imagePath!!, binding.mrev1)
                        (fragment.activity as MainActivity).applyCardBack( card.imagePath!!,binding.mrev2)
                    }
                    // The bottom layout is revealed only after either branch has filled the title
                    // and both images.
                    binding.bottomLayout.visibility = View.VISIBLE
                    } catch (ignored: Exception) { }
            }
        }
        // Only the fallback branch reaches here; it yields Unit whether the card was shown or an
        // exception was swallowed.
        return Unit
    }
}
