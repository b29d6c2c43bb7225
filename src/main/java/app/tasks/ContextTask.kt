/*
 * Resumes paused music from the saved position only for mode 17, and only when a session exists
 * and its state is 4.
 */
package app.tasks

import android.content.Context
import app.audio.AudioSession
import app.player.AudioPlayer

/** 17: resumes the background music where the article's player paused it (state 4). */
class ContextTask(val context: Context, val mode: Int) : Runnable {
    override fun run() {
        val session = AudioSession.instance ?: return
        if (mode == 17 && session.state == 4) (session.player as AudioPlayer?)?.resume(session.position)
    }
}
