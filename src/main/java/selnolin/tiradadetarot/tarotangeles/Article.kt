/*
 * Shows the audio article screen: the play button and star row are wired when the view exists, and
 * playTracks later starts playback from files already cached under filesDir/musica. The voice
 * player belongs to the fragment and is released with the view, while the music runs on the shared
 * AudioSession player and outlives the screen.
 */
package selnolin.tiradadetarot.tarotangeles

import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.audio.AudioSession
import app.listeners.ActionClickListener
import app.listeners.ArticleClickListener
import app.player.AudioPlayer
import databinding.ArticleBinding
import java.io.File

/** The audio article: music and a voice track in the device's language (ActionClickListener 0), and its rating. */
class Article : Fragment() {
    lateinit var binding: ArticleBinding
    /**
     * Set by playTracks and cleared in onDestroyView.
     */
    var isPlaying = false
    /** The voice track; the music plays on the app-wide background player. */
    var mediaPlayer: MediaPlayer? = null
    val trackNames = ArrayList<String>()
    var rating = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ArticleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity as MainActivity
        binding.playButton.setOnClickListener(ActionClickListener(this, activity, 0))
        // The rating controls are built in their already-rated state when the rated preference
        // holds 1.
        binding.wireRating(activity.getFloatPreference("rated") == 1f) { ArticleClickListener(this, it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing frees the voice player's native resources; the background music keeps playing.
        mediaPlayer?.release()
        mediaPlayer = null
        isPlaying = false
    }

    fun selectRating(stars: Int) {
        rating = stars
        binding.showRating(stars)
    }

    companion object {
        /** Plays the cached tracks of filesDir/musica: the music (if any) on the background player, the voice here. */
        fun playTracks(article: Article, musicName: String, voiceName: String) {
            val dir = File(article.requireContext().filesDir, "musica")
            if (musicName.isNotEmpty()) (AudioSession.instance?.player as AudioPlayer?)?.play(File(dir, musicName))
            article.mediaPlayer = MediaPlayer().apply {
                setDataSource(File(dir, voiceName).path)
                // prepare is synchronous, so the file is read on the calling thread, and a missing
                // file throws before isPlaying or the icon changes.
                prepare()
                start()
            }
            article.isPlaying = true
            article.binding.playButton.setImageResource(R.drawable.pause_icon)
        }
    }
}
