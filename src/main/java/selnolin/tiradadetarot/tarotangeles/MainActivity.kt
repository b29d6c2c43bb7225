/*
 * Hosts every screen in one navigation host and keeps the app's shared state: preferences,
 * downloaded content, card backs, ads and premium status. Much of it lives in the companion, so
 * fragments and listeners reach it without an instance. onCreate builds the audio session, reads
 * cached content, wires the buttons by mode number and requests consent. Ads load only once the
 * consent form is dismissed, and never with premium. parseContent fills the wallpaper, audio and
 * card-back state from JSON and passes the card backs on through ReverseHandler.
 */
package selnolin.tiradadetarot.tarotangeles

import ads.ConsentForm
import android.app.ActionBar
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import app.audio.AudioConfig
import app.audio.AudioSession
import app.download.DownloadHandler
import app.listeners.ActionClickListener
import app.listeners.AdLoadCallback
import app.listeners.CardItem
import app.listeners.ImageFadeRunnable
import app.listeners.MainActivityRunnable
import app.listeners.MainClickListener
import app.listeners.PressScaleTouchListener
import app.listeners.ScaleTouchListener
import app.listeners.WallpaperItem
import app.player.AudioPlayer
import app.view.MappingFunction
import com.bumptech.glide.Glide
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardedAd
import databinding.ActivityMainBinding
import handlers.ReverseHandler
import iap.IapConnectorHolder
import java.io.File
import java.net.URL
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import ui.ToolbarProvider

/**
 * The single activity: intro, loading and content layers, the navigation host of every screen, the app's
 * preferences, the remote content, the ads and the premium purchase.
 */
