/*
 * Models a promoted app as JSON; snake_case keys map to fields, and store links nest inside.
 */
package id.web.idm.code.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PromotedApp(
    val name: String,
    @SerialName("icon_url") val iconUrl: String,
    val tagline: String,
    @SerialName("store_links") val storeLinks: StoreLinks
)
