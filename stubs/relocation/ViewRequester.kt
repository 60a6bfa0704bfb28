// Plain stand-in for the bring-into-view requester that MultiStepSuspendLambda asks
package relocation

import geometry.Bounds

class ViewRequester {
    val requested = mutableListOf<Bounds>()

    fun bringIntoView(rect: Bounds) {
        requested += rect
    }
}
