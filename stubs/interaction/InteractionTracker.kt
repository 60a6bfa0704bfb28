// Plain stand-in for the interaction source that MultiStepSuspendLambda's press handler reports to
package interaction

class InteractionTracker {
    val emitted = mutableListOf<Any>()

    fun emit(interaction: Any) {
        emitted += interaction
    }
}

class Press(val position: Any?)

class Release(val press: Press)

class Cancel(val press: Press)
