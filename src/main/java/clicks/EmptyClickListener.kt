/*
 * Set as a listener, it makes a view clickable while doing nothing with the tap.
 */
package clicks

import android.view.View

/** Takes a tap and does nothing with it. */
class EmptyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {}
}
