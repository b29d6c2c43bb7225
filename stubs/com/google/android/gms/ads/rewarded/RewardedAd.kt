// Stand-in for Google Mobile Ads' rewarded ad: show() reports the reward as soon as it is shown.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.MobileAds

class RewardedAd private constructor() {
    fun show(activity: Activity, onUserEarnedReward: Runnable) {
        activity.window.decorView.post(onUserEarnedReward)
    }

    companion object {
        fun load(context: Context, callback: (RewardedAd?) -> Unit) = MobileAds.deliver(RewardedAd(), callback)
    }
}
