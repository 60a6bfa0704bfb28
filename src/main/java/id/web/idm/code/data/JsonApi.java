/*
 * Declares a Retrofit suspend call that fetches a URL given at call time and returns it as a
 * JsonElement tree.
 */
package id.web.idm.code.data;

import kotlin.coroutines.Continuation;

import kotlinx.serialization.json.JsonElement;

import retrofit2.http.GET;
import retrofit2.http.Url;

interface JsonApi {
    @GET
    Object getJson(@Url String path, Continuation<? super JsonElement> continuation);
}
