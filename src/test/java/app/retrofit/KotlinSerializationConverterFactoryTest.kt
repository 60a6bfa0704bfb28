/*
 * Sends a serializable Item through Retrofit with KotlinSerializationConverterFactory against a
 * MockWebServer. The request body must be the JSON encoding of Item("a", 1) with a JSON content
 * type, and the queued response must decode into Item("b", 2).
 */
package app.retrofit

import c2.j_2
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST

class KotlinSerializationConverterFactoryTest {
    @Serializable
    data class Item(val name: String, val count: Int)

    interface Api {
        @POST("items")
        fun send(@Body item: Item): Call<Item>
    }

    @Test
    fun encodesRequestBodyAndDecodesResponse() {
        val server = MockWebServer()
        // MockWebServer serves queued responses in order, so this body answers the single call
        // below.
        server.enqueue(MockResponse().setBody("""{"name":"b","count":2}"""))
        val api = Retrofit.Builder()
            .baseUrl(server.url("/"))
            .addConverterFactory(KotlinSerializationConverterFactory("application/json".toMediaType(), j_2(Json)))
            .build()
            .create(Api::class.java)

        // execute runs synchronously, so the request has been recorded by the time the next line
        // reads it.
        val got = api.send(Item("a", 1)).execute().body()

        val request = server.takeRequest()
        assertEquals("""{"name":"a","count":1}""", request.body.readUtf8())
        // The content type is expected to include charset=utf-8, as well as the media type given
        // to the factory.
        assertEquals("application/json; charset=utf-8", request.getHeader("Content-Type"))
        assertEquals(Item("b", 2), got)
        server.shutdown()
    }
}
