/*
 * Holds the shared Json configurations used by the repository, one for pretty output and one
 * lenient one for decoding and compact encoding, each built on first use.
 */
@file:JvmName("OneApiRepositoryKt")

package id.web.idm.code.data

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

/* =================== Pretty JSON =================== */
internal val jsonPretty: Json by lazy { createJsonPretty() }

internal fun createJsonPretty() =
    Json {
        prettyPrint = true; ignoreUnknownKeys = true
    }

internal val jsonDefault: Json by lazy { createJsonDefault() }

internal fun createJsonDefault() =
    Json {
        ignoreUnknownKeys = true; isLenient = true; encodeDefaults = true
    }

/**
 * Returns null for any element that is not an object, so callers can use ?: instead of catching
 * what jsonObject throws.
 */
internal fun JsonElement.jsonObjectOrNull(): JsonObject? =
    try {
        jsonObject
    } catch (e: Exception) {
        null
    }
