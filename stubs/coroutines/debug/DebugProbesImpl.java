// Plain stand-in for a lambda of the coroutine debug probes, which the app never installs: it does nothing.
package coroutines.debug;

import kotlin.Unit;

public final class DebugProbesImpl {
    public static Unit a() {
        return Unit.INSTANCE;
    }
}
