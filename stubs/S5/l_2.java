// Stand-in for a build-tool-shortened name of Compose foundation: Spacer, and sp in TextUnit's packed Long form.
package S5;

import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.TextUnitKt;

public final class l_2 {
    public static void c(Composer composer, Modifier modifier) {
        SpacerKt.Spacer(modifier, composer, 0);
    }

    public static long q(int value) {
        return TextUnitKt.getSp(value);
    }
}
