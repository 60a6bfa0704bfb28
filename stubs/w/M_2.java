// Stand-in for a build-tool-shortened name of Compose foundation layout: Modifier.weight(1f) of RowScope, public only to Java.
package w;

import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.ui.Modifier;

public final class M_2 {
    public static Modifier a() {
        return RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1f, true);
    }
}
