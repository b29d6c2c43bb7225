/*
 * Shows MainActivity.wallpaperItems in a three-column grid and previews the chosen one, with the
 * first item preselected. The choice lives in the shared item cell, which the listeners of the
 * action, download and set buttons read, so choose must run before any of them acts. The companion
 * flags are reset on every choice, so they always start false for the newly chosen wallpaper.
 */
package selnolin.tiradadetarot.tarotangeles

import adapters.GridAdapter
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.listeners.WallpaperClickListener
import app.listeners.WallpaperItem
import com.bumptech.glide.Glide
import databinding.WallpapersBinding
import kotlin.jvm.internal.Ref

/** The wallpapers of the content: a grid; the chosen one is previewed, unlocked, then shared, set or downloaded. */
class wallpapers : Fragment() {
    lateinit var binding: WallpapersBinding
    /** The chosen wallpaper, shared by the listeners and tasks of this screen. */
    val item = Ref.ObjectRef<WallpaperItem?>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = WallpapersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list is read once; content parsed later does not reach this grid until the view is
        // rebuilt.
        val items = MainActivity.wallpaperItems
        binding.wallpaperGrid.layoutManager = GridLayoutManager(context, 3)
        binding.wallpaperGrid.adapter = object : GridAdapter() {
            override fun getItemCount() = items.size

            override fun onBindViewHolder(holder: Holder, position: Int) {
                Glide.with(this@wallpapers).load(items[position].imageUrl).into(holder.image)
                holder.itemView.setOnClickListener { choose(items[position]) }
            }
        }
        binding.actionButton.setOnClickListener(WallpaperClickListener(this, item, 2))
        // An empty list leaves nothing chosen and item null.
        items.firstOrNull()?.let { choose(it) }
    }

    /** Previews a wallpaper, locked until it is unlocked (WallpaperClickListener 2). */
    fun choose(wallpaper: WallpaperItem) {
        item.element = wallpaper
        wallpapersLoaded = false
        wallpapersBusy = false
        // Any number stored under wp plus the id, such as wp12 for id 12, unlocks it; premium
        // unlocks all.
        val unlocked = (activity as MainActivity).getFloatPreference("wp" + wallpaper.id) != -1F || MainActivity.premium
        binding.lockIcon.visibility = if (unlocked) View.INVISIBLE else View.VISIBLE
        Glide.with(this).load(wallpaper.imageUrl).into(binding.previewImage)
        // Both buttons are reset to grey with mode-1 listeners on every choice, whether or not the
        // wallpaper is unlocked.
        for (button in listOf(binding.downloadButton, binding.setWallpaperButton)) {
            button.setBackgroundColor(Color.LTGRAY)
            button.setOnClickListener(WallpaperClickListener(this, item, 1))
        }
        binding.downloadIcon.imageTintList = null
        binding.setWallpaperIcon.imageTintList = null
    }

    companion object {
        var wallpapersLoaded = false
        var wallpapersBusy = false
    }
}
