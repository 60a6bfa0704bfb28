package id.web.idm.code.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * No type switch here. It always draws one result row from the captured label, value,
 * value colour, changed and flags.
 */
public final class ComposableAppLambda implements Function2 {
    public final int changed;
    public final int flags;
    public final String value;
    public final long valueColor;
    public final String label;

    public ComposableAppLambda(int changed, int flags, long valueColor, String label, String value) {
        this.label = label; this.value = value; this.valueColor = valueColor; this.changed = changed; this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int intValue = (Integer) changedObject;
        MainActivityKt.ResultRow(this.label, this.value, this.valueColor, (Composer) composerObject, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.flags); return Unit.INSTANCE;
    }
}
