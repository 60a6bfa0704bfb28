// Stand-in for a build-tool-shortened name of Compose runtime: the outlined node-update and group-end sequences.
package f

import K.r
import androidx.compose.runtime.Composer

object d_2 {
    /** Stores the compound key hash in the slot and sets it on the node. */
    fun <N> p(stored: Int, composer: Composer, hash: Int, setHash: N.(Int) -> Unit) {
        composer.updateRememberedValue(stored)
        composer.apply(hash, setHash)
    }

    /** Ends the four groups of a layout in order: true ends a node, false a replaceable group. */
    fun s(composer: Composer, first: Boolean, second: Boolean, third: Boolean, fourth: Boolean) {
        composer.r(first)
        composer.r(second)
        composer.r(third)
        composer.r(fourth)
    }
}
