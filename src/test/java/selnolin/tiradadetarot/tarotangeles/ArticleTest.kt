/*
 * Robolectric tests of the article screen's narrated audio against a local ContentServer. Each
 * test opens the article from the menu and taps play. It then checks which track files the server
 * was asked for and what was cached under filesDir/musica. It also checks that the article's voice
 * player and the AudioSession background player start, pause and resume together. A new server is
 * started for each test instance and stopped after each test, and the default locale that two
 * tests change is restored at the same point.
 */
package selnolin.tiradadetarot.tarotangeles

import android.view.View
import app.audio.AudioConfig
import app.audio.AudioSession
import app.player.AudioPlayer
import java.io.File
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import server.ContentServer

@RunWith(RobolectricTestRunner::class)
class ArticleTest {
    /**
     * JUnit builds a new instance for every test, so each test gets its own server and its
     * fileRequests start empty.
     */
    private val server = ContentServer.start()
    /**
     * Captured before any test changes it, because Locale.setDefault is process-wide and would
     * otherwise carry into later tests.
     */
    private val locale = Locale.getDefault()

    @After
    fun stop() {
        server.stop()
        Locale.setDefault(locale)
    }

    /** Opens the article from the menu, with the media player told about the tracks it may play. */
    private fun open(activity: MainActivity): Article {
        // Registers each track path with ShadowMediaPlayer, with a length of 60000 ms, so the
        // shadow can prepare whichever files the article writes under filesDir/musica.
        for (name in listOf("fondo", "voz_en", "voz_es")) {
            val path = File(activity.filesDir, "musica/$name.wav").path
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(60000, 0))
        }
        (TestSupport.screen(activity) as MenuFragment).binding.articleButton.performClick()
        return TestSupport.screen(activity) as Article
    }

    /**
     * The AudioSession singleton's background player, cast to AudioPlayer so the test can reach
     * its MediaPlayer.
     */
    private val backgroundPlayer get() = AudioSession.instance!!.player as AudioPlayer

    @Test
    fun firstPlayDownloadsBothTracksAndLaterPlaysFromTheCache() {
        val activity = TestSupport.launch(server)
        var article = open(activity)
        article.binding.playButton.performClick()
        TestSupport.idleUntil { article.mediaPlayer != null }
        // The list is sorted because the two downloads may finish in either order; with the
        // default locale, the voice fetched is the English one.
        assertEquals(listOf("/files/musica/fondo.wav", "/files/musica/voz_en.wav"), server.fileRequests.sorted())
        assertTrue(File(activity.filesDir, "musica/voz_en.wav").length() > 0)
        assertTrue(article.mediaPlayer!!.isPlaying)
        assertTrue(backgroundPlayer.mediaPlayer!!.isPlaying)

        activity.onBackPressed()
        article = open(activity)
        // There is no wait before asserting, and the request count is still 2, which shows that
        // the second play was served from the files already on disk.
        article.binding.playButton.performClick()
        assertTrue(article.mediaPlayer!!.isPlaying)
        assertEquals(2, server.fileRequests.size)
    }

    @Test
    fun withoutAMusicTrackOnlyTheVoiceIsDownloadedAndPlays() {
        val activity = TestSupport.launch(server)
        // An empty music URL keeps the voice template but drops the background track, and the
        // absence of a toast shows that this case is not reported as an error.
        MainActivity.audioConfig = AudioConfig("", MainActivity.audioConfig!!.voiceUrlTemplate)
        val article = open(activity)
        article.binding.playButton.performClick()
        TestSupport.idleUntil { article.mediaPlayer != null }
        assertEquals(listOf("/files/musica/voz_en.wav"), server.fileRequests)
        assertNull(ShadowToast.getLatestToast())
    }

    @Test
    fun ratingIsSavedOnADeviceWithoutAStoreApp() {
        val activity = TestSupport.launch(server)
        // checkActivities(true) makes startActivity throw when no activity resolves the intent, as
        // on a device without a store app, yet the five-star rating must still be saved.
        shadowOf(activity.application).checkActivities(true)
        val article = open(activity)
        // Child index 4 is the fifth star.
        article.binding.ratingStars.getChildAt(4).performClick()
        article.binding.ratingButton.performClick()
        assertEquals(1f, activity.getFloatPreference("rated"))
        assertEquals(View.GONE, article.binding.ratingButton.visibility)
    }

    @Test
    fun voiceFallsBackToEnglishAndSpanishHasItsOwn() {
        Locale.setDefault(Locale.JAPANESE)
        val activity = TestSupport.launch(server)
        open(activity).binding.playButton.performClick()
        // Japanese gets no voice of its own, so the two requests (music plus voice) must include
        // the English voice.
        TestSupport.idleUntil { server.fileRequests.size == 2 }
        assertTrue("/files/musica/voz_en.wav" in server.fileRequests)

        Locale.setDefault(Locale("es"))
        activity.onBackPressed()
        open(activity).binding.playButton.performClick()
        // The music is already cached by this point, so the third request is for the Spanish voice
        // alone.
        TestSupport.idleUntil { server.fileRequests.size == 3 }
        assertEquals("/files/musica/voz_es.wav", server.fileRequests[2])
    }

    @Test
    fun pauseAndResumeCarryTheBackgroundPlayer() {
        val activity = TestSupport.launch(server)
        val article = open(activity)
        article.binding.playButton.performClick()
        TestSupport.idleUntil { article.mediaPlayer != null }
        // Lets 2500 ms of playback pass, so the position saved on pause can be checked against a
        // floor of 2000 ms.
        TestSupport.idle(2500)
        article.binding.playButton.performClick()
        val session = AudioSession.instance!!
        assertFalse(article.mediaPlayer!!.isPlaying)
        assertFalse(backgroundPlayer.mediaPlayer!!.isPlaying)
        assertEquals(4, session.state)
        assertTrue(session.position >= 2000)

        article.binding.playButton.performClick()
        TestSupport.idleUntil { session.state == 1 }
        assertTrue(article.mediaPlayer!!.isPlaying)
        assertTrue(backgroundPlayer.mediaPlayer!!.isPlaying)
        // On resume, the background player continues from at least the position the session saved,
        // rather than starting again from zero.
        assertTrue(backgroundPlayer.mediaPlayer!!.currentPosition >= session.position)
    }
}
