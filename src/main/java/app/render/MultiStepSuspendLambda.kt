/*
 * A single suspend lambda type carries several unrelated coroutine bodies. The constructor picks
 * one through caseIndex and parks its captured values in receiver, input, first, second and third,
 * whose meaning changes per case. invoke dispatches on caseIndex and casts those fields back to
 * the types that case expects. The cases cover an editor session, bringing the cursor into view,
 * press and tap gestures, running a Recomposer, and executing a load chain. Case 2 builds a case-5
 * instance and runs it inside coroutineScope.
 */
package app.render

import android.graphics.Bitmap
import chain.ChainRunner
import fonts.FontResolver
import geometry.Bounds
import gestures.GestureDefaults
import gestures.GestureLoopLambda
import gestures.Gestures
import gestures.PressScope
import handles.ObserverHandle
import interaction.InteractionTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.job
import loader.EventSink
import loader.LoaderContext
import markers.ChainEnd
import ordered.EntryLinks
import ordered.LinkedEntrySet
import pointer.PointerScope
import relocation.ViewRequester
import request.LoadRequest
import runtime.CompositionHandle
import runtime.FrameClock
import runtime.Recomposer
import runtime.RecomposerBlock
import runtime.RecomposerInfo
import runtime.RecomposerState
import runtime.SnapshotFlowLambda
import runtime.StateHolder
import sizing.SizeSpec
import snapshots.SnapshotActions
import snapshots.SnapshotGlobals
import text.TextController
import textinput.FieldValue
import textinput.InputConfig
import textinput.InputService
import textlayout.TextRanges
import textlayout.TextStyleSpec
import unit.ScreenDensity

/**
 * The fields are set only by the constructors and read only by invoke, so a constructor must store
 * each value in the slot its case reads.
 */
class MultiStepSuspendLambda : suspend (Any?) -> Any? {
    var receiver: Any? = null
    var input: Any? = null
    val first: Any?
    val second: Any?
    val third: Any?
    val caseIndex: Int

    constructor(
        recomposer: Recomposer,
        block: RecomposerBlock,
        frameClock: FrameClock,
    ) {
        // Case 3 keeps the recomposer, its block and its frame clock, in the order invoke's run
        // path casts them.
        this.caseIndex = 3
        this.first = recomposer
        this.second = block
        this.third = frameClock
    }

    constructor(
        receiver: Any?,
        input: Any?,
        first: Any?,
        second: Any?,
        third: Any?,
        caseIndex: Int,
    ) {
        // Here the caller chooses caseIndex, so the six values must already sit in the slots that
        // case casts; cases 0 and 4 are reachable only through this constructor.
        this.caseIndex = caseIndex
        this.receiver = receiver
        this.input = input
        this.first = first
        this.second = second
        this.third = third
    }

    constructor(
        scope: CoroutineScope,
        state: StateHolder,
        interactions: InteractionTracker,
        tapState: StateHolder,
    ) {
        // Case 2 puts the state in input and the scope in first; invoke reads them from those same
        // slots.
        this.caseIndex = 2
        this.first = scope
        this.input = state
        this.second = interactions
        this.third = tapState
    }

    constructor(
        pointerScope: PointerScope,
        onPress: Function3<*, *, *, *>,
        onTap: Function1<*, *>,
        pressScope: PressScope,
    ) {
        // Case 5 holds the pointer scope in input and receives its CoroutineScope as the invoke
        // argument.
        this.caseIndex = 5
        this.input = pointerScope
        this.first = onPress
        this.second = onTap
        this.third = pressScope
    }

    constructor(
        requester: ViewRequester,
        value: FieldValue,
        state: EditorState,
        layout: LayoutResultHolder,
        mapper: OffsetMapper,
    ) {
        // Case 1 keeps the editor state in receiver so it can read its measureSpec.
        this.caseIndex = 1
        this.input = requester
        this.first = value
        this.receiver = state
        this.second = layout
        this.third = mapper
    }

