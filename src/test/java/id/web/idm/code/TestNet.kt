/*
 * Test networking helpers. StandInServer runs an external stub process and blocks until the
 * process reports it is listening. retrofitTo builds a Retrofit whose interceptor rewrites every
 * URL to a MockWebServer, so code with real HTTPS base URLs can be tested unchanged.
 */
package id.web.idm.code

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlin.concurrent.thread
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockWebServer
import retrofit2.Retrofit

/** Starts stubs/server on 127.0.0.1:443 (the hosts file of the test JVM points the app's hosts there). */
object StandInServer {
    private var process: Process? = null

    fun start(data: String = "stubs/server/data.json") {
        // Stopping first keeps at most one stub process running and frees port 443 before the next
        // start.
        stop()
        // The script gets the data file and port as arguments, and stderr is merged so one reader
        // sees all output.
        val started = ProcessBuilder("sh", "stubs/server/start.sh", data, "443").redirectErrorStream(true).start()
        val out = started.inputStream.bufferedReader()
        // Reads lines until one contains "listening". If the stream ends first, readLine gives
        // null and start fails.
        while ("listening" !in (out.readLine() ?: error("stand-in server did not start"))) Unit
        // A daemon thread keeps draining output so the process cannot block on a full pipe, and it
        // does not keep the JVM alive.
        thread(isDaemon = true) { out.forEachLine { } }
        process = started
    }

    fun stop() {
        // waitFor makes sure the process has exited before the port is reused.
        process?.run { destroy(); waitFor() }
        process = null
    }
}

/** A Retrofit that sends every request, whatever its host, to [server]. */
fun retrofitTo(server: MockWebServer): Retrofit = Retrofit.Builder()
    .baseUrl(server.url("/"))
    .client(OkHttpClient.Builder().addInterceptor { chain ->
        val url = chain.request().url.newBuilder().scheme("http").host(server.hostName).port(server.port).build()
        // The scheme becomes http and the host and port become the mock server's, while path and
        // query stay as they were.
        chain.proceed(chain.request().newBuilder().url(url).build())
    }.build())
    .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
    .build()
