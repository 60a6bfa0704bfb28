// Stand-in for build-tool-shortened names of Compose UI (Modifier, Alignment, composed).
package W

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

typealias g_2 = Alignment

object l_2 {
    val a: Modifier = Modifier
}

object b_2 {
    val e = Alignment.TopStart
    val v = Alignment.Center
    val w = Alignment.Top
    val x = Alignment.CenterVertically
    val z = Alignment.Start
}

object a_2 {
    fun b(modifier: Modifier, factory: @Composable Modifier.() -> Modifier): Modifier = modifier.composed(factory = factory)
}

fun Modifier.d(other: Modifier): Modifier = then(other)
