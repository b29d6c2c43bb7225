/*
 * Has no assertions: it passes unless the launch, the drawing or the file write throws, and its
 * output is the printed texts and the image. The server address reaches the app through the
 * content.server system property, which is set before the activity is built.
 */
package selnolin.tiradadetarot.tarotangeles

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import server.ContentServer
import java.io.File

/**
 * Starts the app the way Android does, with the content server stand-in running: launches MainActivity, lets the
 * main looper run for a few seconds, prints the texts on screen and saves target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val server = ContentServer.start()
        System.setProperty("content.server", server.baseUrl())
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val end = System.currentTimeMillis() + 3000
            // Alternates 100 ms of looper time with 20 ms of real sleep, so replies from
            // background threads, such as network responses, can be posted and then run.
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
                Thread.sleep(20)
            }
            val root = activity.window.decorView
            printTexts(root)
            // The decor view was laid out during setup, so its width and height give the screen
            // size; a zero size would make createBitmap throw.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: target/start.png")
        } finally {
            server.stop()
        }
    }

    private fun printTexts(view: View) {
        // A hidden view is skipped together with all of its children.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
