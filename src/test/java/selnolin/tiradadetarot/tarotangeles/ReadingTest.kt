/*
 * Walks through the tarot readings without a content server. It covers the one-card, yes-or-no and
 * gypsy readings, from the menu through the card picker and the interstitial to their results, and
 * the rating on a result. It also covers the daily reading's interpretation text and the list of
 * all 22 cards. CardPicker.pickedCards is shared between screens and holds the picks in order;
 * after a one-card reading, the two slots after the pick hold -1.
 */
package selnolin.tiradadetarot.tarotangeles

import android.content.Intent
import android.view.View
import android.widget.ListView
import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReadingTest {
    /** From the menu, picks every card of one reading, checking the counter, then continues. */
    private fun read(activity: MainActivity, button: (MenuFragment) -> View, cards: Int, title: String): Fragment {
        button(TestSupport.screen(activity) as MenuFragment).performClick()
        val picker = TestSupport.screen(activity) as CardPicker
        val binding = picker.binding!!
        assertEquals(title, binding.titleText.text)
        assertEquals(title, activity.actionBar!!.title)
        assertEquals(View.VISIBLE, activity.binding.overlay.visibility)
        for (i in 0 until cards) {
            // The counter counts down and uses the singular for the last pick: for three cards it
            // reads 3 cards left, 2 cards left, 1 card left.
            assertEquals(if (cards - i == 1) "1 card left" else "${cards - i} cards left", binding.remainingText.text)
            binding.flip1.performClick()
            binding.flips[i].performClick()
        }
        // flip7 ends the picking, which hides the counter and shows the result layout.
        binding.flip7.performClick()
        assertEquals(View.GONE, binding.remainingText.visibility)
        assertEquals(View.VISIBLE, binding.resultLayout.visibility)
        // The first cards slots must be distinct indices from 0 to 21, and exactly that many flips
        // must show their back side.
        val picked = CardPicker.pickedCards.take(cards)
        assertEquals(cards, picked.distinct().size)
        assertTrue(picked.all { it in 0..21 })
        assertEquals(cards, binding.flips.count { it.isBackSide })
        binding.continueButton.performClick()
        TestSupport.idle()
        return TestSupport.screen(activity)
    }

    @Test
    fun eachReadingGoesThroughTheInterstitialToItsResult() {
        val activity = TestSupport.launch(null)
        // An interstitial is loaded at launch; the first reading uses it up, so it is null
        // afterwards.
        assertNotNull(activity.interstitialAd)
        // startReading(true) opens the daily result, 1300 ms lets it settle, and back returns to
        // the menu.
        activity.startReading(true)
        TestSupport.idle(1300)
        activity.onBackPressed()
        val carta = read(activity, { it.binding.shareButton }, 1, "Card of the day") as CaraDariaTarotResult
        // A one-card reading leaves the other two slots at -1.
        assertEquals(listOf(-1, -1), CardPicker.pickedCards.drop(1))
        assertNull(activity.interstitialAd)
        assertEquals(activity.translate("card${CardPicker.pickedCards[0]}title"), carta.binding.cardTitle.text)
        assertEquals(View.GONE, activity.binding.overlay.visibility)
        activity.onBackPressed()
        val sino = read(activity, { it.binding.closeButton }, 3, "Yes or no tarot") as SinoTarotResult
        assertEquals(View.GONE, sino.binding.ratingRow.visibility)
        sino.binding.shareButton.performClick()
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)
        activity.onBackPressed()
        val gitano = read(activity, { it.binding.backButton }, 3, "Gypsy tarot") as Result
        assertEquals(listOf(0, 1, 2).map { activity.translate("card${CardPicker.pickedCards[it]}title") }, gitano.binding.titles.map { it.text })

        // With checkActivities on, the store cannot be opened, but five stars on the gypsy result
        // must still set rated.
        shadowOf(activity.application).checkActivities(true)
        gitano.binding.ratingStars.getChildAt(4).performClick()
        gitano.binding.ratingButton.performClick()
        assertEquals(1f, activity.getFloatPreference("rated"))
    }

    @Test
    fun ratingOpensTheStoreFromFourStarsAndIsAskedOnce() {
        val activity = TestSupport.launch(null)
        activity.startReading(true)
        TestSupport.idle(1300)
        (TestSupport.screen(activity) as DiarioTarotResult).view!!.findViewById<View>(R.id.openButton).performClick()
        val low = TestSupport.screen(activity) as CaraDariaTarotResult
        // button3 then button2 leaves the rating at 2, so the last tap wins.
        low.binding.button3.performClick()
        low.binding.button2.performClick()
        assertEquals(2, low.rating)
        // Below four stars, reveal opens nothing, still sets rated and hides itself.
        low.binding.revealButton.performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(1f, activity.getFloatPreference("rated"))
        assertEquals(View.GONE, low.binding.revealButton.visibility)

        activity.logEvent(-1f, "rated")
        activity.onBackPressed()
        (TestSupport.screen(activity) as DiarioTarotResult).view!!.findViewById<View>(R.id.openButton).performClick()
        val high = TestSupport.screen(activity) as CaraDariaTarotResult
        // Four stars is the lowest rating that opens the store page.
        high.binding.button4.performClick()
        high.binding.revealButton.performClick()
        assertEquals("market://details?id=" + activity.packageName, shadowOf(activity).nextStartedActivity.dataString)
        assertTrue(activity.hasRated)
        activity.onBackPressed()
        (TestSupport.screen(activity) as DiarioTarotResult).view!!.findViewById<View>(R.id.openButton).performClick()
        // Once the user has rated, the next result hides its rating layout.
        assertEquals(View.GONE, (TestSupport.screen(activity) as CaraDariaTarotResult).binding.layout.visibility)

        activity.logEvent(-1f, "rated")
        shadowOf(activity.application).checkActivities(true)
        activity.onBackPressed()
        (TestSupport.screen(activity) as DiarioTarotResult).view!!.findViewById<View>(R.id.openButton).performClick()
        val noStore = TestSupport.screen(activity) as CaraDariaTarotResult
        noStore.binding.button5.performClick()
        noStore.binding.revealButton.performClick()
        assertEquals(1f, activity.getFloatPreference("rated"))
    }

    @Test
    fun dailyReadingCountsFavourableCardsAndKeepsItsInterpretation() {
        val activity = TestSupport.launch(null)
        // The text key follows the stored cards and the interpretation value: 1,4,19 with 1 gives
        // diario2 here, and 3,5,6 with 0 below gives diario3.
        activity.getPreferences(0).edit().putString("diario", "1,4,19").commit()
        activity.logEvent(1f, "interpretation")
        TestSupport.click(activity, R.id.reopenButton)
        TestSupport.idle()
        var diario = TestSupport.screen(activity) as DiarioTarotResult
        assertEquals(activity.translate("diario2"), diario.view!!.findViewById<android.widget.TextView>(R.id.diarioText).text)

        activity.getPreferences(0).edit().putString("diario", "3,5,6").commit()
        activity.logEvent(0f, "interpretation")
        activity.startReading(false)
        TestSupport.idle()
        diario = TestSupport.screen(activity) as DiarioTarotResult
        assertEquals(activity.translate("diario3"), diario.view!!.findViewById<android.widget.TextView>(R.id.diarioText).text)

        // startButton draws a new daily set: the button hides while progressAnimation shows, and
        // 1300 ms later the animation is gone and three distinct cards are stored.
        assertTrue(activity.binding.startButton.isEnabled)
        TestSupport.click(activity, R.id.startButton)
        assertEquals(View.VISIBLE, activity.binding.progressAnimation.visibility)
        assertEquals(View.GONE, activity.binding.startButton.visibility)
        TestSupport.idle(1300)
        assertEquals(View.GONE, activity.binding.progressAnimation.visibility)
        assertEquals(3, CardPicker.pickedCards.distinct().size)
        diario = TestSupport.screen(activity) as DiarioTarotResult
        val text = diario.view!!.findViewById<android.widget.TextView>(R.id.diarioText).text
        diario.view!!.findViewById<View>(R.id.openButton).performClick()
        assertTrue(TestSupport.screen(activity) is CaraDariaTarotResult)
        // Reopening shows the same text, so the stored interpretation is reused rather than drawn
        // again.
        activity.startReading(false)
        TestSupport.idle()
        assertEquals(text, (TestSupport.screen(activity) as DiarioTarotResult).view!!.findViewById<android.widget.TextView>(R.id.diarioText).text)
    }

    @Test
    fun cardListOpensTheChosenCard() {
        val activity = TestSupport.launch(null)
        (TestSupport.screen(activity) as MenuFragment).binding.soundButton.performClick()
        // soundButton opens a ListView of all 22 cards; clicking item 13 opens card 13, with its
        // title in the action bar and layout1 hidden.
        val list = TestSupport.screen(activity).view as ListView
        assertEquals(22, list.adapter.count)
        list.performItemClick(null, 13, 13)
        val card = TestSupport.screen(activity) as CaraDariaTarotResult
        assertEquals(activity.translate("card13title"), activity.actionBar!!.title)
        assertEquals(View.GONE, card.binding.layout1.visibility)
        assertEquals(activity.translate("card13"), card.binding.cardName.text)
        assertFalse(cartas.showCardTitle)
    }
}
