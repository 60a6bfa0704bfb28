// Plain stand-in for the tap-and-press gesture detection that MultiStepSuspendLambda drives
package gestures

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.launch
import pointer.PointerScope

object GestureDefaults {
    val noPressGesture: Function3<PressScope, Any?, Continuation<Unit>, Any?> = { _, _, _ -> Unit }
}

class PressScope(val pointer: PointerScope) {
    private var released = CompletableDeferred<Boolean>()

    fun reset() {
        released = CompletableDeferred()
    }

    fun release() {
        released.complete(true)
    }

    fun cancel() {
        released.complete(false)
    }

    /** True when the press ended in a release, false when it was cancelled. */
    suspend fun tryAwaitRelease(): Boolean = released.await()
}

object Gestures {
    /** Runs one gesture after another until the pointer's events end. */
    @OptIn(DelicateCoroutinesApi::class)
    suspend fun repeatGestures(pointer: PointerScope, gesture: suspend (PointerScope) -> Unit) {
        while (!pointer.events.isClosedForReceive) {
            gesture(pointer)
        }
    }
}

/** One gesture: a down starts onPress, the up releases it and taps; no up cancels it. */
class GestureLoopLambda(
    val scope: CoroutineScope,
    val onPress: Function3<*, *, *, *>,
    val onTap: Function1<*, *>,
    val pressScope: PressScope,
    completion: Continuation<Unit>?,
) : suspend (PointerScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(pointer: PointerScope) {
        val down = pointer.awaitEvent() ?: return
        pressScope.reset()
        if (onPress !== GestureDefaults.noPressGesture) {
            val press = onPress as Function3<PressScope, Any?, Continuation<Unit>, Any?>
            // Started at once, so the press waits for this gesture's release and not a later one.
            scope.launch(start = CoroutineStart.UNDISPATCHED) {
                suspendCoroutineUninterceptedOrReturn<Unit> { press(pressScope, down, it) }
            }
        }
        val up = pointer.awaitEvent()?.takeUnless { it.pressed }
        if (up == null) {
            pressScope.cancel()
        } else {
            pressScope.release()
            (onTap as (Any?) -> Any?)(up)
        }
    }
}
