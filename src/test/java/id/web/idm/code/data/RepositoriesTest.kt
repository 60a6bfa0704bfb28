/*
 * Tests OneApiRepository and TracerouteRepository against a MockWebServer that retrofitTo routes
 * every host to. The fetch tests queue responses in order and check per-endpoint key checks,
 * retries and how failures are reported. The traceroute tests install a dispatcher that answers
 * the start call, serves poll results in sequence and returns per-address place data. The
 * traceroute tests then parse the repository's payload string as JSON.
 */
package id.web.idm.code.data

import id.web.idm.code.retrofitTo
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class RepositoriesTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own server.
     */
    private val server = MockWebServer()

    @After fun stop() = server.shutdown()

    /**
     * Each pair becomes one queued response, served in the order given.
     */
    private fun answer(vararg bodies: Pair<Int, String>) = bodies.forEach { (code, body) -> server.enqueue(MockResponse().setResponseCode(code).setBody(body)) }

    @Test fun fetchWithRetryValidatesTheKeysOfEachEndpoint() = runBlocking {
        val repo = OneApiRepository(retrofitTo(server))
        // Four responses, one for each fetch below, in order.
        answer(200 to """{"ok":true,"data":{"asn":64500}}""", 200 to """{"ok":true,"data":{"holder":"x"}}""", 200 to """{"ok":true}""", 200 to """{"ok":true,"data":{}}""")
        // A bgp answer carrying asn is expected to be valid, and its pretty data includes the
        // number.
        val good = repo.fetchWithRetry("https://netscope-api.example/v1/bgp?ip=1")
        assertTrue(good.httpOk && good.valid && good.dataPretty.contains("64500"))
        // A bgp answer without asn is expected to be invalid even though ok is true.
        assertFalse(repo.fetchWithRetry("https://netscope-api.example/v1/bgp?ip=1").valid)
        // A health answer with no data object is expected to be invalid.
        assertFalse(repo.fetchWithRetry("https://netscope-api.example/v1/health").valid)
        // A path not among the checked endpoints is valid with an empty data object.
        assertTrue(repo.fetchWithRetry("https://netscope-api.example/v1/other").valid)
    }

    @Test fun fetchWithRetryRetriesThenFails() = runBlocking {
        val repo = OneApiRepository(retrofitTo(server))
        // A 500, then a body that is not JSON, then a good answer: the default retries must reach
        // the third attempt.
        answer(500 to "", 200 to "not json", 200 to """{"ok":true,"data":{"count":3}}""")
        val retried = repo.fetchWithRetry("https://netscope-api.example/v1/cert-ct?domain=a")
        assertTrue(retried.httpOk && retried.valid)
        answer(503 to "", 503 to "")
        val failed = repo.fetchWithRetry("https://netscope-api.example/v1/cert-ct?domain=a", maxRetries = 1)
        // 3 requests from the first fetch plus 2 from maxRetries = 1 make 5.
        assertEquals(5, server.requestCount)
        assertFalse(failed.httpOk)
        assertEquals("HTTP 503", failed.note)
        assertEquals("""{"error":"HTTP 503"}""", failed.dataPretty)
        // ok false with an error object: the message becomes the note and raw stays null, with a
        // single attempt.
        answer(200 to """{"ok":false,"error":{"code":"BAD_NAME","message":"bad name"}}""")
        val refused = repo.fetchWithRetry("https://netscope-api.example/v1/cert-ct?domain=a", maxRetries = 0)
        assertEquals("bad name", refused.note)
        assertNull(refused.raw)
    }

    /**
     * Routes by path. The quick start gets start, each result poll takes the next queued result,
     * and other paths are looked up in places without the leading slash, or get a 404.
     */
    private fun worker(start: String, vararg results: String, places: Map<String, String> = emptyMap()) {
        val polls = ArrayDeque(results.toList())
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                val body = when {
                    path.startsWith("/v1/measure/quick") -> start
                    path.startsWith("/v1/measure/result") -> polls.removeFirst()
                    else -> places[path.removePrefix("/")] ?: return MockResponse().setResponseCode(404)
                }
                return MockResponse().setBody(body)
            }
        }
    }

    /**
     * Runs the payload builder to completion and parses its returned string as a JSON object.
     */
    private fun trace(target: String) =
        Json.parseToJsonElement(runBlocking { TracerouteRepository(retrofitTo(server)).buildTraceroutePayload(target) }).jsonObject

    @Test fun tracerouteReportsAFailedStart() {
        // A refused start is expected to pass its error message through.
        worker("""{"ok":false,"error":{"message":"refused"}}""")
        assertEquals("refused", trace("a.example")["error"]!!.jsonPrimitive.content)
        // A start answer without an id is expected to give a fixed error message.
        worker("""{"ok":true,"data":{}}""")
        assertEquals("Gagal memulai traceroute (ID tidak valid).", trace("a.example")["error"]!!.jsonPrimitive.content)
    }

    @Test fun traceroutePollsUntilFinishedAndKeepsPlacedHops() {
        // Five hops. Two have no usable address ("*" and none), so only three addresses should be
        // looked up.
        val hops = """[{"resolvedAddress":"192.0.2.1"},{"resolvedAddress":"*"},{},{"resolvedAddress":"192.0.2.2"},{"resolvedAddress":"192.0.2.3"}]"""
        worker(
            """{"ok":true,"data":{"id":"m1"}}""",
            """{"ok":true,"data":{"status":"in-progress","results":[]}}""",
            """{"ok":true,"data":{"status":"finished","results":[{"probe":{"city":"Jakarta","country":"ID"},"result":{"hops":$hops}}]}}""",
            places = mapOf(
                "192.0.2.1" to """{"success":true,"city":"Jakarta","country":"ID","latitude":-6.2,"longitude":106.8}""",
                "192.0.2.2" to """{"success":false}""",
                "192.0.2.3" to """{"success":true,"city":"X"}"""
            )
        )
        val payload = trace("a.example")
        assertEquals(5, payload["hops"]!!.jsonArray.size)
        // Only the first address has a successful lookup with coordinates, and it alone is
        // expected in geo.
        assertEquals(setOf("192.0.2.1"), payload["geo"]!!.jsonObject.keys)
        assertEquals("Jakarta", payload["probe"]!!.jsonObject["city"]!!.jsonPrimitive.content)
        // Takes every recorded request in the order received.
        val asked = (1..server.requestCount).map { server.takeRequest().path!! }
        // Two polls: the in-progress answer, then the finished one.
        assertEquals(2, asked.count { it.startsWith("/v1/measure/result?id=m1") })
        // Sorted so the check does not depend on the order in which lookups are made.
        assertEquals(listOf("/192.0.2.1", "/192.0.2.2", "/192.0.2.3"), asked.filter { it.startsWith("/192") }.sorted())
    }
}
