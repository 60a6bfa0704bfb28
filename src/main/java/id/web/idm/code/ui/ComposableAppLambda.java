package id.web.idm.code.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * No type switch here. It always draws one result row from the captured title, subtitle,
 * timestamp, count and flags.
 */
public final class ComposableAppLambda implements Function2 {
    public final int count;
    public final int flags;
    public final String subtitle;
    public final long timestamp;
    public final String title;

    public ComposableAppLambda(int count, int flags, long timestamp, String title, String subtitle) {
        this.title = title; this.subtitle = subtitle; this.timestamp = timestamp; this.count = count; this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int intValue = (Integer) changedObject;
        MainActivityKt.ResultRow(this.title, this.subtitle, this.timestamp, (Composer) composerObject, RecomposeScopeImplKt.updateChangedFlags(this.count | 1), this.flags); return Unit.INSTANCE;
    }
}
