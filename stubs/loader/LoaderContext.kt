// Plain stand-in for the image loader's context and event listener that MultiStepSuspendLambda reads
package loader

import chain.Handler

class LoaderContext(val handlers: List<Handler>)

class EventSink
