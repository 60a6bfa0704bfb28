// Plain stand-in for the image request that MultiStepSuspendLambda runs through the loader chain
package request

class LoadRequest(val data: Any?)
