/*
 * Checks the wallpapers screen end to end against a local ContentServer. Each test launches the
 * app, opens the grid from the menu, taps one tile and follows its lock icon, progress bar, blur
 * panel and buttons. Results are read from preferences, the server's loggedIds, and Robolectric
 * shadows of the wallpaper manager, started activities and toasts.
 */
package selnolin.tiradadetarot.tarotangeles

import android.app.WallpaperManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.MobileAds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import server.ContentServer

/**
 * Native graphics give decoded bitmaps their real size, which the 120 by 200 checks depend on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WallpaperTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own server and an empty
     * loggedIds.
     */
    private val server = ContentServer.start()

    @After
    fun stop() = server.stop()

    /** Opens the wallpapers from the menu and chooses one in the grid. */
    private fun open(activity: MainActivity, index: Int): wallpapers {
        (TestSupport.screen(activity) as MenuFragment).binding.wallpapersButton.performClick()
        val screen = TestSupport.screen(activity) as wallpapers
        val grid: RecyclerView = screen.binding.wallpaperGrid
        // Measuring and laying out the grid makes it create its child views; without this,
        // getChildAt gives null.
        grid.measure(0, 0)
        grid.layout(0, 0, 480, 800)
        // The tests treat children 0, 1 and 2 as wallpapers w1, w2 and w3.
        grid.getChildAt(index).performClick()
        return screen
    }

    @Test
    fun unlockedWallpaperIsLoggedOnceAndSet() {
        val activity = TestSupport.launch(server)
        // The test relies on this call marking w2 as unlocked, which the invisible lock icon below
        // confirms.
        activity.logEvent(1f, "wpw2")
        val screen = open(activity, 1)
        assertEquals(View.INVISIBLE, screen.binding.lockIcon.visibility)
        screen.binding.actionButton.performClick()
        TestSupport.idleUntil { activity.getFloatPreference("logwallpaperw2") == 1f }
        assertEquals(View.VISIBLE, screen.binding.blurView.visibility)
        // A second press, given half a second to run, must not log again, so the server holds w2
        // only once.
        screen.binding.actionButton.performClick()
        TestSupport.idle(500)
        assertEquals(listOf("w2"), server.loggedIds)

        screen.binding.applyButton.performClick()
        val manager = shadowOf(WallpaperManager.getInstance(activity))
        TestSupport.idleUntil { manager.getBitmap(WallpaperManager.FLAG_SYSTEM) != null }
        assertEquals(120, manager.getBitmap(WallpaperManager.FLAG_SYSTEM)!!.width)
        assertEquals(200, manager.getBitmap(WallpaperManager.FLAG_SYSTEM)!!.height)
        screen.binding.shareButton.performClick()
        TestSupport.idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // The share goes out through a chooser, which carries the real intent in EXTRA_INTENT.
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
        assertEquals("image/png", share.type)
        screen.binding.downloadButton.performClick()
        val saved = java.io.File(activity.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), "wallpaper_w2.png")
        // length() is 0 while the file is absent, so this waits until the file exists and holds
        // data.
        TestSupport.idleUntil { saved.length() > 0 }
        screen.binding.closeButton.performClick()
        assertEquals(View.GONE, screen.binding.blurView.visibility)
    }

    @Test
    fun lockedWallpaperIsUnlockedByTheRewardedAd() {
        val activity = TestSupport.launch(server)
        val screen = open(activity, 0)
        assertEquals(View.VISIBLE, screen.binding.lockIcon.visibility)
        screen.binding.applyButton.performClick()
        // With the tile still locked, the set button gives only a toast.
        screen.binding.setWallpaperButton.performClick()
        assertEquals(activity.getString(R.string.online_wallpapers), ShadowToast.getTextOfLatestToast())
        screen.binding.actionButton.performClick()
        assertEquals(View.VISIBLE, screen.binding.progressBar.visibility)
        assertTrue(!screen.binding.actionButton.isEnabled)
        TestSupport.idleUntil { activity.getFloatPreference("wpw1") == 1f && screen.binding.blurView.visibility == View.VISIBLE }
        TestSupport.idle(1000)
        assertEquals(View.INVISIBLE, screen.binding.lockIcon.visibility)
        assertEquals(View.GONE, screen.binding.progressBar.visibility)
        assertTrue(screen.binding.actionButton.isEnabled)
    }

    @Test
    fun noAdGivesUpAfterTenTries() {
        val activity = TestSupport.launch(server)
        // Set after launch, so only the wallpaper's ad fails; reset turns fill back on for the
        // next test.
        MobileAds.fill = false
        val screen = open(activity, 2)
        screen.binding.actionButton.performClick()
        // The load must still be running at 9.5 s of looper time and given up by 10.5 s, which
        // matches ten tries about a second apart.
        TestSupport.idle(9500)
        assertEquals(View.VISIBLE, screen.binding.progressBar.visibility)
        TestSupport.idle(1000)
        assertEquals(activity.getString(R.string.ad_not_available), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, screen.binding.progressBar.visibility)
        assertTrue(screen.binding.actionButton.isEnabled)
        // wpw3 reads -1, not the 1 that an earned reward writes.
        assertEquals(-1f, activity.getFloatPreference("wpw3"))
    }
}
