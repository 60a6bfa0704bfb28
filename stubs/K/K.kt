// Stand-in for build-tool-shortened names of Compose runtime: Composer members and Updater.set.
package K

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.Updater

object q_2 {
    fun <N, V> H(composer: Composer, value: V, block: N.(V) -> Unit) = Updater<N>(composer).set(value, block)
}

fun Composer.z(): Boolean = skipping
fun Composer.L() = skipToGroupEnd()
fun Composer.Q(key: Int) = startReplaceableGroup(key)
fun Composer.r(node: Boolean) = if (node) endNode() else endReplaceableGroup()
fun Composer.H(): Any? = rememberedValue()
fun Composer.c0(value: Any?) = updateRememberedValue(value)
fun Composer.f(value: Any?): Boolean = changed(value)
fun Composer.h(value: Any?): Boolean = changedInstance(value)
@OptIn(InternalComposeApi::class)
fun <T> Composer.k(local: CompositionLocal<T>): T = consume(local)
fun Composer.n(): CompositionLocalMap = currentCompositionLocalMap
fun Composer.T() = startReusableNode()
fun <T> Composer.m(factory: () -> T) = createNode(factory)
fun Composer.f0() = useNode()
val Composer.O: Boolean get() = inserting
@OptIn(InternalComposeApi::class)
val Composer.P: Int get() = compoundKeyHash
