/*
 * Routes taps for several screens through one View.OnClickListener whose integer kind picks the
 * action, with target and data holding whatever objects that action casts them to. Kind 0 toggles
 * an article's narration, pausing or resuming the shared AudioSession player alongside it and
 * downloading missing tracks on first play. Kind 2 dismisses the native ad panel, kind 3 leaves
 * the intro screen, kind 4 applies or unlocks the chosen card back through a rewarded ad, and the
 * remaining kinds share the app from a result screen. Callers must pair each kind with matching
 * argument types, since every branch casts without checking.
 */
package app.listeners

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import app.ads.AdWaitRunnable
import app.audio.AudioSession
import app.download.DownloadHandler
import app.support.Counter
import app.player.AudioPlayer
import app.tasks.ContextTask
import java.io.File
import java.util.ArrayList
import java.util.Locale
import kotlin.jvm.internal.Ref
import selnolin.tiradadetarot.tarotangeles.Article
import selnolin.tiradadetarot.tarotangeles.CaraDariaTarotResult
import selnolin.tiradadetarot.tarotangeles.MainActivity
import selnolin.tiradadetarot.tarotangeles.MenuFragment
import selnolin.tiradadetarot.tarotangeles.R
import selnolin.tiradadetarot.tarotangeles.Result
import selnolin.tiradadetarot.tarotangeles.SinoTarotResult

/**
 * The field names do not fix roles: each branch of onClick decides which of target and data is the
 * fragment, activity, animation or reference it needs.
 */
class ActionClickListener : View.OnClickListener {
    val target: Any?
    val data: Any?
    val kind: Int

    /**
     * Stores the fragment as target and the extra argument as data.
     */
    constructor(fragment: Fragment, data: Any?, kind: Int) {
        this.kind = kind; this.target = fragment; this.data = data
    }

    /**
     * Stores the activity as data, so branches that cast data to MainActivity (kinds 0, 2 and 3)
     * can be built this way, with target carrying the other object.
     */
    constructor(activity: MainActivity, target: Any?, kind: Int) {
        this.kind = kind; this.data = activity; this.target = target
    }

