package id.web.idm.code.data;

import kotlin.coroutines.Continuation;

import kotlinx.serialization.json.JsonElement;

import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Both calls take the full path at call time and differ only in how the response body is decoded.
 */
public interface OneApiService {
    // Muat data JSON sebagai ApiEnvelope
    @GET
    Object getRaw(@Url String path, Continuation<? super ApiEnvelope> continuation);

    // Muat data JSON sebagai Pohon JSON generik (untuk parsing fleksibel)
    @GET
    Object getAppInfo(@Url String path, Continuation<? super JsonElement> continuation);
}
