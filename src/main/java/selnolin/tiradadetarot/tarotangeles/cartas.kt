/*
 * Lists the 22 card titles in a plain ListView built in code, with no layout file; the tapped
 * position doubles as the card number.
 */
package selnolin.tiradadetarot.tarotangeles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

/** The 22 cards; a tap opens the chosen card's result with its title in the title bar. */
class cartas : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val activity = activity as MainActivity
        return ListView(activity).apply {
            adapter = ArrayAdapter(activity, android.R.layout.simple_list_item_1, (0..21).map { activity.translate("card${it}title") })
            setOnItemClickListener { _, _, position, _ ->
                CardPicker.pickedCards[0] = position
                showCardTitle = true
                NavHostFragment.findNavController(this@cartas).navigate(R.id.caraDariaTarotResult)
            }
        }
    }

    companion object {
        var showCardTitle = false
    }
}
