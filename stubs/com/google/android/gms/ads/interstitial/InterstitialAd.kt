// Stand-in for Google Mobile Ads' interstitial: show() reports it was shown, then dismissed.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.MobileAds

class InterstitialAd private constructor() {
    private var callback: FullScreenContentCallback? = null

    fun setFullScreenContentCallback(callback: FullScreenContentCallback?) {
        this.callback = callback
    }

    fun show(activity: Activity) {
        // Dismissed follows shown at once, whereas Google Mobile Ads waits for the user to close
        // the ad.
        activity.window.decorView.post {
            callback?.onAdShowedFullScreenContent()
            callback?.onAdDismissedFullScreenContent()
        }
    }

    companion object {
        fun load(context: Context, callback: (InterstitialAd?) -> Unit) = MobileAds.deliver(InterstitialAd(), callback)
    }
}