    /**
     * Every branch returns after its work; any kind other than 0 to 5 falls into the last branch,
     * which expects a SinoTarotResult and an Animation.
     */
    override fun onClick(v: View) {
        val fragment = target
        when (kind) {
            0 -> {
                val article: Article = fragment as Article
                val activity = data as MainActivity
                if (article.isPlaying) {
                    article.binding.playButton.setImageResource(R.drawable.play_icon)
                    article.isPlaying = false
                    article.mediaPlayer?.pause()
                    // Also pause the shared background player and remember its position
                    AudioSession.instance?.let { session ->
                        val audioPlayer = session.player as AudioPlayer?
                        audioPlayer?.let { playerCtl ->
                            var pos = 0
                            playerCtl.mediaPlayer?.let { p ->
                                if (playerCtl.prepared) {
                                    try {
                                        playerCtl.position = p.currentPosition
                                        val current = playerCtl.mediaPlayer
                                        if (current != null && current.isPlaying) {
                                            playerCtl.stopUpdates()
                                            playerCtl.mediaPlayer!!.pause()
                                            // State 4 is recorded only when the player has a
                                            // listener; the resume branch below checks for that
                                            // value before starting ContextTask.
                                            if (playerCtl.listener != null) AudioSession.instance!!.state = 4
                                            pos = playerCtl.position
                                        }
                                    } catch (e: Exception) { }
                                }
                            }
                            // pos stays 0 unless the player was prepared and actually playing, so
                            // a stopped or unprepared player leaves position 0 in the session.
                            session.position = pos
                        }
                    }
                } else if (article.mediaPlayer != null) {
                    article.binding.playButton.setImageResource(R.drawable.pause_icon)
                    article.isPlaying = true
                    article.mediaPlayer?.start()
                    val context = article.requireContext()
                    if (context.applicationContext != null) {
                        val session = AudioSession.instance
                        // ContextTask runs on its own thread, and only when the session was left
                        // in state 4 with an AudioPlayer attached.
                        if (session != null && session.state == 4 && (AudioSession.instance!!.player as AudioPlayer?) != null) {
                            val t = Thread(ContextTask(context, 17))
                            t.start()
                        }
                    }
                } else {
                    // First play: there is no MediaPlayer yet, so the button image is cleared
                    // while the tracks are found or fetched.
                    article.binding.playButton.setImageDrawable(null)
                    val config = MainActivity.audioConfig!!
                    // The music file name is the URL's last path segment, e.g. a URL ending in
                    // /track.mp3 gives track.mp3; an empty musicUrl gives an empty name, meaning
                    // no music track.
                    val musicName = if (config.musicUrl.isEmpty()) "" else config.musicUrl
                        .substringAfterLast('/', "")
                        .takeIf { it.isNotEmpty() }!!
                    val musicUrl = config.musicUrl
                    val languages = arrayOf("es", "pt", "fr", "de", "it", "en", "pl")
                    val deviceLanguage = Locale.getDefault().language
                    val langs = ArrayList<String>()
                    for (i in languages.indices) {
                        langs.add(languages[i])
                    }
                    // A device in one of the seven listed languages gets its own voice file; any
                    // other language, e.g. ja, falls back to en.
                    val language = if (langs.contains(deviceLanguage)) deviceLanguage else "en"
                    // Each "(lang)" is replaced case-sensitively, e.g. a last segment
                    // voice_(lang).mp3 becomes voice_de.mp3 on a German device, and that segment
                    // is the voice file name.
                    val voiceUrl = config.voiceUrlTemplate!!.replace("(lang)", language, false)
                    val voiceName = voiceUrl.substringAfterLast('/', "").takeIf { it.isNotEmpty() }!!
                    // With no music track, trackNames holds only the voice name.
                    if (musicName.isNotEmpty()) article.trackNames.add(musicName)
                    article.trackNames.add(voiceName)
                    // Play right away when both tracks are cached, otherwise download the missing ones
                    if (File(article.requireContext().filesDir, "musica/" + musicName).exists() &&
                        File(article.requireContext().filesDir, "musica/" + voiceName).exists()
                    ) {
                        Article.playTracks(article, musicName, voiceName)
                        article.binding.audioPanel.startAnimation(
                            AnimationUtils.loadAnimation(article.requireContext(), R.anim.fade_animation_first)
                        )
                        article.binding.audioPanel.visibility = View.VISIBLE
                    } else {
                        // Each missing file gets its own download; its callback carries that
                        // file's name, the other track's name and a flag of 1 for music or 0 for
                        // voice.
                        article.binding.loadingView.start()
                        // The music download is skipped when there is no music track or it is
                        // already cached; the voice download below is skipped only when cached.
                        if (musicName.isNotEmpty() && !File(article.requireContext().filesDir, "musica/" + musicName).exists()) {
                            activity.downloadFile(
                                article.requireContext(), musicUrl, musicName, DownloadHandler(15),
                                AudioDownloadCallback(article, activity, musicName, voiceName, 1), DownloadHandler(13)
                            )
                        }
                        if (!File(article.requireContext().filesDir, "musica/" + voiceName).exists()) {
                            activity.downloadFile(
                                article.requireContext(), voiceUrl, voiceName, DownloadHandler(15),
                                AudioDownloadCallback(article, activity, voiceName, musicName, 0), DownloadHandler(14)
                            )
                        }
                    }
                }
                return
            }
            // Kinds 1, 5 and the fallback differ only in which fragment and button they animate;
            // each logs shareres and opens the share flow.
            1 -> {
                val result: CaraDariaTarotResult = fragment as CaraDariaTarotResult
                val animation = data as Animation
                result.binding.button.startAnimation(animation)
                val activity = result.activity as MainActivity
                activity.logEvent("shareres")
                activity.shareApp()
                return
            }
            2 -> {
                val activity = data as MainActivity
                // Here target is a BooleanRef supplied by the caller; only when it holds true may
                // the close callback run.
                val closed: Ref.BooleanRef = fragment as Ref.BooleanRef
                // The ad layout is hidden outside the try, so the panel disappears even if ad
                // teardown throws; exceptions inside are swallowed.
                activity.binding.adLayout.visibility = View.GONE
                try {
                    if (!MainActivity.premium) {
                        if (activity.nativeAd != null) activity.binding.nativeAdLayout.adView.destroy()
                        // nativeAdClosed lets onNativeAdClosed run at most once, after which
                        // nativeAd is cleared.
                        if (!activity.nativeAdClosed && closed.element) {
                            activity.nativeAdClosed = true
                            activity.onNativeAdClosed(); activity.nativeAd = null
                        }
                    }
                } catch (e: Exception) { }
                return
            }
            3 -> {
                val activity = data as MainActivity
                val animation = fragment as Animation
                // The intro views are hidden and the content layout is animated with the Animation
                // passed as target.
                activity.binding.introLayout.visibility = View.GONE
                activity.binding.contentLayout.startAnimation(animation)
                activity.binding.introBackground.visibility = View.GONE
                return
            }
            4 -> {
                val menu: MenuFragment = fragment as MenuFragment
                val pending = data as Ref.ObjectRef<*>
                // The entry is taken from cards by name, so accessType comes from the list. If
                // no name matches, selected stays null and the !! below throws.
                val selected = Ref.ObjectRef<CardItem?>()
                var preload: CardItem? = null
                for (card in MainActivity.cards) {
                    if (card.name == MainActivity.selectedCardBack.name) {
                        preload = card
                        break
                    }
                }
                selected.element = preload
                val activity = menu.activity as MainActivity
                // A non-empty value stored under "reverse" plus the card name is treated as the
                // back being already unlocked.
                val saved = activity.readValue("reverse" + selected.element!!.name)
                // A locked card back needs a rewarded ad before it can be used
                if (saved.isNullOrEmpty() &&
                    selected.element!!.accessType != 1 && selected.element!!.accessType != 2 && !MainActivity.premium &&
                    selected.element!!.name != ""
                ) {
                    // The reward action is registered before any ad is shown or loaded; it carries
                    // the selected card, the menu and the pending reference.
                    activity.onRewardEarned = CardBackRewardAction(1, selected, menu, pending)
                    if (activity.rewardedAd != null) {
                        activity.showRewardedAd()
                    } else {
                        // With no ad ready, one is requested, the menu shows its loading state and
                        // AdWaitRunnable is posted to the main looper with a fresh Counter.
                        activity.loadRewardedAd()
                        MenuFragment.setLoading(menu, true)
                        val counter = Counter()
                        val handler = Handler(Looper.getMainLooper())
                        handler.post(AdWaitRunnable(activity, counter, menu, handler))
                    }
                } else {
                    // Free, premium or already unlocked backs are applied directly: the name is
                    // saved under sel_rev with apply(), which writes asynchronously, then passed
                    // to mappingFunction when it is set.
                    val name = MainActivity.selectedCardBack.name!!
                    val editor: SharedPreferences.Editor = activity.getPreferences(Context.MODE_PRIVATE).edit()
                    editor.putString("sel_rev", name)
                    editor.apply()
                    MainActivity.mappingFunction?.select(MainActivity.selectedCardBack.name!!)
                    menu.binding.cardsBlurView.visibility = View.GONE
                }
                return
            }
            5 -> {
                val result: Result = fragment as Result
                val animation = data as Animation
                result.binding.shareButton.startAnimation(animation)
                val activity = result.activity as MainActivity
                activity.logEvent("shareres")
                activity.shareApp()
                return
            }
            else -> {
                val result: SinoTarotResult = fragment as SinoTarotResult
                val animation = data as Animation
                result.binding.shareButton.startAnimation(animation)
                val activity = result.activity as MainActivity
                activity.logEvent("shareres")
                activity.shareApp()
                return
            }
        }
    }
}
