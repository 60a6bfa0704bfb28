// Stand-in for a build-tool-shortened name of Compose foundation layout (L_2, M_2, l_2, p_2 are Java: public only to Java).
package w

import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The window-insets padding factory that the top bar passes to Modifier.composed: the status bar's. */
@Suppress("UNUSED_PARAMETER")
fun B_2(arity: Int, id: Int): @Composable Modifier.() -> Modifier = { statusBarsPadding() }
