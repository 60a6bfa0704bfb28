/*
 * Maps a JSON promotion payload to one developer record together with the list of promoted apps.
 */
package id.web.idm.code.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AppPromotionInfo(
    @SerialName("developer_info")
    val developerInfo: DeveloperInfo,
    @SerialName("applications")
    val applications: List<PromotedApp>
)
