// Plain stand-in for the mobile ads banner calls: a view that shows nothing and a load that succeeds with a blank ad.
package com.google.android.gms.ads

import android.content.Context
import android.view.View

class AdSize private constructor(val height: Int) {
    companion object {
        val BANNER = AdSize(50)
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdView(context: Context) : View(context) {
    var adUnitId: String = ""
    private var adSize: AdSize? = null

    fun setAdSize(size: AdSize) {
        adSize = size
    }

    /** Takes the banner's height (in dp), as a loaded blank ad would. */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) =
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), ((adSize?.height ?: 0) * resources.displayMetrics.density).toInt())

    fun loadAd(request: AdRequest) {}
}
