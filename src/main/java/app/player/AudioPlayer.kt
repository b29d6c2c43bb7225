/*
 * Wraps one looping MediaPlayer. play prepares a file synchronously and starts it from 0, and
 * resume seeks and starts. A self-reposting runnable on the main looper copies the current
 * position each second until stopUpdates removes it.
 */
package app.player

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import app.audio.AudioSession
import java.io.File

/** Plays one track in a loop and keeps its position up to date every second while it plays. */
class AudioPlayer {
    var mediaPlayer: MediaPlayer? = null
    var prepared = false
    var position = 0
    /** The session this player plays for. */
    var listener: Any? = null
    private var track: File? = null
    private val handler = Handler(Looper.getMainLooper())
    private val updates = object : Runnable {
        override fun run() {
            mediaPlayer?.let { if (it.isPlaying) position = it.currentPosition }
            handler.postDelayed(this, 1000L)
        }
    }

    fun play(file: File) {
        // Calling play again with the file already playing leaves playback running instead of
        // restarting it.
        if (file == track && mediaPlayer?.isPlaying == true) return
        // The old player is released before a new one replaces it.
        mediaPlayer?.release()
        track = file
        mediaPlayer = MediaPlayer().apply {
            setDataSource(file.path)
            isLooping = true
            // prepare() blocks until the file is ready, and an unreadable file throws here.
            prepare()
        }
        prepared = true
        resume(0)
    }

    fun resume(from: Int) {
        position = from
        mediaPlayer?.apply { seekTo(from); start() }
        (listener as AudioSession?)?.state = 1
        // Removing the loop first keeps only one update loop alive when resume is called
        // repeatedly.
        stopUpdates()
        handler.post(updates)
    }

    fun stopUpdates() = handler.removeCallbacks(updates)
}
