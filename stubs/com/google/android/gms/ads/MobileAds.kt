// Stand-in for Google Mobile Ads (no network, no ad server): every ad loads at once on the main looper and shows
// without a screen of its own. A test may set fill = false to make every load fail.
package com.google.android.gms.ads

import android.os.Handler
import android.os.Looper

object MobileAds {
    @JvmField var fill = true

    fun <T> deliver(ad: T, callback: (T?) -> Unit) {
        Handler(Looper.getMainLooper()).post { callback(if (fill) ad else null) }
    }
}

abstract class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}
    open fun onAdDismissedFullScreenContent() {}
}
