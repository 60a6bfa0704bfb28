// Stand-in for build-tool-shortened names of Compose foundation (lazy list scopes).
package x

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope

typealias s_2 = LazyListScope
typealias b_2 = LazyItemScope
