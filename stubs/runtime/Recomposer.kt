// Plain stand-in for the recomposer runtime that MultiStepSuspendLambda drives
package runtime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ordered.LinkedEntrySet
import snapshots.SnapshotGlobals

/**
 * Lacks the pending-work states that Compose's Recomposer.State also holds.
 */
enum class RecomposerState { ShutDown, ShuttingDown, Inactive, Idle }

typealias RecomposerBlock = suspend CoroutineScope.(FrameClock) -> Unit

class FrameClock

class CompositionHandle {
    var invalid = false

    fun invalidateAll() {
        invalid = true
    }
}

class RecomposerInfo {
    companion object {
        fun removeRunning(info: RecomposerInfo) {
            Recomposer.runningInfos.update { (it as LinkedEntrySet).remove(info) }
        }
    }
}

class Recomposer {
    val stateLock = Any()
    var closeCause: Throwable? = null
    val stateFlow = MutableStateFlow<Any>(RecomposerState.Inactive)
    var runnerJob: Job? = null
    val info = RecomposerInfo()
    val known = mutableListOf<CompositionHandle>()

    /** States changed in applied snapshots, reported by the apply observer. */
    val changed = mutableListOf<Any?>()

    fun compositions(): List<Any> = known.toList()

    fun deriveState() {
        if ((stateFlow.value as RecomposerState) > RecomposerState.ShuttingDown) {
            // Only Inactive or Idle here; Compose's Recomposer also weighs pending work.
            stateFlow.value = if (runnerJob == null) RecomposerState.Inactive else RecomposerState.Idle
        }
    }

    companion object {
        val runningInfos = MutableStateFlow<Any>(LinkedEntrySet.EMPTY)
    }
}

/** A state whose writes are reported to the snapshot apply observers. */
class StateHolder(initial: Any?) {
    var value: Any? = initial
        set(value) {
            field = value
            SnapshotGlobals.applyObservers.forEach { it(this) }
        }
}

/** Emits what reader reads, then again each time an applied change makes it read something else. */
class SnapshotFlowLambda(val reader: () -> Any?, completion: Any?) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        val applied = Channel<Any?>(Channel.CONFLATED)
        val observer: (Any?) -> Unit = { applied.trySend(it) }
        synchronized(SnapshotGlobals.lock) {
            SnapshotGlobals.applyObservers = SnapshotGlobals.applyObservers + observer
        }
        try {
            var last = reader()
            collector.emit(last)
            // Re-reads on any applied change, where Compose's snapshotFlow re-reads only when a
            // state it read has changed.
            for (change in applied) {
                val now = reader()
                if (now != last) {
                    last = now
                    collector.emit(now)
                }
            }
        } finally {
            synchronized(SnapshotGlobals.lock) {
                SnapshotGlobals.applyObservers = SnapshotGlobals.applyObservers - observer
            }
        }
    }
}
