/*
 * Holds a developer's display name and optional store links decoded from JSON.
 */
package id.web.idm.code.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Store-link keys may be absent and then decode as null, but name has no default, so its key must
 * be present.
 */
@Serializable
data class DeveloperInfo(
    @SerialName("name")
    val name: String,
    @SerialName("google_play_url")
    val googlePlayUrl: String? = null,
    @SerialName("mi_getapps_url")
    val miGetappsUrl: String? = null
)
