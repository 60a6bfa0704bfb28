/*
 * Holds optional store URLs; either key may be absent from JSON, leaving that field null.
 */
package id.web.idm.code.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StoreLinks(
    @SerialName("google_play") val googlePlay: String? = null,
    @SerialName("mi_getapps") val miGetapps: String? = null,
)
