// Plain stand-in for the handle that unregisters a snapshot apply observer
package handles

import snapshots.SnapshotGlobals

class ObserverHandle(val kind: Int, val observer: (Any?) -> Unit) {
    fun dispose() {
        synchronized(SnapshotGlobals.lock) {
            SnapshotGlobals.applyObservers = SnapshotGlobals.applyObservers - observer
        }
    }
}
