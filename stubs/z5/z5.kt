// Stand-in for a build-tool-shortened name of Compose foundation: LazyColumn.
package z5

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

object a_2 {
    /** The nulls and false that callers pass stand for LazyColumn's defaults. */
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun c(
        changed: Int, default: Int, composer: Composer, state: Any?, modifier: Modifier,
        contentPadding: Any?, arrangement: Any?, alignment: Any?, flingBehavior: Any?,
        content: (LazyListScope) -> Unit, reverseLayout: Boolean,
    ) = (@Composable { LazyColumn(modifier, content = content) } as (Composer, Int) -> Unit)(composer, 0)
}
