/*
 * Stages the display and logging of one wallpaper, chosen by action number, with the item kept in
 * a shared reference box. Stage 2 sets up the blur and posts stage 3, which shows the overlay,
 * loads the image and wires the share, close and apply buttons. Stage 1, the secondary
 * constructor's default, reports the wallpaper id to a remote endpoint on the calling thread. It
 * then runs stage 0 on the UI thread to log an event through the activity.
 */
package app.listeners

import android.view.View
import android.view.animation.AnimationUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import kotlin.jvm.internal.Ref
import network.HttpPostThread
import selnolin.tiradadetarot.tarotangeles.MainActivity
import selnolin.tiradadetarot.tarotangeles.wallpapers
import selnolin.tiradadetarot.tarotangeles.R

class WallpapersTask(val fragment: wallpapers,val itemObjectRef: Ref.ObjectRef<WallpaperItem?>,val action: Int) :
    Runnable {
    /**
     * Omits the action and defaults it to 1, the remote logging stage.
     */
    constructor(itemObjectRef: Ref.ObjectRef<WallpaperItem?>,fragment: wallpapers) : this(fragment,itemObjectRef,1)
    override fun run() {
        when(action){
            // The event name carries the id, so id 42 gives logwallpaper42.
            0 -> {
                (fragment.activity as MainActivity).logEvent(1f,"logwallpaper${itemObjectRef.element!!.id}")
            }
            2 -> {
                fragment.binding!!.blurView.setupBlur(fragment.requireActivity(),fragment.binding!!.blurView,
                    MainActivity.blurRadius, MainActivity.blurColor)
                fragment.binding!!.blurView.post(WallpapersTask(fragment,itemObjectRef,3))
            }
            1 -> {
                val paramArr: Array<String> = arrayOf("id")
                val valuesArr: Array<String> = arrayOf(itemObjectRef.element!!.id)
                val thread = HttpPostThread("https://api.example/wicca/wallpaperLog.php","POST",paramArr,valuesArr)
                thread.start()
                // Waits here until the request thread ends, so the event is logged only after the
                // request finishes. This stage must not run on the UI thread.
                while(thread.isAlive){
                }
                fragment.requireActivity().runOnUiThread(WallpapersTask(fragment,itemObjectRef,0))
            }
            else -> {
                fragment.binding!!.blurView.visibility = View.VISIBLE
                fragment.binding!!.blurView.startAnimation(AnimationUtils.loadAnimation(fragment.requireContext(), R.anim.fade_in))
                fragment.binding!!.contentPanel.startAnimation(AnimationUtils.loadAnimation(fragment.requireContext(), R.anim.zoom_in))
                // The same URL is loaded into both the foreground and the background image, each
                // center-cropped without a fade.
                Glide.with(fragment.requireActivity()).load(itemObjectRef.element!!.imageUrl!!).transform(CenterCrop()).dontAnimate().into(fragment.binding!!.wallpaperImage)
                Glide.with(fragment.requireActivity()).load(itemObjectRef.element!!.imageUrl!!).transform(CenterCrop()).dontAnimate().into(fragment.binding!!.wallpaperBackground)
                (fragment.activity as MainActivity).addAnimToBtnShare(fragment.binding!!.shareButton)
                (fragment.activity as MainActivity).addAnimToBtnShare(fragment.binding!!.closeButton)
                (fragment.activity as MainActivity).addAnimToBtnShare(fragment.binding!!.applyButton)
                fragment.binding!!.shareButton.setOnClickListener(WallpaperClickListener(fragment, itemObjectRef, 0))
                fragment.binding!!.closeButton.setOnClickListener(WallpaperActionListener(fragment,0))
                fragment.binding!!.applyButton.setOnClickListener(WallpaperClickListener(fragment, itemObjectRef, 1))
            }
        }
    }
}
