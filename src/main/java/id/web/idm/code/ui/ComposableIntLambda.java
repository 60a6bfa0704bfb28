/*
 * Recomposition callback that redraws one of two parameterless MainActivityKt composables, using
 * the composer it is invoked with.
 */
package id.web.idm.code.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableIntLambda implements Function2 {
    public final int changed;
    public final int type;

    public ComposableIntLambda(int changed, int type) { this.type = type; this.changed = changed; }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        int intValue = (Integer) changedObject;
        // Type 0 draws the AdMob footer. Any other value draws the empty edu panel with the same
        // changed flags.
        switch (this.type) {
            // ORs 1 into the captured changed flags so the call is treated as forced.
            // updateChangedFlags then adjusts those flags before they reach the composable. The
            // default branch handles its flags the same way.
            case 0: MainActivityKt.AdMobBannerFooter(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1)); return Unit.INSTANCE;
            default: MainActivityKt.EmptyEduPanel(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1)); return Unit.INSTANCE;
        }
    }
}
