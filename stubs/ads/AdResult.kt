// Stand-in for the ad consent form (Google's UMP): it answers at once on the main looper, with no error unless a
// test sets error.
package ads

import android.app.Activity

class AdResult(val message: String)

interface AdResultListener {
    fun onResult(result: AdResult?)
}

object ConsentForm {
    @JvmField var error: String? = null

    fun request(activity: Activity, listener: AdResultListener) {
        activity.window.decorView.post { listener.onResult(error?.let { AdResult(it) }) }
    }
}
