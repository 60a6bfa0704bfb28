package id.web.idm.code.ui;

import androidx.compose.runtime.Composer;

import j5.d_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableTripleLambda implements Function2 {
    public final d_2 callback;
    public final int index;
    /**
     * subject is a String for types 0 and 1 and an OtherAppsViewModel otherwise. callback is cast
     * differently per type, so both must match type.
     */
    public final Object subject;
    public final int type;

    public ComposableTripleLambda(Object subject, d_2 callback, int index, int type) {
        this.type = type; this.subject = subject; this.callback = callback; this.index = index;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        // Type 0 draws the compact top bar, 1 a result group, and anything else the other-apps
        // screen content.
        switch (this.type) {
            case 0: return MainActivityKt.invokeCompactTopBarLambda((String) this.subject, (Function1) this.callback, this.index, (Composer) composerObject, (Integer) changedObject);
            case 1: return MainActivityKt.invokeResultGroupLambda((String) this.subject, (x5.f_2) this.callback, this.index, (Composer) composerObject, (Integer) changedObject);
            default: return OtherAppsActivityKt.otherAppsScreenContent((OtherAppsViewModel) this.subject, (Function0) this.callback, this.index, (Composer) composerObject, (Integer) changedObject);
        }
    }
}
