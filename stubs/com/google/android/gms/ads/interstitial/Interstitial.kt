// Plain stand-in for the mobile ads interstitial calls: a load that succeeds with a blank ad whose show() shows nothing.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest

abstract class InterstitialAdLoadCallback {
    open fun onAdLoaded(ad: InterstitialAd) {}
}

class InterstitialAd private constructor(val adUnitId: String) {
    fun show(activity: Activity) {}

    companion object {
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) {
            callback.onAdLoaded(InterstitialAd(adUnitId))
        }
    }
}
