// Stand-in for build-tool-shortened names of Compose foundation layout (padding, fill, height, size, width).
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object a_2 {
    fun a(modifier: Modifier, padding: PaddingValues): Modifier = modifier.padding(padding)
    fun c(modifier: Modifier, horizontal: Float, vertical: Float): Modifier = modifier.padding(horizontal.dp, vertical.dp)

    /** Zero stands for the default padding (0.dp), so the mask adds nothing. */
    @Suppress("UNUSED_PARAMETER")
    fun d(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier =
        modifier.padding(horizontal.dp, vertical.dp)
}

object b_2 {
    val a: Modifier = Modifier.fillMaxWidth()
    val b: Modifier = Modifier.fillMaxSize()
    fun c(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)
    fun e(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)
    fun h(width: Float): Modifier = Modifier.width(width.dp)
}
