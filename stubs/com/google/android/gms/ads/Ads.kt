// Plain stand-in for the mobile ads banner calls: a view that shows nothing and a load that succeeds with a blank ad.
package com.google.android.gms.ads

import android.content.Context
import android.view.View

class AdSize private constructor() {
    companion object {
        val BANNER = AdSize()
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdView(context: Context) : View(context) {
    var adUnitId: String = ""

    fun setAdSize(size: AdSize) {}

    fun loadAd(request: AdRequest) {}
}
