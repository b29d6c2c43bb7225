/*
 * Runs the staged work behind the menu's overlays, one stage per action number. Stages 0 and 2 set
 * up a blur view and then post the next stage (1 or 3) to that view, so the reveal runs on the UI
 * thread after setup. Stage 1 fills the card-back grid and wires its buttons, and stage 3 shows
 * the secondary overlay and starts its animation. Any other action sends a network request and
 * passes the finished request thread to a UI runnable.
 */
package app.listeners

import adapters.CardListAdapter
import android.view.View
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.GridLayoutManager
import callbacks.ProductActionCallback
import java.util.Locale
import kotlin.jvm.internal.Ref
import network.HttpPostThread
import selnolin.tiradadetarot.tarotangeles.MainActivity
import selnolin.tiradadetarot.tarotangeles.MenuFragment
import selnolin.tiradadetarot.tarotangeles.R
import tasks.ThreadResultUiRunnable

class MenuFragmentTask(val fragment: MenuFragment, val action: Int): Runnable {
    override fun run() {
        when(action){
            0 -> {
                fragment.binding!!.cardsBlurView.setupBlur(fragment.requireActivity(),fragment.binding!!.cardsBlurView,
                    MainActivity.blurRadius, MainActivity.blurColor)
                // post queues stage 1 on the view's UI thread, because this stage runs on the
                // thread started by MenuClickListener.
                fragment.binding!!.cardsBlurView.post(MenuFragmentTask(fragment,1))
            }
            1 -> {
                // selectedCardBack must be set before this step.
                MainActivity.initialCardBack = MainActivity.selectedCardBack
                with(fragment){
                    binding!!.cardsBlurView.visibility = View.VISIBLE
                    binding!!.cardsBlurView.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.fade_in))
                    // The close button reuses MenuClickListener action 0, which hides this
                    // overlay.
                    binding!!.cardsCloseButton.setOnClickListener(MenuClickListener(this,0))
                    // Matches by name against selectedCardBack. A card with that name must be in
                    // MainActivity.cards, because the next line dereferences the result with !!.
                    val card = MainActivity.cards.firstOrNull { item: CardItem ->
                        item.name == MainActivity.selectedCardBack.name }
                    updateReverseView(card!!.name!!)
                    // shared with the callbacks below, which see the adapter through this reference
                    val adapter = Ref.ObjectRef<CardListAdapter?>()
                    val grid = binding!!.cardsGrid
                    grid.setHasFixedSize(true)
                    // Three columns, so 10 cards lay out as rows of 3, 3, 3 and 1.
                    grid.layoutManager = GridLayoutManager(context, 3)
                    // If the fragment has no context, the adapter stays null, the grid gets no
                    // adapter and the refresh is skipped.
                    adapter.element = context?.let {
                        CardListAdapter(it,
                            activity as MainActivity, MainActivity.cards)
                    }
                    binding!!.cardsGrid.adapter = adapter.element
                    adapter.element?.notifyDataSetChanged()
                    MainActivity.onCardSelected = ProductActionCallback(adapter,this,2)
                    fragment.binding!!.cardsActionButton.setOnClickListener(ActionClickListener(this,adapter,4))
                }

            }
            2 -> {
                fragment.binding!!.secondaryBlurView.setupBlur(fragment.requireActivity(),fragment.binding!!.secondaryBlurView,
                    MainActivity.blurRadius, MainActivity.blurColor)
                    fragment.binding!!.secondaryBlurView.post(MenuFragmentTask(fragment,3))
            }
            3 -> {
                fragment.binding!!.secondaryBlurView.visibility = View.VISIBLE
                fragment.binding!!.secondaryBlurView.startAnimation(AnimationUtils.loadAnimation(fragment.requireContext(), R.anim.fade_in))

                fragment.binding!!.secondaryAnimation.start()
            }
            else -> {
                val paramArr: Array<String> = arrayOf("lang","appid")
                // Sends the device's language code alongside the app id.
                val valuesArr: Array<String> = arrayOf(Locale.getDefault().language,"selnolin.tiradadetarot.tarotangeles")
                val thread = HttpPostThread("https://api.example/wicca/getApps.php","POST",paramArr,valuesArr)
                thread.start()
                // Blocks this thread until the request thread ends, so ThreadResultUiRunnable
                // reads a finished request. This branch must therefore run off the UI thread.
                while(thread.isAlive){}
                fragment.requireActivity().runOnUiThread(ThreadResultUiRunnable(thread,fragment,10))
            }
        }
    }
}
