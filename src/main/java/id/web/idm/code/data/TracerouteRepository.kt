/*
 * Runs a traceroute against a target through a measurement worker and returns the outcome as a
 * JSON string. buildTraceroutePayload starts a quick measurement and polls the result endpoint
 * with the returned id until it reports finished. It then takes the first result's hops and looks
 * up each distinct resolved hop address concurrently on ipwho.is. Hops, geolocation and probe
 * location are combined into one object. Failures before the geolocation step return the same
 * layout from minimalError with an added error field, so callers parse a single shape.
 */
package id.web.idm.code.data

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException
import retrofit2.Retrofit

class TracerouteRepository(
    retrofit: Retrofit
) {
    private val worker = retrofit.create(WorkerApi::class.java)
    internal val jsonApi = retrofit.create(JsonApi::class.java)

    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }

    // ================== Helper untuk parsing JSON ==================
    private fun JsonElement.asJsonObjectOrNull(): JsonObject? {
        return try {
            this as? JsonObject
        } catch (e: Exception) {
            null
        }
    }
    /**
     * Falls back to default when obj, the key or textual content is missing, and JSON null also
     * yields default. A key holding an object or array makes jsonPrimitive throw rather than fall
     * back.
     */
    private fun getString(obj: JsonObject?, key: String, default: String = "-") : String {
        return obj?.get(key)?.jsonPrimitive?.contentOrNull ?: default
    }
    /**
     * Returns null for a missing key or content that does not parse as a number.
     */
    private fun getDouble(obj: JsonObject?, key: String): Double? {
        return obj?.get(key)?.jsonPrimitive?.doubleOrNull
    }

    /**
     * Mirrors the success layout with empty hops and geo and a probe city of "Error", so a
     * consumer can render errors with the same parsing as real results.
     */
    private fun minimalError(message: String): String {
        val errorObj = buildJsonObject {
            put("hops", JsonArray(emptyList()))
            put("geo", JsonObject(emptyMap()))
            put("probe", buildJsonObject {
                put("city", "Error")
                put("country", "")
            })
            put("error", JsonPrimitive(message))
        }
        return json.encodeToString(JsonObject.serializer(), errorObj)
    }

    // ================== Main Data Logic ==================
    suspend fun buildTraceroutePayload(
        target: String
    ): String = coroutineScope {

        val base = "https://worker.example".trimEnd('/')

        val startBody = buildJsonObject {
            put("target", JsonPrimitive(target))
            put("type", JsonPrimitive("traceroute"))
        }.toString()

        var startId: String? = null
        // This default message survives when the call succeeds but yields no usable id.
        var apiError = "Gagal memulai traceroute (ID tidak valid)."
        try {
            val response = worker.post("$base/v1/measure/quick", startBody.toRequestBody("application/json".toMediaType()))

            if (response.error != null) {
                apiError = response.error.message ?: "Error tidak diketahui dari API."
            } else {
                val dataObj = response.data?.jsonObject
                startId = getString(dataObj, "id")
            }
        } catch (e: HttpException) {
            apiError = "Gagal: Server merespon dengan kode HTTP ${e.code()}"
        } catch (e: Exception) {
            apiError = "Gagal: ${e.message ?: "Kemungkinan ada masalah jaringan."}"
        }

        // getString returns "-" for a missing id, so "-" is treated the same as no id.
        if (startId.isNullOrBlank() || startId == "-") {
            // Kirim pesan error asli ke UI
            return@coroutineScope minimalError(apiError)
        }

        var result: JsonObject? = null

        // Poll the result until the measurement is finished (at most 60 attempts)
        repeat(60) {
            if (result != null) return@repeat
            // A failed poll becomes null and counts as one unfinished attempt instead of aborting
            // the loop.
            val resp = runCatching { worker.get("$base/v1/measure/result?id=$startId") }.getOrNull()
            val dataObj = resp?.data?.asJsonObjectOrNull()

            val status = getString(dataObj, "status", "").lowercase()
            val firstResult = dataObj?.get("results")?.jsonArray?.firstOrNull()?.asJsonObjectOrNull()

            // Both conditions are required, so a finished status with an empty results array keeps
            // polling.
            if (status == "finished" && firstResult != null) {
                result = dataObj
                return@repeat
            }
            delay(2500)
        }

        if (result == null) {
            return@coroutineScope minimalError("Traceroute timeout atau tidak ada hasil.")
        }

        val firstResult = result!!["results"]?.jsonArray?.firstOrNull()?.asJsonObjectOrNull()
        val resObj = firstResult?.get("result")?.asJsonObjectOrNull()
        val hopsArr = resObj?.get("hops")?.jsonArray ?: JsonArray(emptyList())

        // Drops "*" entries and the "-" that getString gives for a missing address. distinct makes
        // each IP get only one lookup.
        val ips = hopsArr.mapNotNull { it.asJsonObjectOrNull()?.let { obj -> getString(obj, "resolvedAddress") } }
            .filter { it != "*" && it != "-" }
            .distinct()

        val geo = mutableMapOf<String, JsonObject>()
        try {
            if (ips.isNotEmpty()) {
                // Each IP gets its own async child of coroutineScope. Every child catches its own
                // Throwable and returns null, so one failed lookup does not cancel the others.
                val jobs = ips.map { ip ->
                    async {
                        try {
                            val response = jsonApi.getJson("https://ipwho.is/$ip")
                            val geoObj = response.asJsonObjectOrNull()

                            // An entry is produced only when success is true and both latitude and
                            // longitude parse as numbers.
                            if (geoObj?.get("success")?.jsonPrimitive?.booleanOrNull == true) {
                                val lat = getDouble(geoObj, "latitude")
                                val lon = getDouble(geoObj, "longitude")
                                if (lat != null && lon != null) {
                                    ip to buildJsonObject {
                                        put("city", JsonPrimitive(getString(geoObj, "city")))
                                        put("country", JsonPrimitive(getString(geoObj, "country")))
                                        put("lat", JsonPrimitive(lat))
                                        put("lon", JsonPrimitive(lon))
                                    }
                                } else null
                            } else null
                        } catch (_: Throwable) { null }
                    }
                }
                // IPs whose lookup failed or lacked coordinates are simply absent from the geo
                // map.
                for ((ip, geoObj) in jobs.awaitAll().filterNotNull()) {
                    geo[ip] = geoObj
                }
            }
        } catch (_: Exception) { }

        val probeObj = firstResult?.get("probe")?.asJsonObjectOrNull()
        // A missing probe object falls back to "Unknown" and "Location".
        val probeCity = getString(probeObj, "city", "Unknown")
        val probeCountry = getString(probeObj, "country", "Location")

        val payload = buildJsonObject {
            // The hops array is passed through unfiltered, including entries that were skipped for
            // geolocation.
            put("hops", hopsArr)
            put("geo", JsonObject(geo))
            put("probe", buildJsonObject {
                put("city", JsonPrimitive(probeCity))
                put("country", JsonPrimitive(probeCountry))
            })
        }
        return@coroutineScope json.encodeToString(JsonObject.serializer(), payload)
    }
}
