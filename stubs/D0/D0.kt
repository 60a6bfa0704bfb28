// Stand-in for a build-tool-shortened Compose UI text name: the platform typeface maker (o_2).
package D0

import android.graphics.Typeface
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.GenericFontFamily

interface o_2 {
    fun b(weight: FontWeight, style: Int): Typeface
    fun e(familyName: GenericFontFamily, weight: FontWeight, style: Int): Typeface
}
