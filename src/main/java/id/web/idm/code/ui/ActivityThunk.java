/*
 * Wraps two OtherAppsActivity actions as no-argument callbacks. Type 0 finishes the activity and
 * returns Unit. Any other type returns the view-model factory built for that activity.
 */
package id.web.idm.code.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivityThunk implements Function0 {
    public final OtherAppsActivity activity;
    public final int type;

    public ActivityThunk(OtherAppsActivity activity, int type) {
        this.type = type; this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0: this.activity.finish(); return Unit.INSTANCE;
            default: return OtherAppsActivity.createViewModelFactory(this.activity);
        }
    }
}
