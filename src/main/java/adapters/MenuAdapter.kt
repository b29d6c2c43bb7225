/*
 * Binds app entries into grid cells, using either a drawable named by image or Glide loading
 * imageLink. context and activity are set from outside: context must be set before binding, and
 * activity before a tap does anything.
 */
package adapters

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.bumptech.glide.Glide
import models.AppItem
import selnolin.tiradadetarot.tarotangeles.MainActivity

/** The "more apps" grid: an app's built-in icon, or its image link when it has one; a tap opens its link. */
class MenuAdapter : GridAdapter() {
    var context: Context? = null
    var activity: MainActivity? = null
    var items = ArrayList<AppItem?>()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The list must hold no nulls, since !! throws on a null entry.
        val app = items[position]!!
        holder.title.text = app.title
        if (app.imageLink.isNullOrEmpty()) {
            // getIdentifier looks the drawable up by name and returns 0 when none has that name.
            holder.image.setImageResource(context!!.resources.getIdentifier(app.image, "drawable", context!!.packageName))
        } else {
            Glide.with(holder.image).load(app.imageLink).into(holder.image)
        }
        // If activity is still null, the tap is ignored.
        holder.itemView.setOnClickListener { activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(app.bitlyLink))) }
    }
}
