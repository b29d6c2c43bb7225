/*
 * Switches a manifest component of this app on or off through PackageManager. DONT_KILL_APP keeps
 * the app's process running after the change.
 */
package app.utils

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager

/** Turns a component of the app on or off (TaskRunnable 4). */
object ProxyEnabler {
    fun setEnabled(context: Context, component: Class<*>, enabled: Boolean) {
        // false gives the explicitly disabled state, not the manifest default.
        val state = if (enabled) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED
        context.packageManager.setComponentEnabledSetting(ComponentName(context, component), state, PackageManager.DONT_KILL_APP)
    }
}

/** Parameters of a product details query (TaskRunnable 8). */
class QueryDetailsParams
