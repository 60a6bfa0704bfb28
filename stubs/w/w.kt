// Stand-in for build-tool-shortened names of Compose foundation layout (L_2, M_2, l_2, p_2 are Java: public only to Java).
package w

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

typealias G = PaddingValues
typealias q_2 = ColumnScope

object i {
    val a = Arrangement.Start
    val c = Arrangement.Top
}

fun f_2(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)

/** The window-insets padding factory that the top bar passes to W.a_2.b: the status bar's. */
@Suppress("UNUSED_PARAMETER")
fun B_2(arity: Int, id: Int): @Composable Modifier.() -> Modifier = { statusBarsPadding() }
