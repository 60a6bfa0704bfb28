/*
 * Calls the one-API service for a given URL and turns the outcome into a TestStatus.Done, retrying
 * failed attempts with a timeout on each. fetchWithRetry unwraps the response envelope, times the
 * request, checks the payload with validate against a field expected for that path, and
 * pretty-prints it. getAppInfo fetches a remote JSON file, decodes it into AppPromotionInfo and
 * wraps any failure in a Result.
 */
package id.web.idm.code.data

import id.web.idm.code.data.model.AppPromotionInfo

import java.io.IOException

import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

import retrofit2.HttpException
import retrofit2.Retrofit

class OneApiRepository(retrofit: Retrofit) {
    /**
     * The service is created once per repository from the given Retrofit instance, and every call
     * below goes through it.
     */
    private val svc = retrofit.create(OneApiService::class.java)

    /** validasi ringan: tiap endpoint expect ada field tertentu */
    private fun validate(url: String, el: JsonElement): Boolean {
        // Anything that is not a JSON object fails validation, including JsonNull when the
        // envelope had no data, even for paths whose branch below would accept anything.
        val obj = el.jsonObjectOrNull() ?: return false
        // Branches are tested in order by substring, so the first path fragment found in the URL
        // decides; for example a /v1/trace reply {"ip":"…"} passes, {} fails, and an unknown path
        // passes.
        return when {
            url.contains("/v1/health")      -> true
            url.contains("/v1/ua")          -> "ua" in obj
            url.contains("/v1/trace")       -> "ip" in obj
            url.contains("/v1/guard-info")  -> "privateCidrs" in obj
            url.contains("/v1/normalize")   -> "value" in obj
            url.contains("/v1/rdap")        -> "objectClassName" in obj || "ldhName" in obj
            url.contains("/v1/whois")       -> true
            url.contains("/v1/dns-doh")     -> "multi" in obj || "Status" in obj || "Answer" in obj
            url.contains("/v1/dnssec")      -> "ad" in obj
            url.contains("/v1/email-check") -> "mx" in obj
            url.contains("/v1/http-head")   -> "status" in obj
            url.contains("/v1/http-redirect-map") -> "chain" in obj
            url.contains("/v1/robots")      -> "robots" in obj
            url.contains("/v1/sitemap")     -> "type" in obj
            url.contains("/v1/hsts")        -> "header" in obj
            url.contains("/v1/cert-ct")     -> "count" in obj
            url.contains("/v1/bgp")         -> "asn" in obj
            url.contains("/v1/rpki")        -> "status" in obj
            else -> true
        }
    }

    /** retry ringan + timeout */
    suspend fun fetchWithRetry(url: String, maxRetries: Int = 2): TestStatus.Done {
        var lastErr: String? = null
        // With the default maxRetries of 2 this makes 3 attempts, so the worst case is about 3 ×
        // 20 s of timeouts plus 2 × 1.2 s of delay.
        repeat(maxRetries + 1) { attempt ->
            val t0 = System.nanoTime()
            try {
                // withTimeout ends an attempt after 20 seconds; the exception it throws is caught
                // below like any other and counts as one failed attempt.
                val env = withTimeout(20_000) { svc.getRaw(url) }
                // An envelope marked not ok fails like a failed request, with the server's message.
                if (!env.ok) error(env.error?.message ?: "fail")
                // Elapsed time is converted from nanoseconds to milliseconds after the envelope
                // check, so it covers the request only.
                val ms = (System.nanoTime() - t0) / 1_000_000
                val data = env.data ?: JsonNull
                val valid = validate(url, data)
                // A formatting failure does not fail the attempt; the message text is stored in
                // place of the JSON.
                val pretty = try {
                    jsonPretty.encodeToString(JsonElement.serializer(), data)
                } catch (fe: Exception) {
                    "Gagal memformat JSON: ${fe.message}"
                }
                // Returning here leaves the whole function, so later attempts are skipped; the
                // code is fixed at 200 because only successful requests reach this point.
                return TestStatus.Done(
                    httpOk = true,
                    httpCode = 200,
                    ms = ms,
                    valid = valid,
                    dataPretty = pretty,
                    raw = data
                )
            } catch (e: Exception) {
                // Maps the exception to a short note; the envelope error raised above falls into
                // the else branch and keeps the server's message.
                lastErr = when (e) {
                    is HttpException -> "HTTP ${e.code()}"
                    is IOException -> e.message ?: "network error"
                    is SerializationException -> "JSON parse failed"
                    else -> e.message
                }
                // Only the last attempt reports the failure, with the error text also encoded as a
                // small {"error": …} JSON object.
                if (attempt == maxRetries) {
                    return TestStatus.Done(
                        httpOk = false,
                        httpCode = 0,
                        ms = 20_000L,
                        valid = false,
                        note = lastErr,
                        dataPretty = jsonDefault.encodeToString(
                            JsonObject.serializer(),
                            buildJsonObject { put("error", JsonPrimitive(lastErr ?: "fail")) }
                        )
                    )
                }
                // Waits 1.2 seconds before the next attempt; the last attempt never gets here
                // because it has already returned.
                delay(1200)
            }
        }
        // Reached only when repeat runs zero times, that is when maxRetries is below zero, so
        // lastErr is still null and the JSON error reads "fail".
        return TestStatus.Done(
            httpOk = false,
            httpCode = 0,
            ms = 0,
            valid = false,
            note = lastErr,
            dataPretty = jsonDefault.encodeToString(
                JsonObject.serializer(),
                buildJsonObject { put("error", JsonPrimitive(lastErr ?: "fail")) }
            )
        )
    }

    /** ambil aplikasi_info (remote file) */
    suspend fun getAppInfo(): Result<AppPromotionInfo> {
        // Any failure, from the request or from decoding, is returned as Result.failure instead of
        // being thrown.
        return try {
            val element = svc.getAppInfo("https://promo-host.example/0/apps_info.json")
            // jsonDefault ignores unknown keys and is lenient, so extra fields in the remote file
            // do not break decoding.
            val info = jsonDefault.decodeFromJsonElement(AppPromotionInfo.serializer(), element)
            Result.success(info)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