    override suspend fun invoke(argument: Any?): Any? {
        // Any caseIndex outside 0 to 4 falls to the else branch, which is the case-5 gesture loop.
        return when (caseIndex) {
            0 -> {
                val state = receiver as EditorState
                try {
                    val reader = StateReadLambda(input as StateHolder, 1)
                    // The state holder is read through a snapshot flow, and each emitted value
                    // goes to the collector, which is built with the editor state, input service,
                    // controller and config.
                    val valueFlow = flow(SnapshotFlowLambda(reader, null))
                    val collector = SessionCollector(
                        state,
                        first as InputService,
                        second as TextController,
                        third as InputConfig,
                    )
                    valueFlow.collect(collector)
                } finally {
                    // The session is ended in finally, so it closes even when collection is
                    // cancelled or throws.
                    EditorSessions.end(state)
                }
                Unit
            }
            1 -> {
                val requester = input as ViewRequester
                val value = first as FieldValue
                val spec = (receiver as EditorState).measureSpec
                val layout = (second as LayoutResultHolder).value
                val mapper = third as OffsetMapper
                val selectionEnd = TextRanges.end(value.selection)
                // The selection end is in untransformed text, so the mapper converts it to an
                // offset in the laid-out text before the rectangle is looked up.
                val end = mapper.map(selectionEnd)
                val rect = if (end < layout.input.text.value.length) {
                    layout.cursorRect(end)
                } else if (end != 0) {
                    layout.cursorRect(end - 1)
                } else {
                    // Empty text: a one pixel wide box as tall as a default line
                    val size = DefaultTextSize.measure(
                        spec.style as TextStyleSpec,
                        spec.density as ScreenDensity,
                        spec.fontResolver as FontResolver,
                    )
                    // The low 32 bits of the packed size are taken as the box height.
                    Bounds(0.0f, 0.0f, 1.0f, (size and 0xffffffffL).toInt().toFloat())
                }
                requester.bringIntoView(rect)
                Unit
            }
            2 -> {
                val pointerScope = argument as PointerScope
                val pressHandler = PressHandlerLambda(
                    first as CoroutineScope,
                    input as StateHolder,
                    second as InteractionTracker,
                    null,
                )
                val onTap = TapLambda(third as StateHolder, 2)
                val noPress = GestureDefaults.noPressGesture
                val pressScope = PressScope(pointerScope)
                // The press handler, tap handler and press scope are handed to a case-5 instance,
                // which runs inside a child scope that waits for it.
                coroutineScope(MultiStepSuspendLambda(pointerScope, pressHandler, onTap, pressScope))
                Unit
            }
            3 -> {
                // The calling scope's job becomes the recomposer's runnerJob and is compared
                // against it during cleanup.
                val job = (argument as CoroutineScope).coroutineContext.job
                val recomposer = first as Recomposer
                // The close cause is checked first, so a recorded failure is rethrown before the
                // shut-down and already-running checks.
                synchronized(recomposer.stateLock) {
                    val cause = recomposer.closeCause
                    if (cause != null) {
                        throw cause
                    }
                    if ((recomposer.stateFlow.value as RecomposerState) <= RecomposerState.ShuttingDown) {
                        throw IllegalStateException("Recomposer shut down")
                    }
                    if (recomposer.runnerJob != null) {
                        throw IllegalStateException("Recomposer already running")
                    }
                    recomposer.runnerJob = job
                    recomposer.deriveState()
                }
                val observer = ObserverLambda(5, first as Recomposer)
                // The global snapshot is advanced before the apply observer is added to the
                // observer list under the snapshot lock.
                SnapshotGlobals.advanceGlobal(SnapshotActions.advance)
                synchronized(SnapshotGlobals.lock) {
                    SnapshotGlobals.applyObservers = SnapshotGlobals.applyObservers + observer
                }
                val handle = ObserverHandle(9, observer)
                val info = (first as Recomposer).info
                // Appends the info to the shared running set, retrying until the swap succeeds
                while (true) {
                    val infos = Recomposer.runningInfos
                    val value = infos.value
                    var updated = value as LinkedEntrySet
                    val end = ChainEnd.INSTANCE
                    val map = updated.map
                    // If info is already present, updated stays identical to value, and the loop
                    // exits without a swap.
                    if (!map.containsKey(info)) {
                        if (updated.isEmpty()) {
                            updated = LinkedEntrySet(info, info, map.put(info, EntryLinks(end, end)))
                        } else {
                            val last = updated.last
                            val links = map.get(last)!! as EntryLinks
                            // The old last entry's next link is pointed at info, and info links
                            // back to it with the chain end after. For {A}: A becomes (end, info),
                            // info becomes (A, end), first stays A and last becomes info.
                            val changed = map.put(last, EntryLinks(links.previous, info))
                                .put(info, EntryLinks(last, end))
                            updated = LinkedEntrySet(updated.first, info, changed)
                        }
                    }
                    // A failed compareAndSet means another thread changed the set, so the loop
                    // rebuilds from the fresh value.
                    if (value === updated || infos.compareAndSet(value, updated)) {
                        break
                    }
                }
                try {
                    val owner = first as Recomposer
                    // Compositions are copied under the lock but invalidated outside it.
                    val list = synchronized(owner.stateLock) {
                        owner.compositions()
                    }
                    val size = list.size
                    for (i in 0 until size) {
                        (list[i] as CompositionHandle).invalidateAll()
                    }
                    // This suspends until the runner block with its frame clock finishes or fails.
                    coroutineScope(RunnerBlockLambda(second as RecomposerBlock, third as FrameClock, null, 7))
                } finally {
                    // The observer is disposed first. runnerJob is cleared only if it still holds
                    // this job, and the info leaves the running set.
                    handle.dispose()
                    val owner = first as Recomposer
                    synchronized(owner.stateLock) {
                        if (owner.runnerJob === job) {
                            owner.runnerJob = null
                        }
                        owner.deriveState()
                    }
                    RecomposerInfo.removeRunning((first as Recomposer).info)
                }
                Unit
            }
            4 -> {
                val request = receiver as LoadRequest
                // The chain starts at index 0 with the request as both original and current
                // request. The last argument only records whether a bitmap was supplied.
                val runner = ChainRunner(
                    request,
                    (input as LoaderContext).handlers,
                    0,
                    request,
                    first as SizeSpec,
                    second as EventSink,
                    (third as Bitmap?) != null,
                )
                // Unlike the other cases, the result of execute becomes this lambda's return
                // value.
                runner.execute(request)
            }
            else -> {
                val scope = argument as CoroutineScope
                val pointerScope = input as PointerScope
                val loop = GestureLoopLambda(
                    scope,
                    first as Function3<*, *, *, *>,
                    second as Function1<*, *>,
                    third as PressScope,
                    null,
                )
                // The gesture loop is handed to repeatGestures on the pointer scope held in input.
                Gestures.repeatGestures(pointerScope, loop)
                Unit
            }
        }
    }
}
