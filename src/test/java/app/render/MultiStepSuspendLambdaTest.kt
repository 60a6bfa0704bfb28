/*
 * Runs several differently built MultiStepSuspendLambda instances through invoke and checks their
 * effects. These cover an editor session tied to a writable flag, bringing the selection's box
 * into view, a tap gesture, a recomposer runner that registers and unregisters itself, and a
 * request passed through a chain of handlers. Everything runs in runBlocking on one thread, so
 * launched coroutines advance only when the test yields or suspends. failure turns a thrown
 * exception into a value the tests can inspect.
 */
package app.render

import chain.Handler
import fonts.FontResolver
import geometry.Bounds
import interaction.Cancel
import interaction.InteractionTracker
import interaction.Press
import interaction.Release
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import loader.EventSink
import loader.LoaderContext
import markers.ChainEnd
import ordered.EntryLinks
import ordered.EntryMap
import ordered.LinkedEntrySet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import pointer.PointerEvent
import pointer.PointerScope
import relocation.ViewRequester
import request.LoadRequest
import runtime.CompositionHandle
import runtime.FrameClock
import runtime.Recomposer
import runtime.RecomposerState
import runtime.StateHolder
import sizing.SizeSpec
import snapshots.SnapshotGlobals
import text.TextController
import textinput.FieldValue
import textinput.InputConfig
import textinput.InputService
import textlayout.LayoutInput
import textlayout.LayoutResult
import textlayout.StyledText
import textlayout.TextStyleSpec
import unit.ScreenDensity

class MultiStepSuspendLambdaTest {
    /**
     * This end marker fills the outer links of the first and last entries in the expected linked
     * sets.
     */
    private val end = ChainEnd.INSTANCE

    /**
     * Returns null when the block completes and the thrown Throwable otherwise, so tests can check
     * messages without try blocks.
     */
    private suspend fun failure(block: suspend () -> Unit): Throwable? =
        try {
            block()
            null
        } catch (e: Throwable) {
            e
        }

    @Test
    fun editorSessionFollowsTheStateAndEndsWhenCollectionIsCancelled() = runBlocking {
        val writable = StateHolder(false)
        val state = EditorState(MeasureSpec(Any(), Any(), Any()))
        val service = InputService()
        val controller = TextController()
        // On a runBlocking thread, the launched body starts only when the test suspends. The yield
        // below lets it run to its first suspension point.
        val job = launch { MultiStepSuspendLambda(state, writable, service, controller, InputConfig(), 0).invoke(null) }
        yield()
        // No session exists while the writable flag is false.
        assertNull(service.session)
        // Setting the flag and yielding lets the running lambda see the change and open a session
        // with the controller.
        writable.value = true
        yield()
        assertSame(controller, service.session!!.controller)
        assertSame(service.session, state.session)
        // cancelAndJoin waits for the lambda's cleanup. The checks below then see the session
        // cleared on both service and state, and no apply observer left behind.
        job.cancelAndJoin()
        assertNull(service.session)
        assertNull(state.session)
        assertTrue(SnapshotGlobals.applyObservers.isEmpty())
    }

    @Test
    fun bringsTheBoxAtTheMappedSelectionEndIntoView() = runBlocking {
        // The empty-text case below expects a box 48 high, the product 16 × 2 × 1.5 of these three
        // values.
        val spec = MeasureSpec(TextStyleSpec(16f), ScreenDensity(2f), FontResolver(1.5f))
        val requester = ViewRequester()
        suspend fun bring(text: String, start: Long, selectionEnd: Long, mapper: OffsetMapper) {
            // Every layout is built with 10f and 20f, and the expected boxes are 10 wide and 20
            // high at x = 10 × offset.
            val layout = LayoutResultHolder(LayoutResult(LayoutInput(StyledText(text)), 10f, 20f))
            // FieldValue packs the selection start into the high 32 bits and the end into the low
            // 32. Start 4 and end 1 become (4 shl 32) or 1.
            MultiStepSuspendLambda(requester, FieldValue((start shl 32) or selectionEnd), EditorState(spec), layout, mapper)
                .invoke(null)
        }
        // A shown prefix of two characters: the selection's end (not its start) is mapped past it.
        bring("> abcd", 4, 1, OffsetMapper { it + 2 })
        // Offset 3 equals the length of "abc", and the expected box is the last character's, 20 to
        // 30.
        bring("abc", 0, 3, OffsetMapper { it })
        bring("", 0, 0, OffsetMapper { it })
        // The entries are in call order. The first is offset 1 + 2 = 3, giving x 30 to 40.
        val expected = listOf(Bounds(30f, 0f, 40f, 20f), Bounds(20f, 0f, 30f, 20f), Bounds(0f, 0f, 1f, 48f))
        assertEquals(expected, requester.requested)
    }

