/*
 * Checks what the app loads from a local ContentServer at launch: parsed cards, wallpapers and
 * audio config, the content layout replacing the loading one, and the intro clearing itself. It
 * also checks the menu's app list, whose icons are resolved against the server and whose items
 * open their links. A second test shows that with the server down, the toast appears, appListJson
 * becomes "error" and the content cached by an earlier launch is used.
 */
package selnolin.tiradadetarot.tarotangeles

import adapters.MenuAdapter
import android.content.Intent
import android.view.View
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.ContentServer

@RunWith(RobolectricTestRunner::class)
class ContentTest {
    private val server = ContentServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun contentAndAppListComeFromTheServer() {
        val activity = TestSupport.launch(server)
        assertNotNull(activity.cachedData)
        assertEquals(listOf("", "sol", "estrellas", "luna", "rosa"), MainActivity.cards.map { it.name })
        assertEquals(listOf("w1", "w2", "w3"), MainActivity.wallpaperItems.map { it.id })
        // The (lang) placeholder stays in the template; ArticleTest shows it filled in as en or es
        // when a voice is fetched.
        assertEquals(server.baseUrl() + "/files/musica/voz_(lang).wav", MainActivity.audioConfig!!.voiceUrlTemplate)
        assertEquals(View.VISIBLE, activity.binding.contentLayout.visibility)
        assertEquals(View.INVISIBLE, activity.binding.loadingLayout.visibility)
        // 1600 ms passes the intro's click delayed by 1500 ms, which hides the intro.
        TestSupport.idle(1600)
        assertEquals(View.GONE, activity.binding.introLayout.visibility)

        val menu = TestSupport.screen(activity) as MenuFragment
        val apps = (menu.binding.appList.adapter as MenuAdapter).items
        assertEquals(listOf("Gypsy Tarot", "3D Tarot", "Crystal Ball", "Love Tarot", "Daily Horoscope"), apps.map { it!!.title })
        assertEquals(server.baseUrl() + "/files/icons/extra.png", apps[0]!!.imageLink)
        // Measuring and laying out makes the RecyclerView create clickable rows; child 2 is the
        // third app.
        menu.binding.appList.measure(0, 0)
        menu.binding.appList.layout(0, 0, 480, 800)
        menu.binding.appList.getChildAt(2).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://links.example/bola", opened.dataString)

        // The expected hint visibility is computed from the current date with the same calendar
        // rule, so the test holds on any day.
        val december = Calendar.getInstance().let { it.get(Calendar.MONTH) == Calendar.DECEMBER && it.get(Calendar.DAY_OF_MONTH) >= 8 }
        assertEquals(if (december) View.VISIBLE else View.GONE, menu.binding.hintLayout.visibility)
    }

    @Test
    fun serverDownShowsTheErrorAndKeepsTheCachedContent() {
        // The first launch saves the content that the offline launch then falls back on.
        TestSupport.launch(server)
        server.stop()
        val activity = TestSupport.launch(null)
        assertEquals(activity.getString(R.string.connection_error), ShadowToast.getTextOfLatestToast())
        assertEquals("error", MenuFragment.appListJson)
        assertEquals(5, MainActivity.cards.size)
        val menu = TestSupport.screen(activity) as MenuFragment
        val apps = (menu.binding.appList.adapter as MenuAdapter).items
        // The server's list has five apps, so 46 entries starting with Original Tarot show that a
        // different list is used when the server's list is missing.
        assertEquals(46, apps.size)
        assertEquals("Original Tarot", apps[0]!!.title)
        assertEquals(View.VISIBLE, menu.binding.bottomLayout.visibility)
    }
}
