// Stand-in for a build-tool-shortened name of Compose UI: the outlined modifier update that opens a layout's content group.
package I1

import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater

object a_2 {
    fun <N> q(
        composer: Composer,
        update: (SkippableUpdater<N>, Composer, Int) -> Unit,
        contentComposer: Composer,
        changed: Int,
        key: Int,
    ) {
        update(SkippableUpdater(composer), contentComposer, changed)
        contentComposer.startReplaceableGroup(key)
    }
}
