/*
 * Redraws one row for a captured PromotedApp, with type choosing the layout. Type 0 uses the main
 * screen's AppPromotionItem. Any other type uses the other-apps screen's AppItem.
 */
package id.web.idm.code.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import id.web.idm.code.data.model.PromotedApp;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposablePromotedAppLambda implements Function2 {
    public final PromotedApp app;
    public final int changed;
    public final int type;

    public ComposablePromotedAppLambda(PromotedApp app, int changed, int type) {
        this.type = type; this.app = app; this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        int intValue = (Integer) changedObject;
        switch (this.type) {
            // Both branches pass the same app and the caller's composer. They also pass the
            // captured changed flags with bit 0 set, after those go through updateChangedFlags.
            case 0: MainActivityKt.AppPromotionItem(this.app, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1)); return Unit.INSTANCE;
            default: OtherAppsActivityKt.AppItem(this.app, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1)); return Unit.INSTANCE;
        }
    }
}
