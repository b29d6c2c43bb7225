/*
 * Gives the Robolectric tests a known starting state and ways to wait on the app. launch runs
 * reset, then the caller's hook, then sets the server property, in that order, before it builds
 * the activity and polls with idleUntil. screen and click then read and press what the activity
 * shows.
 */
package selnolin.tiradadetarot.tarotangeles

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.audio.AudioSession
import com.google.android.gms.ads.MobileAds
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.ContentServer
import java.time.Duration

/** Starts the app as Android does and drives its main looper; static state is reset, as a new process would have it. */
object TestSupport {
    fun reset() {
        MainActivity.premium = false
        MainActivity.cards = emptyList()
        MainActivity.pendingCards = ArrayList()
        MainActivity.wallpaperItems = emptyList()
        MainActivity.currentCard = null
        MainActivity.audioConfig = null
        MainActivity.needsReset = true
        MainActivity.hasSavedInterpretation = false
        MainActivity.savedInterpretation = null
        MainActivity.reverseHandler = null
        MenuFragment.appListJson = ""
        MenuFragment.selectedCard = ""
        cartas.showCardTitle = false
        wallpapers.wallpapersLoaded = false
        wallpapers.wallpapersBusy = false
        // Without this, a test that turned ads off would leave the next test with none.
        MobileAds.fill = true
        ads.ConsentForm.error = null
        AudioSession.instance = null
    }

    /** Launches MainActivity against the server (or a closed port) and waits until its content layer shows. */
    fun launch(server: ContentServer?, before: () -> Unit = {}): MainActivity {
        reset()
        // Runs after reset, so the hook can override any value reset wrote before the activity is
        // built.
        before()
        System.setProperty("content.server", server?.baseUrl() ?: "http://127.0.0.1:9")
        // setup() carries the activity through create, start, postCreate, resume and visible.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // appListJson was just reset to empty, so only this launch's answer can end the wait.
        idleUntil { activity.contentShown && MenuFragment.appListJson != "" }
        return activity
    }

    fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    fun idleUntil(condition: () -> Boolean) {
        // Each pass advances looper time by 10 ms and waits 10 ms of real time, so the server's
        // threads get a turn; after 15 s of real time the assertion below fails.
        val end = System.currentTimeMillis() + 15000
        while (!condition() && System.currentTimeMillis() < end) {
            idle(10)
            Thread.sleep(10)
        }
        assertTrue("timed out", condition())
    }

    fun screen(activity: MainActivity): Fragment {
        // Runs pending navigation first, so the fragment read is the one now shown.
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.frameLayoutPanel) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    /**
     * performClick returns true only when a click listener ran, so a view with no listener fails
     * here.
     */
    fun click(activity: MainActivity, id: Int) = assertTrue(activity.findViewById<View>(id).performClick())
}
