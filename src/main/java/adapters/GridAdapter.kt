/*
 * Base for the app's grid adapters. It inflates grid_item.xml and keeps each cell's image and
 * title views in a Holder, leaving item count and binding to subclasses.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import selnolin.tiradadetarot.tarotangeles.R

/** A grid of image-and-title cells (grid_item.xml). */
abstract class GridAdapter : RecyclerView.Adapter<GridAdapter.Holder>() {
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.itemImage)
        val title: TextView = view.findViewById(R.id.itemTitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.grid_item, parent, false))
}
