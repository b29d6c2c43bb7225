/*
 * Wraps an already inflated wallpapers layout and looks up each of its views once, in the
 * constructor, so the screen reads them as plain fields afterwards. Every field is non-null, so an
 * id missing from the layout fails when the binding is built, not when the view is first used.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import blur.BlurView
import selnolin.tiradadetarot.tarotangeles.R

/** Views of wallpapers.xml. */
class WallpapersBinding(val root: View) {
    val previewImage: ImageView = root.findViewById(R.id.previewImage)
    val wallpaperGrid: RecyclerView = root.findViewById(R.id.wallpaperGrid)
    val blurView: BlurView = root.findViewById(R.id.blurView)
    val contentPanel: View = root.findViewById(R.id.contentPanel)
    val wallpaperImage: ImageView = root.findViewById(R.id.wallpaperImage)
    val wallpaperBackground: ImageView = root.findViewById(R.id.wallpaperBackground)
    val shareButton: View = root.findViewById(R.id.shareButton)
    val closeButton: View = root.findViewById(R.id.closeButton)
    val applyButton: View = root.findViewById(R.id.applyButton)
    val lockIcon: View = root.findViewById(R.id.lockIcon)
    val setWallpaperIcon: ImageView = root.findViewById(R.id.setWallpaperIcon)
    val downloadIcon: ImageView = root.findViewById(R.id.downloadIcon)
    val setWallpaperButton: View = root.findViewById(R.id.setWallpaperButton)
    val downloadButton: View = root.findViewById(R.id.downloadButton)
    val progressBar: View = root.findViewById(R.id.progressBar)
    val actionButton: View = root.findViewById(R.id.actionButton)

    companion object {
        // attach goes straight to LayoutInflater.inflate: with true and a non-null parent, the
        // layout is added to parent and parent becomes root, where the lookups still find the
        // layout's views.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            WallpapersBinding(inflater.inflate(R.layout.wallpapers, parent, attach))
    }
}
