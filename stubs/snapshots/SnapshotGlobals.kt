// Plain stand-in for the global snapshot state whose apply observers MultiStepSuspendLambda registers
package snapshots

object SnapshotActions {
    val advance: () -> Unit = {}
}

object SnapshotGlobals {
    val lock = Any()

    @Volatile
    var applyObservers: List<(Any?) -> Unit> = emptyList()

    fun advanceGlobal(block: () -> Unit) {
        synchronized(lock) { block() }
    }
}
