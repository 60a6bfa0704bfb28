// Stand-in for a build-tool-shortened name of Compose material3: LocalTypography, public only to Java.
package I;

import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public final class L0_2 {
    public static final ProvidableCompositionLocal<Typography> a = TypographyKt.getLocalTypography();
}
