/*
 * Routes menu taps by an action number fixed per listener: actions 1 to 3 go to the fragment's
 * reading, and actions 4 to 6 go to the nav controller. The else branch starts a chain that
 * MenuFragmentTask continues. It runs on the UI thread and hands blur setup to a new background
 * thread.
 */
package app.listeners

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import selnolin.tiradadetarot.tarotangeles.MainActivity
import selnolin.tiradadetarot.tarotangeles.MenuFragment
import selnolin.tiradadetarot.tarotangeles.R

/**
 * Actions 1–3 open a reading by type, 4–6 navigate to fixed ids, and 0 hides the
 * card overlay. Any other action loads cached data if it is absent, then starts the blur setup.
 */
class MenuClickListener(val fragment: MenuFragment, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            1 -> {
                fragment.openReading("sino")
            }
            2 -> {
                fragment.openReading("carta")
            }
            3 -> {
                fragment.openReading("gitano")
            }
            4 -> {
                NavHostFragment.findNavController(fragment).navigate(R.id.cartas)
            }
            5 -> {
                NavHostFragment.findNavController(fragment).navigate(R.id.wallpapers)
            }
            6 -> {
                NavHostFragment.findNavController(fragment).navigate(R.id.article)
            }
            0 -> {
                fragment.binding!!.cardsBlurView.visibility = View.GONE
            }
            else -> {
                // Cached data is loaded here, before the background thread starts, and only if the
                // activity holds none yet; later taps reuse it.
                if ((fragment.activity as MainActivity).cachedData == null){
                    (fragment.activity as MainActivity).loadCachedData()
                }
                // INVISIBLE rather than GONE keeps the overlay laid out while the blur is
                // prepared. Task stage 1 later makes it VISIBLE.
                fragment.binding!!.cardsBlurView.visibility = View.INVISIBLE
                val thread = Thread(MenuFragmentTask(fragment,0))
                thread.start()
            }

        }
    }
}
