/*
 * Supplies objects on demand. Each instance holds a type code, and invoke calls the factory that
 * code selects and returns its result. The results include JSON configurations, a repository and a
 * new OkHttpClient.
 */
package id.web.idm.code.data;

import coroutines.debug.DebugProbesImpl;

import id.web.idm.code.ui.MainActivityKt;
import id.web.idm.code.ui.OtherAppsActivity;

import kotlin.jvm.functions.Function0;

import okhttp3.OkHttpClient;

import serialization.json.JsonElementSerializer;

public final class FactoryThunk implements Function0 {
    public final int type;

    public FactoryThunk(int type) { this.type = type; }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0: return OneApiRepositoryKt.createJsonPretty();
            case 1: return OneApiRepositoryKt.createJsonDefault();
            case 2: return MainActivityKt.buildJsonDefault();
            case 3: return MainActivityKt.buildJsonPretty();
            case 4: return OtherAppsActivity.createRepository();
            case 5: return DebugProbesImpl.a();
            case 6: return JsonElementSerializer.b();
            case 7: return JsonElementSerializer.c();
            case 8: return JsonElementSerializer.d();
            case 9: return JsonElementSerializer.e();
            case 10: return JsonElementSerializer.f();
            case 11: return new OkHttpClient();
            // A code outside 0 to 11 returns null instead of throwing, so a wrong code shows up
            // only where the result is used.
            default:
                return null;
        }
    }
}
