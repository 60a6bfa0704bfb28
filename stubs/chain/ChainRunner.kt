// Plain stand-in for the image loader's handler chain that MultiStepSuspendLambda starts
package chain

import loader.EventSink
import request.LoadRequest
import sizing.SizeSpec

fun interface Handler {
    suspend fun handle(chain: ChainRunner): Any?
}

class ChainRunner(
    val initialRequest: LoadRequest,
    val handlers: List<Handler>,
    val index: Int,
    val request: LoadRequest,
    val size: SizeSpec,
    val events: EventSink,
    val placeholderCached: Boolean,
) {
    /** Hands the request to the handler at index with a chain that continues after it. */
    suspend fun execute(request: LoadRequest): Any? =
        handlers[index].handle(ChainRunner(initialRequest, handlers, index + 1, request, size, events, placeholderCached))
}
