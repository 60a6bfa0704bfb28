/*
 * Recomposition callback that redraws GroupedResultsView for the captured item list. Both branches
 * of the type switch make the same call, so the output does not depend on type.
 */
package id.web.idm.code.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class ComposableListLambda implements Function2 {
    /**
     * Passed straight to GroupedResultsView; this class does not read it.
     */
    public final List items;
    public final int changed;
    public final int type;

    public ComposableListLambda(int changed, int type, List items) {
        this.type = type; this.items = items; this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        int intValue = (Integer) changedObject;
        switch (this.type) {
            // Sets bit 0 of the captured changed flags to force the call, then passes them through
            // updateChangedFlags along with the caller's composer.
            case 0: MainActivityKt.GroupedResultsView(this.items, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1)); return Unit.INSTANCE;
            default: MainActivityKt.GroupedResultsView(this.items, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1)); return Unit.INSTANCE;
        }
    }
}
