// Plain stand-in for the rectangle that MultiStepSuspendLambda brings into view
package geometry

data class Bounds(val left: Float, val top: Float, val right: Float, val bottom: Float)
