/*
 * Handles the wallpaper screen's buttons, with kind picking the action on the wallpaper held in
 * item. Kind 0 loads the image through Glide into a WallpaperTarget for the fragment, and kind 1
 * loads it at full size for the activity, but only once the class-level wallpapersLoaded or
 * wallpapersBusy flag is set. Any other kind either unlocks the wallpaper, setting those flags,
 * restyling the buttons and starting background tasks, or registers a rewarded-ad action and waits
 * for it.
 */
package app.listeners

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import app.rewards.WallpaperRewardAction
import app.work.TaskRunnable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestOptions
import app.support.Counter
import kotlin.jvm.internal.Ref
import selnolin.tiradadetarot.tarotangeles.MainActivity
import selnolin.tiradadetarot.tarotangeles.R
import selnolin.tiradadetarot.tarotangeles.wallpapers

class WallpaperClickListener(
    val fragment: wallpapers,
    val item: Ref.ObjectRef<WallpaperItem?>,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {

        when (kind) {
            0 -> {
                (fragment.activity as MainActivity).showLoading(true)
                val hostActivity = fragment.requireActivity()
                // Loading is shown before Glide starts; the bitmap goes to a WallpaperTarget built
                // with the fragment.
                Glide.with(hostActivity).asBitmap()
                    .load(item.element!!.imageUrl!!)
                    .into(WallpaperTarget(fragment, 1))


            }
            1 -> {
                // The unlock branch below sets these flags, so until then this button only shows
                // the online-wallpapers message.
                if (wallpapers.wallpapersLoaded || wallpapers.wallpapersBusy) {
                    val activity = fragment.activity as MainActivity
                    val url = item.element!!.imageUrl!!
                    activity.showLoading(true)
                    // dontTransform and DownsampleStrategy.NONE keep the bitmap at its source size
                    // instead of scaling it to a view.
                    Glide.with(activity).asBitmap()
                        .load(url)
                        .apply(RequestOptions().dontTransform().downsample(DownsampleStrategy.NONE))
                        .into(WallpaperTarget(activity, 0))
                } else {
                    val activity = fragment.activity as MainActivity
                    activity.showMessage(fragment.getString(R.string.online_wallpapers))
                }
            }
            else -> {
                // Unlocked when already rewarded for this wallpaper or when the user is premium
                if ((fragment.activity as MainActivity).getFloatPreference("wp" + item.element!!.id) != -1F || MainActivity.premium) {

                    fragment.binding.lockIcon.visibility = View.INVISIBLE
                    // WallpapersTask(item, fragment) starts only while "logwallpaper" plus the id
                    // still reads -1F; a failure to start the thread is ignored.
                    if ((fragment.activity as MainActivity).getFloatPreference("logwallpaper" + item.element!!.id) == -1F) {
                        try {
                            val t = Thread(WallpapersTask(item, fragment))
                            t.start()
                        } catch (e: Exception) {
                        }
                    }
                    // Setting both flags lets later kind 1 clicks load the image instead of
                    // showing the message.
                    wallpapers.wallpapersLoaded = true
                    wallpapers.wallpapersBusy = true

                    val color = Color.parseColor("#BE3FF4")

                    fragment.binding.setWallpaperIcon.imageTintList = ColorStateList.valueOf(color)
                    fragment.binding.setWallpaperButton.setBackgroundResource(R.drawable.wallpaper_download_bg)

                    fragment.binding.downloadIcon.imageTintList = ColorStateList.valueOf(color)
                    fragment.binding.downloadButton.setBackgroundResource(R.drawable.wallpaper_download_bg)

                    // The download and set buttons are wired to WallpaperActionListener kinds 1
                    // and 2 only once the wallpaper is unlocked.
                    fragment.binding.downloadButton.setOnClickListener(WallpaperActionListener(fragment, 1))
                    fragment.binding.setWallpaperButton.setOnClickListener(WallpaperActionListener(fragment, 2))

                    val t = Thread(WallpapersTask(fragment, item, 2))
                    t.start()

                } else {
                    (fragment.activity as MainActivity).showLoading(true)

                    fragment.binding.progressBar.visibility = View.VISIBLE
                    // The action button is dimmed to half opacity and disabled during the wait.
                    fragment.binding.actionButton.alpha = 0.5f
                    fragment.binding.actionButton.isEnabled = false
                    (fragment.activity as MainActivity).onRewardEarned = WallpaperRewardAction(fragment, item, 1)
                    if ((fragment.activity as MainActivity).rewardedAd == null && !MainActivity.premium) {
                        (fragment.activity as MainActivity).loadRewardedAd()
                    }
                    // Polls on the main thread until the reward flow can continue
                    val handler = Handler(Looper.getMainLooper())
                    val counter = Counter()
                    handler.post(TaskRunnable(fragment, handler, counter, 11))
                }
            }
        }
    }
}
