// Plain stand-in for the screen density that MultiStepSuspendLambda passes to the default text measure
package unit

class ScreenDensity(val density: Float)
