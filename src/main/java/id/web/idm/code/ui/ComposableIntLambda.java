package id.web.idm.code.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableIntLambda implements Function2 {
    public final int index;
    public final int type;

    public ComposableIntLambda(int index, int type) { this.type = type; this.index = index; }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int type = this.type;
        int index = this.index;
        Composer composer = (Composer) composerObject;
        // Unboxing throws NullPointerException if changedObject is null.
        int intValue = (Integer) changedObject;
        // Type 0 draws the AdMob footer. Any other value draws the empty edu panel with the same
        // index.
        switch (type) {
            case 0: MainActivityKt.AdMobBannerFooter(composer, RecomposeScopeImplKt.updateChangedFlags(index | 1)); return Unit.INSTANCE;
            default: MainActivityKt.EmptyEduPanel(composer, RecomposeScopeImplKt.updateChangedFlags(index | 1)); return Unit.INSTANCE;
        }
    }
}