    @Test
    fun tapGesturePressesReleasesAndClicksAndAnUnfinishedPressIsCancelled() = runBlocking {
        val pressed = StateHolder(null)
        val interactions = InteractionTracker()
        var clicks = 0
        val onClick: () -> Unit = { clicks++ }
        val pointer = PointerScope()
        // The events are down, up, down, then the channel closes, so the second press never gets a
        // release.
        listOf(true, false, true).forEach { pointer.events.trySend(PointerEvent(it)) }
        pointer.events.close()
        // invoke returns once the closed channel is drained.
        MultiStepSuspendLambda(this, pressed, interactions, StateHolder(onClick)).invoke(pointer)
        // Expected emissions are both presses, then a Release of the first and a Cancel of the
        // second.
        val (first, second, release, cancel) = interactions.emitted
        assertTrue(first is Press && second is Press)
        assertSame(first, (release as Release).press)
        assertSame(second, (cancel as Cancel).press)
        // Only the completed press counts as a click, and pressed is back to null at the end.
        assertEquals(1, clicks)
        assertNull(pressed.value)
    }

    @Test
    fun runnerClaimsTheRecomposerLinksItsInfoAndUndoesEveryRegistration() = runBlocking {
        val outer = Recomposer()
        val inner = Recomposer()
        val composition = CompositionHandle()
        // The registered composition lets the test see the runner mark known compositions invalid.
        outer.known += composition
        val clock = FrameClock()
        val watched = StateHolder(0)
        // The lambda is the coroutineScope block, and the test code passed in runs while the
        // runner is active.
        coroutineScope(MultiStepSuspendLambda(outer, {
            assertEquals(RecomposerState.Idle, outer.stateFlow.value)
            assertTrue(outer.runnerJob != null && composition.invalid)
            // A second runner on the same recomposer must fail with this message.
            val again = failure { coroutineScope(MultiStepSuspendLambda(outer, {}, clock)) }
            assertEquals("Recomposer already running", again?.message)
            // Writing a watched state while the runner is active should record it in
            // outer.changed.
            watched.value = 1
            assertEquals(listOf<Any?>(watched), outer.changed)
            // While both runners are active, the set chains outer then inner, each entry linking
            // to its previous and next info, with two apply observers registered.
            coroutineScope(MultiStepSuspendLambda(inner, {
                val set = Recomposer.runningInfos.value as LinkedEntrySet
                assertTrue(set.first === outer.info && set.last === inner.info)
                assertEquals(EntryLinks(end, inner.info), set.map.get(outer.info))
                assertEquals(EntryLinks(outer.info, end), set.map.get(inner.info))
                assertEquals(2, SnapshotGlobals.applyObservers.size)
            }, clock))
            // After the inner runner ends, only outer's info remains, linked to end on both sides.
            val set = Recomposer.runningInfos.value as LinkedEntrySet
            assertTrue(set.first === outer.info && set.last === outer.info)
            assertEquals(EntryLinks(end, end), set.map.get(outer.info))
            assertNull(inner.runnerJob)
            assertEquals(1, SnapshotGlobals.applyObservers.size)
        }, clock))
        // After both runners end, every registration is removed and the state returns to Inactive.
        assertTrue((Recomposer.runningInfos.value as LinkedEntrySet).isEmpty())
        assertTrue(SnapshotGlobals.applyObservers.isEmpty())
        assertNull(outer.runnerJob)
        assertEquals(RecomposerState.Inactive, outer.stateFlow.value)

        // An info already in the set leaves the set as it is.
        val present = LinkedEntrySet(inner.info, inner.info, EntryMap().put(inner.info, EntryLinks(end, end)))
        // A hand-made set that already holds inner.info must stay the same object while the runner
        // is active.
        Recomposer.runningInfos.value = present
        coroutineScope(MultiStepSuspendLambda(inner, { assertSame(present, Recomposer.runningInfos.value) }, clock))
        // On exit the info is removed all the same, leaving the set empty.
        assertTrue((Recomposer.runningInfos.value as LinkedEntrySet).isEmpty())

        // A set closeCause is expected to be thrown as is.
        outer.closeCause = IllegalArgumentException("closed")
        val closed = failure { coroutineScope(MultiStepSuspendLambda(outer, {}, clock)) }
        assertTrue(closed is IllegalArgumentException && closed.message == "closed")
        // A recomposer in ShuttingDown is expected to refuse to start, with this message.
        inner.stateFlow.value = RecomposerState.ShuttingDown
        val shut = failure { coroutineScope(MultiStepSuspendLambda(inner, {}, clock)) }
        assertEquals("Recomposer shut down", shut?.message)
        assertNull(outer.runnerJob ?: inner.runnerJob)
    }

    @Test
    fun loadRunsTheRequestThroughEveryHandlerInOrder() = runBlocking {
        val request = LoadRequest("icon")
        val size = SizeSpec()
        val seen = mutableListOf<Any?>()
        val handlers = listOf(
            Handler { chain ->
                seen += chain.request.data
                // The first handler appends @2x and passes the new request on.
                chain.execute(LoadRequest("${chain.request.data}@2x"))
            },
            Handler { chain ->
                seen += chain.request.data
                // The chain keeps the initial request and size even after a handler replaces the
                // request.
                assertTrue(chain.initialRequest === request && chain.size === size)
                assertFalse(chain.placeholderCached)
                "image of ${chain.request.data}"
            },
        )
        // invoke returns what the last handler returns.
        val result = MultiStepSuspendLambda(request, LoaderContext(handlers), size, EventSink(), null, 4).invoke(null)
        assertEquals("image of icon@2x", result)
        assertEquals(listOf("icon", "icon@2x"), seen)
    }
}
