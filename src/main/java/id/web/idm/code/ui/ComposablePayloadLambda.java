/*
 * Redraws one small MainActivityKt composable from a captured payload, and type chooses which
 * composable it is.
 */
package id.web.idm.code.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.serialization.json.JsonObject;

public final class ComposablePayloadLambda implements Function2 {
    /**
     * The runtime class of this field must match type. It is a JsonObject for type 0, drawn by
     * DnsRecordItem, and a String for any other type, drawn by TinyTag. A mismatch throws
     * ClassCastException on invoke.
     */
    public final Object payload;
    public final int changed;
    public final int type;

    public ComposablePayloadLambda(int changed, int type, Object payload) {
        this.type = type; this.payload = payload; this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.type) {
            case 0: MainActivityKt.DnsRecordItem((JsonObject) this.payload, (Composer) composerObject, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1)); return Unit.INSTANCE;
            default: MainActivityKt.TinyTag((String) this.payload, (Composer) composerObject, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1)); return Unit.INSTANCE;
        }
    }
}
