/*
 * Serializable response wrapper; every field has a default, so missing JSON keys decode as false
 * or null.
 */
package id.web.idm.code.data

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
internal data class ApiEnvelope(
    val ok: Boolean = false,
    val data: JsonElement? = null,
    val meta: JsonElement? = null,
    val error: ApiError? = null,
)
