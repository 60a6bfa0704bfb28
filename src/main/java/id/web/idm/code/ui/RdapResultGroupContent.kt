/*
 * Renders one lazy-list item from a finished RDAP lookup. It pulls the registrar's display name
 * from that entity's vCard and the registration date from the events array. Either one falls back
 * to N/A when absent.
 */
package id.web.idm.code.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import id.web.idm.code.data.TestStatus
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** List item showing the registrar name and creation date from an RDAP response. */
class RdapResultGroupContent(
    private val rdap: TestStatus.Done
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        with(scope) {
            run {
                ResultGroup("RDAP / WHOIS") {
                    val entities = rdap.raw?.jsonObject?.get("entities")?.jsonArray
                    // Picks the first entity whose roles array contains the string "registrar".
                    // Entities with no roles are skipped rather than failing.
                    val registrar = entities?.firstOrNull { it.jsonObject["roles"]?.jsonArray?.contains(JsonPrimitive("registrar")) == true }
                    // In jCard form the vcardArray holds a label at index 0 and the property list
                    // at index 1. get(1) throws if the array is shorter.
                    val vcard = registrar?.jsonObject?.get("vcardArray")?.jsonArray?.get(1)?.jsonArray
                    // Each property is an array shaped [name, params, type, value], so the fn
                    // property's value at index 3 is the registrar name.
                    val registrarName = vcard?.firstOrNull { it.jsonArray.firstOrNull()?.jsonPrimitive?.content == "fn" }?.jsonArray?.get(3)?.jsonPrimitive?.content ?: "N/A"

                    // Takes the registration event. Text after "T" is dropped so only the date
                    // part shows.
                    val created = rdap.raw?.jsonObject?.get("events")?.jsonArray?.firstOrNull { it.jsonObject.getString("eventAction") == "registration" }?.jsonObject?.getString("eventDate")?.substringBefore("T") ?: "N/A"

                    Text("Registrar: $registrarName \u2022 Created: $created", fontSize = 13.sp)
                }
            }
        }
    }
}
