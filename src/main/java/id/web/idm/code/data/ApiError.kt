/*
 * Serializable error payload; code and message default to null, so input missing either field
 * still decodes.
 */
package id.web.idm.code.data

import kotlinx.serialization.Serializable

@Serializable
data class ApiError(
    val code: String? = null,
    val message: String? = null,
)
