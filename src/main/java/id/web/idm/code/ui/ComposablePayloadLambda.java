package id.web.idm.code.ui;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import kotlinx.serialization.json.JsonObject;

public final class ComposablePayloadLambda implements Function2 {
    /**
     * Must be a JsonObject for type 0 and a String for any other type. A mismatch throws
     * ClassCastException only when invoke runs.
     */
    public final Object payload;
    public final int index;
    public final int type;

    public ComposablePayloadLambda(int index, int type, Object payload) {
        this.type = type; this.payload = payload; this.index = index;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.type) {
            case 0: return MainActivityKt.invokeDnsRecordItemLambda((JsonObject) this.payload, this.index, (Composer) composerObject, (Integer) changedObject);
            default: return MainActivityKt.invokeTinyTagLambda((String) this.payload, this.index, (Composer) composerObject, (Integer) changedObject);
        }
    }
}
