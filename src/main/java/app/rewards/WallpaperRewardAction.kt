/*
 * Runs when the wallpaper ad's reward arrives. It logs an event named "wp" plus the wallpaper's
 * id, then, if the fragment's view exists, unlocks it through WallpaperClickListener mode 2.
 */
package app.rewards

import app.listeners.WallpaperClickListener
import app.listeners.WallpaperItem
import kotlin.jvm.internal.Ref
import selnolin.tiradadetarot.tarotangeles.MainActivity
import selnolin.tiradadetarot.tarotangeles.wallpapers

/** Reward of the ad watched for a wallpaper: stores it as unlocked ("wp" + id), then unlocks it. */
class WallpaperRewardAction(val fragment: wallpapers, val item: Ref.ObjectRef<WallpaperItem?>, val mode: Int) : Runnable {
    override fun run() {
        val activity = fragment.activity as MainActivity? ?: return
        activity.logEvent(1f, "wp" + item.element!!.id)
        if (fragment.view != null) WallpaperClickListener(fragment, item, 2).onClick(fragment.binding.actionButton)
    }
}
