// Stand-in for a build-tool-shortened name of Compose UI: modifierMaterializerOf, public only to Java.
package o0;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class T_2 {
    public static Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> h(Modifier modifier) {
        return LayoutKt.modifierMaterializerOf(modifier);
    }
}
