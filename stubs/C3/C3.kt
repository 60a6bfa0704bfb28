// Plain stand-in for a build-tool-shortened Compose UI text name: the Typeface style of a weight and a font style.
package C3

import android.graphics.Typeface
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

object a_2 {
    fun t(weight: FontWeight, style: Int): Int {
        val bold = weight >= FontWeight.W600
        val italic = style == FontStyle.Italic.value
        return when {
            bold && italic -> Typeface.BOLD_ITALIC
            bold -> Typeface.BOLD
            italic -> Typeface.ITALIC
            else -> Typeface.NORMAL
        }
    }
}
