/*
 * Wraps the DNS records of one type in a ResultGroup whose title names the type and the record
 * count, with DnsRecordsContent drawing the body.
 */
package id.web.idm.code.ui

import K.*
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import kotlinx.serialization.json.JsonObject

internal class DnsRecordsGroupContent(
    private val type: String,
    private val records: List<JsonObject>
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        if (changed and 0x11 == 0x10 && composer.z()) {
            composer.L()
            return
        }
        // Example: type "MX" with 3 records gives the title "DNS — MX (3)"; the count is taken
        // from the same list that is drawn.
        ResultGroup(
            "DNS — $type (${records.size})",
            composableLambda(composer, 718969537, true, DnsRecordsContent(records)),
            composer, 0x30
        )
    }
}
