// Stand-in for build-tool-shortened Compose UI text names: FontWeight (k_2), GenericFontFamily (l_2), the platform typeface maker (o_2).
package D0

import android.graphics.Typeface
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.GenericFontFamily

typealias k_2 = FontWeight
typealias l_2 = GenericFontFamily

val FontWeight.e: Int get() = weight
val FontWeight.Companion.w: FontWeight get() = Normal
val FontWeight.Companion.y: FontWeight get() = Bold
val GenericFontFamily.d: String get() = name

interface o_2 {
    fun b(weight: k_2, style: Int): Typeface
    fun e(familyName: l_2, weight: k_2, style: Int): Typeface
}
