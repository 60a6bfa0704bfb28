// Stand-in for build-tool-shortened names of Compose runtime (Composer and its members, Updater, State, SkippableUpdater).
package K

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater

typealias l_2 = Composer
typealias p_2 = Composer
typealias S_2 = Any
typealias X_2 = MutableState<Boolean>
typealias K0_2 = State<*>
typealias i0_2 = CompositionLocalMap
typealias v0_2<N> = SkippableUpdater<N>

object k_2 {
    val a: S_2 = Composer.Empty
}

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
