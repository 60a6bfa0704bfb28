// Stand-in for a build-tool-shortened name of Compose UI graphics: a Color constant in its packed Long form.
package c0

import androidx.compose.ui.graphics.Color

object r_2 {
    val f: Long = Color.Unspecified.value.toLong()
}
