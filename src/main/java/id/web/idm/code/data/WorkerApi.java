/*
 * Declares two Retrofit suspend calls to a URL supplied with each call. One POSTs a raw
 * RequestBody and the other is a GET. Both decode the reply as an ApiEnvelope.
 */
package id.web.idm.code.data;

import okhttp3.RequestBody;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

interface WorkerApi {
    @POST
    Object post(@Url String path, @Body RequestBody body, Continuation<? super ApiEnvelope> continuation);

    @GET
    Object get(@Url String path, Continuation<? super ApiEnvelope> continuation);
}
