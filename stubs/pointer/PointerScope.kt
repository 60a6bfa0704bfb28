// Plain stand-in for the pointer input scope whose events MultiStepSuspendLambda's gestures read
package pointer

import kotlinx.coroutines.channels.Channel

class PointerEvent(val pressed: Boolean)

class PointerScope {
    val events = Channel<PointerEvent>(Channel.UNLIMITED)

    /** The next event, or null once the events have ended. */
    suspend fun awaitEvent(): PointerEvent? = events.receiveCatching().getOrNull()
}
