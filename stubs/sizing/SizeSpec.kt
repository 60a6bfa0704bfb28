// Plain stand-in for the target size that MultiStepSuspendLambda hands to the loader chain
package sizing

class SizeSpec
