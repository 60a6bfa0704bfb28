/*
 * Recomposition callback for three composables that each take a subject and a callback; type
 * selects which one is redrawn.
 */
package id.web.idm.code.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Function;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposableTripleLambda implements Function2 {
    /**
     * The subject and callback fields are stored untyped and cast on invoke. Type 0 needs a String
     * and a Function1 for CompactTopBar. Type 1 needs a String and a Function3 for ResultGroup.
     * Any other type needs an OtherAppsViewModel and a Function0 for OtherAppsScreen. A wrong
     * pairing throws ClassCastException.
     */
    public final Function callback;
    public final int changed;
    public final Object subject;
    public final int type;

    public ComposableTripleLambda(Object subject, Function callback, int changed, int type) {
        this.type = type; this.subject = subject; this.callback = callback; this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.type) {
            // Each branch forces the call by ORing 1 into the captured changed flags before
            // updateChangedFlags.
            case 0: MainActivityKt.CompactTopBar((String) this.subject, (Function1) this.callback, (Composer) composerObject, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1)); return Unit.INSTANCE;
            case 1: MainActivityKt.ResultGroup((String) this.subject, (Function3) this.callback, (Composer) composerObject, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1)); return Unit.INSTANCE;
            default: OtherAppsActivityKt.OtherAppsScreen((OtherAppsViewModel) this.subject, (Function0) this.callback, (Composer) composerObject, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1)); return Unit.INSTANCE;
        }
    }
}
