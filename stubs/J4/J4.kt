// Plain stand-in for a build-tool-shortened report name: the stack-trace trimming callback.
package J4

interface a_2 {
    fun d(elements: Array<StackTraceElement?>): Array<StackTraceElement?>
}
