/*
 * Recomposition callback for the app's top-level content. It passes the same captured action,
 * theme manager and dark-theme flag to NetScopeApp for type 0, or to AppScreen for any other type.
 */
package id.web.idm.code.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MainContentLambda implements Function2 {
    public final Function0 action;
    public final boolean darkTheme;
    /**
     * Changed flags captured from the original composable call. invoke sets bit 0 to force the
     * redraw and passes them through updateChangedFlags.
     */
    public final int changed;
    public final int type;
    public final ThemeManager themeManager;

    public MainContentLambda(Function0 action, ThemeManager themeManager, boolean darkTheme, int changed, int type) {
        this.type = type; this.action = action; this.themeManager = themeManager; this.darkTheme = darkTheme; this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.type) {
            case 0: MainActivityKt.NetScopeApp(this.action, this.themeManager, this.darkTheme, (Composer) composerObject, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1)); return Unit.INSTANCE;
            default: MainActivityKt.AppScreen(this.action, this.themeManager, this.darkTheme, (Composer) composerObject, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1)); return Unit.INSTANCE;
        }
    }
}
