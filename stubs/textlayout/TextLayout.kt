// Plain stand-in for the text layout pieces that MultiStepSuspendLambda reads
package textlayout

import geometry.Bounds

object TextRanges {
    fun end(range: Long): Int = (range and 0xffffffffL).toInt()
}

class TextStyleSpec(val fontSize: Float)

class StyledText(val value: String)

class LayoutInput(val text: StyledText)

/** One line of characters each charWidth wide and lineHeight tall; cursorRect gives the box of the character at offset. */
class LayoutResult(val input: LayoutInput, val charWidth: Float, val lineHeight: Float) {
    fun cursorRect(offset: Int) = Bounds(offset * charWidth, 0f, (offset + 1) * charWidth, lineHeight)
}
