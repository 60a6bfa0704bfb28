// Plain stand-in for the editor, gesture and recomposer helpers that MultiStepSuspendLambda names in its own package
package app.render

import fonts.FontResolver
import interaction.Cancel
import interaction.InteractionTracker
import interaction.Press
import interaction.Release
import gestures.PressScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import runtime.FrameClock
import runtime.Recomposer
import runtime.RecomposerBlock
import runtime.StateHolder
import text.TextController
import textinput.InputConfig
import textinput.InputService
import textinput.InputSession
import textlayout.LayoutResult
import textlayout.TextStyleSpec
import unit.ScreenDensity

class MeasureSpec(val style: Any, val density: Any, val fontResolver: Any)

class EditorState(val measureSpec: MeasureSpec) {
    var session: InputSession? = null
}

class LayoutResultHolder(val value: LayoutResult)

fun interface OffsetMapper {
    fun map(offset: Int): Int
}

object DefaultTextSize {
    /** The size of one default line: width one font size, height one line; width in the high 32 bits. */
    fun measure(style: TextStyleSpec, density: ScreenDensity, fonts: FontResolver): Long {
        val size = style.fontSize * density.density
        return (size.roundToInt().toLong() shl 32) or (size * fonts.lineSpacing).roundToInt().toLong()
    }
}

object EditorSessions {
    fun end(state: EditorState) {
        val session = state.session ?: return
        if (session.service.session === session) {
            session.service.session = null
        }
        state.session = null
    }
}

class StateReadLambda(val state: StateHolder, val arity: Int) : () -> Any? {
    override fun invoke() = state.value
}

/** Opens an input session while the read value is true and ends it otherwise. */
class SessionCollector(
    val state: EditorState,
    val service: InputService,
    val controller: TextController,
    val config: InputConfig,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value == true) {
            val session = InputSession(service, controller, config)
            service.session = session
            state.session = session
        } else {
            EditorSessions.end(state)
        }
    }
}

/** onPress: holds the press in state and reports it, then reports its release or cancel. */
class PressHandlerLambda(
    val scope: CoroutineScope,
    val state: StateHolder,
    val interactions: InteractionTracker,
    completion: Continuation<Unit>?,
) : (PressScope, Any?, Continuation<Unit>) -> Any? {
    override fun invoke(pressScope: PressScope, position: Any?, completion: Continuation<Unit>): Any? =
        suspend {
            val press = Press(position)
            state.value = press
            interactions.emit(press)
            interactions.emit(if (pressScope.tryAwaitRelease()) Release(press) else Cancel(press))
            state.value = null
        }.startCoroutineUninterceptedOrReturn(completion)
}

/** onTap: calls the click action that the state holds. */
class TapLambda(val onClick: StateHolder, val arity: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(position: Any?) {
        (onClick.value as () -> Unit)()
    }
}

/** The recomposer's apply observer: records each applied change. */
class ObserverLambda(val arity: Int, val recomposer: Recomposer) : (Any?) -> Unit {
    override fun invoke(changed: Any?) {
        synchronized(recomposer.stateLock) {
            recomposer.changed += changed
        }
    }
}

class RunnerBlockLambda(
    val block: RecomposerBlock,
    val frameClock: FrameClock,
    completion: Continuation<Unit>?,
    val arity: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = block(scope, frameClock)
}
