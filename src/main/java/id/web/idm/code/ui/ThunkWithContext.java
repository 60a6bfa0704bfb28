/*
 * No-argument handler that opens the captured text as a URL in the captured Context. Every type
 * value makes the same openUrl call, so the result does not depend on type.
 */
package id.web.idm.code.ui;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ThunkWithContext implements Function0 {
    public final Context context;
    public final String text;
    public final int type;

    public ThunkWithContext(Context context, String text, int type) {
        this.type = type; this.context = context; this.text = text;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0: MainActivityKt.openUrl(this.context, this.text); return Unit.INSTANCE;
            case 1: MainActivityKt.openUrl(this.context, this.text); return Unit.INSTANCE;
            case 2: MainActivityKt.openUrl(this.context, this.text); return Unit.INSTANCE;
            default: MainActivityKt.openUrl(this.context, this.text); return Unit.INSTANCE;
        }
    }

    /**
     * Takes the same fields with text before context, so callers can use either argument order;
     * the object behaves the same either way.
     */
    public ThunkWithContext(String text, Context context, int type) {
        this.type = type; this.text = text; this.context = context;
    }
}
