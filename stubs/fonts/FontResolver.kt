// Plain stand-in for the font resolver that MultiStepSuspendLambda passes to the default text measure
package fonts

/** lineSpacing: a line's height in font sizes. */
class FontResolver(val lineSpacing: Float)