class MainActivity : FragmentActivity(), ToolbarProvider {
    lateinit var binding: ActivityMainBinding
    @JvmField var contentShown = false
    @JvmField var iapConnector: IapConnectorHolder? = null
    /**
     * The only product id given to the billing connector; buying it leads to onPurchased.
     */
    @JvmField val sku = "remove_ads"
    @JvmField var rating = 0
    /** Set when the user is sent to the store to rate the app. */
    @JvmField var hasRated = false
    @JvmField var interstitialAd: InterstitialAd? = null
    var rewardedAd: RewardedAd? = null
    var nativeAd: NativeAd? = null
    /**
     * Checked when a native ad finishes loading, so one that arrives after the user closed the ad
     * slot is not shown.
     */
    var nativeAdClosed = false
    /** Run when the rewarded ad being shown grants its reward. */
    var onRewardEarned: Runnable? = null
    /** The content as last received or cached (JSON), null while there is none. */
    var cachedData: String? = null
    /** Where continueAfterAd goes. */
    var nextDestination = 0
    /**
     * The previous destination id, used by the destination listener to tell that the user returned
     * from a result screen.
     */
    private var lastDestination = 0
    /**
     * Looked up on each access, because the host fragment only exists after onCreate's commitNow
     * or the fragment manager's restore.
     */
    private val navController: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.frameLayoutPanel) as NavHostFragment).navController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The activity listens to the shared player; the session is replaced on every create, so a
        // recreated activity gets a fresh player.
        AudioSession.instance = AudioSession().apply { player = AudioPlayer().also { it.listener = this } }
        loadCachedData()
        if (savedInstanceState == null) {
            val host = NavHostFragment.create(R.xml.nav_graph)
            supportFragmentManager.beginTransaction().replace(R.id.frameLayoutPanel, host).setPrimaryNavigationFragment(host).commitNow()
        }
        // Going from a result screen to the menu offers the rating dialog. lastDestination is
        // updated after the check; updating it first would make the comparison see the menu
        // itself.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            actionBar?.title = getString(R.string.app_name)
            if (destination.id == R.id.menuFragment && lastDestination in RESULTS) showRateDialog()
            lastDestination = destination.id
        }
        // Each id is paired with the mode number its MainClickListener dispatches on, and every
        // one also gets the same scale-on-touch feedback.
        mapOf(
            R.id.exitButton to 0, R.id.premiumButton to 1, R.id.overlayView to 2, R.id.rateNever to 8, R.id.rateLater to 9,
            R.id.rateSubmit to 10, R.id.startButton to 12, R.id.noticeClose to 13, R.id.reopenButton to 14, R.id.menuButton to 15,
            R.id.optionsButton to 16, R.id.linkButton to 17
        ).forEach { (id, mode) ->
            findViewById<View>(id).setOnClickListener(MainClickListener(this, mode))
            findViewById<View>(id).setOnTouchListener(ScaleTouchListener(0))
        }
        val stars = findViewById<ViewGroup>(R.id.rateStars)
        // Stars take modes from 3 upward, so five stars use 3 to 7, between the overlay's 2 and
        // rateNever's 8.
        for (i in 0 until stars.childCount) stars.getChildAt(i).setOnClickListener(MainClickListener(this, 3 + i))
        findViewById<View>(R.id.shareAppButton).setOnClickListener { shareApp() }
        findViewById<View>(R.id.adClose).setOnClickListener(ActionClickListener(this, Ref.BooleanRef().apply { element = true }, 2))
        binding.introLayout.setOnClickListener(ActionClickListener(this, AnimationUtils.loadAnimation(this, R.anim.fade_in), 3))
        // The intro images fade in one after another, the first after 300 ms and the second after
        // 800 ms.
        binding.introLayout.postDelayed(ImageFadeRunnable(this, AnimationUtils.loadAnimation(this, R.anim.fade_in), 0), 300L)
        binding.introLayout.postDelayed(ImageFadeRunnable(this, AnimationUtils.loadAnimation(this, R.anim.fade_in), 1), 800L)
        // The overlay shows only while the overlay preference has never been stored;
        // onOverlayDismissed stores 1, so it stays hidden from then on.
        if (getFloatPreference("overlay") == -1f) {
            binding.overlayView.visibility = View.VISIBLE
            binding.overlayView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_transition))
        }
        binding.dialogProgress.start()
        // The retry button disables and dims itself, so a second tap cannot start another request;
        // onFormDismissed hides the whole dialog.
        binding.dialogButton.setOnClickListener {
            it.isEnabled = false
            it.alpha = 0.5f
            binding.dialogProgress.start()
            ConsentForm.request(this, AdLoadCallback(this))
        }
        iapConnector = IapConnectorHolder(this, listOf(sku)) { onPurchased() }
        ConsentForm.request(this, AdLoadCallback(this))
        MainActivityRunnable(this, 2).run()
    }

    override fun onDestroy() {
        super.onDestroy()
        (AudioSession.instance?.player as AudioPlayer?)?.run { stopUpdates(); mediaPlayer?.release() }
    }

    override fun getTitleBar(): ActionBar? = actionBar

    /** The consent form is answered: the dialog goes and, without premium, the ads load. */
    fun onFormDismissed() {
        binding.dialogProgress.stop()
        binding.dialogLayout.visibility = View.GONE
        if (premium) return
        InterstitialAd.load(this) { interstitialAd = it }
        NativeAd.load(this) { ad ->
            if (ad != null && !premium && !nativeAdClosed) {
                // Loading is asynchronous, so premium and the closed flag are checked again when
                // the ad arrives; a purchase or a close in the meantime keeps it hidden.
                nativeAd = ad
                binding.nativeAdLayout.adView.setNativeAd(ad)
                binding.adLayout.visibility = View.VISIBLE
            }
        }
    }

    /** A purchase went through: premium, and no more ads. */
    fun onPurchased() {
        // The static flag is what onFormDismissed and the wallpaper lock check read, so premium
        // takes effect across the app at once.
        premium = true
        interstitialAd = null
        rewardedAd = null
        binding.adLayout.visibility = View.GONE
        binding.nativeAdLayout.adView.destroy()
        nativeAd = null
    }

    /** The loading layer over the app. */
    fun showLoading(loading: Boolean) {
        binding.loadingLayout.visibility = if (loading) View.VISIBLE else View.INVISIBLE
    }

    fun onOverlayDismissed() = logEvent(1f, "overlay")

    fun selectRating(stars: Int) {
        rating = stars
        markStars(findViewById(R.id.rateStars), stars)
    }

    /** The rating dialog, unless the app was rated or "later" was chosen less than a day ago. */
    private fun showRateDialog() {
        // Both stored values are floats that default to -1. With no lastrated stored, the elapsed
        // time is huge and the dialog shows.
        if (getFloatPreference("rated") == 1f || System.currentTimeMillis() - getFloatPreference("lastrated") < DAY) return
        binding.rateBackground.visibility = View.VISIBLE
        binding.rateDialog.visibility = View.VISIBLE
        binding.rateDialog.startAnimation(AnimationUtils.loadAnimation(this, R.anim.zoom_in))
    }

    /**
     * Both logEvent overloads and the readers use these activity-scoped preferences. Counting an
     * event never stored reads -1, lifts it to 0 and stores 1; the next count stores 2.
     */
    private val preferences get() = getPreferences(Context.MODE_PRIVATE)

    /** Stores a number under key. */
    fun logEvent(value: Float, key: String) = preferences.edit().putFloat(key, value).apply()

    /** Counts an event. */
    fun logEvent(event: String) = logEvent(getFloatPreference(event).coerceAtLeast(0f) + 1f, event)

    /** The number stored under key, -1 when there is none. */
    fun getFloatPreference(key: String) = preferences.getFloat(key, -1f)

    fun readValue(key: String): String? = preferences.getString(key, null)

    /** A text of the app by its resource name. */
    fun translate(name: String): String = getString(resources.getIdentifier(name, "string", packageName))

    fun applyCardBack(path: String, view: ImageView) {
        Glide.with(this).load(path).into(view)
    }

    /** Press feedback for a button. */
    fun addAnimToBtnShare(view: View) = view.setOnTouchListener(PressScaleTouchListener(Ref.FloatRef(), Ref.FloatRef()))

    fun showMessage(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

    /** The wait for a rewarded ad failed: its reward is dropped. */
    fun showError() {
        onRewardEarned = null
    }

    /** The wait for the wallpaper's rewarded ad is over: the ad is shown. */
    fun stopTimer() = showRewardedAd()

    fun loadRewardedAd() = RewardedAd.load(this) { rewardedAd = it }

    fun showRewardedAd() {
        // The ad is taken out before it is shown, so a second call cannot show it twice, and a new
        // one must be loaded.
        val ad = rewardedAd ?: return
        rewardedAd = null
        ad.show(this) {
            // The reward action runs at most once and is then cleared, so a later ad cannot run it
            // again.
            onRewardEarned?.run()
            onRewardEarned = null
        }
    }

    /** Goes to the destination of a finished reading, with the menu under it. */
    fun continueAfterAd() {
        // Pops back to the menu, keeping the menu itself, before navigating; with nextDestination
        // 0 nothing happens.
        if (nextDestination != 0) navController.navigate(nextDestination, null, NavOptions.Builder().setPopUpTo(R.id.menuFragment, false).build())
    }

    /**
     * The daily reading: true draws three new cards (after the progress animation); false shows the saved reading
     * again, with its interpretation when one was kept.
     */
    fun startReading(newReading: Boolean) {
        val saved = readValue("diario")
        // A new reading is also drawn when none was saved. Shuffling 0..21 and taking three gives
        // three distinct cards, such as 4, 17 and 9.
        if (newReading || saved == null) {
            (0..21).shuffled().take(3).forEachIndexed { i, card -> CardPicker.pickedCards[i] = card }
            // The cards are saved as text such as 4,17,9, and any interpretation kept for the
            // previous reading is removed in the same edit.
            preferences.edit().putString("diario", CardPicker.pickedCards.joinToString(",")).remove("interpretation").apply()
            hasSavedInterpretation = false
        } else {
            saved.split(",").forEachIndexed { i, card -> CardPicker.pickedCards[i] = card.toInt() }
            // The interpretation is stored as a float; a missing one reads -1 and becomes null.
            savedInterpretation = getFloatPreference("interpretation").toInt().takeIf { it >= 0 }
            hasSavedInterpretation = savedInterpretation != null
        }
        // A new reading waits 1200 ms for the progress animation; a saved one opens at once.
        binding.root.postDelayed({
            binding.progressAnimation.stop()
            navController.navigate(R.id.diarioTarotResult)
        }, if (newReading) 1200L else 0L)
    }

    fun handleMenuClick() = MainActivityRunnable(this, 4).run()

    fun showPanel() {
        binding.optionsPanel.visibility = View.VISIBLE
        binding.optionsPanel.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in))
    }

    fun hidePanel() {
        binding.optionsPanel.visibility = View.GONE
    }

    /** Reads the cached content, if any. */
    fun loadCachedData() {
        cachedData = readValue("content")
        cachedData?.let { parseContent(it) }
    }

    /** Takes in the content: card backs (handed to the menu), wallpapers and audio; plays the cached music. */
    fun parseContent(json: String) {
        // Every key read here is required; org.json throws JSONException when one is missing.
        val content = JSONObject(json)
        val backs = content.getJSONArray("cardBacks")
        val walls = content.getJSONArray("wallpapers")
        val audio = content.getJSONObject("audio")
        val received = (0 until backs.length()).map { backs.getJSONObject(it) }
            .map { CardItem(it.getString("name"), it.getString("title"), it.getString("image"), it.getInt("type")) }
        wallpaperItems = (0 until walls.length()).map { walls.getJSONObject(it) }.map { WallpaperItem(it.getString("id"), it.getString("image")) }
        audioConfig = AudioConfig(audio.getString("musicUrl"), audio.getString("voiceUrl"))
        // The card backs wait in pendingCards until a ReverseHandler takes them; if one is
        // registered, it takes them right away.
        pendingCards = received.toMutableList()
        reverseHandler?.dispatch()
        // The music file is named after the last path segment of musicUrl, so a url ending in
        // a/b/song.mp3 plays musica/song.mp3, and only if it was downloaded before.
        val music = File(filesDir, "musica/" + audioConfig!!.musicUrl.substringAfterLast('/'))
        if (audioConfig!!.musicUrl.isNotEmpty() && music.exists()) (AudioSession.instance?.player as AudioPlayer?)?.play(music)
    }

    /** Downloads url to filesDir/musica/fileName on a thread; the handlers and callback run on the UI thread. */
    fun downloadFile(context: Context, url: String, fileName: String, progress: DownloadHandler, done: Runnable, failed: DownloadHandler) {
        Thread {
            // The file is written under a .part name and renamed only after the whole copy, so an
            // interrupted download never sits under the final name.
            val dir = File(context.filesDir, "musica").apply { mkdirs() }
            val part = File(dir, "$fileName.part")
            try {
                URL(url).openStream().use { input -> part.outputStream().use { input.copyTo(it) } }
                // Progress is reported once, with the full byte count, after the copy ends.
                runOnUiThread { progress.handle(context, "$fileName ${part.length()} bytes") }
                part.renameTo(File(dir, fileName))
                runOnUiThread(done)
            } catch (e: Exception) {
                // Any exception from opening, reading or writing removes the partial file before
                // failed is told.
                part.delete()
                runOnUiThread { failed.handle(context, e.toString()) }
            }
        }.start()
    }

    fun shareApp() {
        val text = getString(R.string.share_whatsapp) + " https://play.google.com/store/apps/details?id=" + packageName
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        startActivity(Intent.createChooser(share, getString(R.string.app_name)))
    }

    fun onNativeAdClosed() = logEvent("nativeclosed")

    /** The cards of the last reading are cleared by CardPicker's first pick, so only the flag is left to reset. */
    fun resetState() {
        needsReset = false
    }

    companion object {
        /**
         * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
         */
        private const val DAY = 24 * 60 * 60 * 1000L
        /**
         * The result screens; going from any of them to the menu is what offers the rating dialog.
         */
        private val RESULTS = setOf(R.id.caraDariaTarotResult, R.id.result, R.id.sinoTarotResult, R.id.diarioTarotResult)

        /**
         * Starts false with each new process and is set only by onPurchased in this class.
         */
        @JvmField var premium = false
        var audioConfig: AudioConfig? = null
        var blurRadius = 20f
        var blurColor = 0xE61A0B2E.toInt()
        /** The card backs the menu uses, and those received with the content that the menu has not taken yet. */
        var cards: List<CardItem> = emptyList()
        var pendingCards: MutableList<CardItem> = ArrayList()
        var wallpaperItems: List<WallpaperItem> = emptyList()
        /** The applied card back. */
        var currentCard: CardItem? = null
        /** The card back highlighted in the chooser, and the one highlighted when it opened. */
        lateinit var selectedCardBack: CardItem
        var initialCardBack: CardItem? = null
        var onCardSelected: ((CardItem) -> Unit)? = null
        var mappingFunction: MappingFunction? = null
        var reverseHandler: ReverseHandler? = null
        var currentScreen = ""
        var needsReset = true
        var hasSavedInterpretation = false
        var savedInterpretation: Int? = null

        /** Opens the app's link (privacy policy). */
        @JvmStatic
        fun handleLinkClick(activity: MainActivity) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.link_url))))
        }

        /** Marks the first count stars of a row of five. */
        fun markStars(stars: ViewGroup, count: Int) {
            for (i in 0 until stars.childCount) {
                // With count 3, the first three children get the selected background and the rest
                // the unselected one; count 0 clears the row.
                stars.getChildAt(i).setBackgroundResource(if (i < count) R.drawable.selected_card else R.drawable.unselected_card)
            }
        }
    }
}
