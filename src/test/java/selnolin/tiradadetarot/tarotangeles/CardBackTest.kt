/*
 * Tests choosing a card back from the menu's chooser grid against a local ContentServer. A free
 * back is applied at once, drawn on the card picker and kept across a relaunch. A locked back
 * waits on a rewarded ad and is unlocked, and remembered in preferences, only when the reward
 * arrives. Native graphics mode gives real bitmaps, so the test can compare decoded pixels.
 */
package selnolin.tiradadetarot.tarotangeles

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.MobileAds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import server.ContentServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CardBackTest {
    private val server = ContentServer.start()

    @After
    fun stop() = server.stop()

    /** Opens the chooser from the menu's bottomLayout, taps the back by name and confirms. */
    private fun choose(menu: MenuFragment, name: String) {
        menu.binding.bottomLayout.performClick()
        TestSupport.idleUntil { menu.binding.cardsBlurView.visibility == View.VISIBLE }
        val grid: RecyclerView = menu.binding.cardsGrid
        // A RecyclerView creates no children until it is measured and laid out; the test relies on
        // 480x800 holding every back, so that a child's index equals the card's index in
        // MainActivity.cards.
        grid.measure(0, 0)
        grid.layout(0, 0, 480, 800)
        grid.getChildAt(MainActivity.cards.indexOfFirst { it.name == name }).performClick()
        menu.binding.cardsActionButton.performClick()
    }

    @Test
    fun freeBackIsAppliedToTheReadingAndAfterARestart() {
        val activity = TestSupport.launch(server)
        val menu = TestSupport.screen(activity) as MenuFragment
        choose(menu, "sol")
        assertEquals("sol", MainActivity.currentCard!!.name)
        assertEquals(View.GONE, menu.binding.cardsBlurView.visibility)
        assertEquals("Sun", menu.binding.cardTitle.text)

        menu.binding.closeButton.performClick()
        val picker = TestSupport.screen(activity) as CardPicker
        // Decodes the served sol.png and keeps its pixel at (1,1); the wait ends once the picker's
        // back7 image shows that same colour, meaning the new back has loaded.
        val sun = java.io.File("stubs/server/files/backs/sol.png").readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }.getPixel(1, 1)
        TestSupport.idleUntil { (picker.binding!!.back7.drawable as? BitmapDrawable)?.bitmap?.getPixel(1, 1) == sun }

        // A second launch must still have sol as the current back.
        TestSupport.launch(server)
        assertEquals("sol", MainActivity.currentCard!!.name)
    }

    @Test
    fun lockedBackIsUnlockedByTheRewardedAdOnce() {
        val activity = TestSupport.launch(server)
        val menu = TestSupport.screen(activity) as MenuFragment
        choose(menu, "luna")
        // The loading blur covers the wait for the ad; the reward then sets currentCard, stores
        // "1" under reverseluna and hides the blur.
        assertEquals(View.VISIBLE, menu.binding.loadingBlur.visibility)
        TestSupport.idleUntil { menu.binding.secondaryBlurView.visibility == View.VISIBLE }
        assertEquals("luna", MainActivity.currentCard!!.name)
        assertEquals("1", activity.getPreferences(Context.MODE_PRIVATE).getString("reverseluna", null))
        assertEquals(View.INVISIBLE, menu.binding.loadingBlur.visibility)

        // Choosing luna again after sol needs no second ad, and onRewardEarned stays null.
        choose(menu, "sol")
        choose(menu, "luna")
        assertEquals("luna", MainActivity.currentCard!!.name)
        assertNull(activity.onRewardEarned)
    }

    @Test
    fun noAdEndsTheWaitWithoutUnlocking() {
        val activity = TestSupport.launch(server)
        val menu = TestSupport.screen(activity) as MenuFragment
        // With fill off, no ad is served; idling 11000 ms outlasts the wait, after which the blur
        // is hidden, the current back is unchanged and nothing is stored for rosa.
        MobileAds.fill = false
        choose(menu, "rosa")
        TestSupport.idle(11000)
        assertEquals(View.INVISIBLE, menu.binding.loadingBlur.visibility)
        assertEquals("", MainActivity.currentCard!!.name)
        assertNull(activity.readValue("reverserosa"))
        assertNull(activity.onRewardEarned)
    }
}
