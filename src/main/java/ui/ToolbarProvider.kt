/*
 * Gives a screen its host's action bar, which may be null.
 */
package ui

import android.app.ActionBar

/** An activity with a title bar that its screens name. */
interface ToolbarProvider {
    fun getTitleBar(): ActionBar?
}
