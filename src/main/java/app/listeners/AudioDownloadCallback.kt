/*
 * Runs after each track download. Whichever track finishes last starts playback, because the first
 * one returns while the other's file is still missing under filesDir/musica.
 */
package app.listeners

import android.view.View
import android.view.animation.AnimationUtils
import java.io.File
import selnolin.tiradadetarot.tarotangeles.Article
import selnolin.tiradadetarot.tarotangeles.MainActivity
import selnolin.tiradadetarot.tarotangeles.R

/**
 * One track of the article is downloaded (its own name first; isMusic 1 for music, 0 for voice). Once the other
 * track is there too, both play and the audio panel fades in.
 */
class AudioDownloadCallback(val article: Article, val activity: MainActivity, val ownName: String, val otherName: String, val isMusic: Int) :
    Runnable {
    override fun run() {
        // An empty otherName means there is no second track to wait for, so playback starts at
        // once.
        if (otherName.isNotEmpty() && !File(activity.filesDir, "musica/$otherName").exists()) return
        // Skips a detached article, and one whose mediaPlayer already exists, so the tracks never
        // start twice.
        if (article.view == null || article.mediaPlayer != null) return
        article.binding.loadingView.stop()
        // The argument order follows isMusic, so playTracks always receives the music track first
        // and the voice track second.
        if (isMusic == 1) Article.playTracks(article, ownName, otherName) else Article.playTracks(article, otherName, ownName)
        article.binding.audioPanel.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_animation_first))
        article.binding.audioPanel.visibility = View.VISIBLE
    }
}
