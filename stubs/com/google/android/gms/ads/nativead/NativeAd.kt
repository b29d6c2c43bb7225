// Stand-in for Google Mobile Ads' native ad and its view: the view shows the ad's headline as plain text.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.gms.ads.MobileAds

class NativeAd(val headline: String) {
    companion object {
        fun load(context: Context, callback: (NativeAd?) -> Unit) = MobileAds.deliver(NativeAd("Ad: more tarot apps"), callback)
    }
}

class NativeAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    fun setNativeAd(ad: NativeAd) {
        // Removes all child views, which Google Mobile Ads' setNativeAd leaves in place.
        removeAllViews()
        addView(TextView(context).apply { text = ad.headline })
    }

    fun destroy() = removeAllViews()
}
