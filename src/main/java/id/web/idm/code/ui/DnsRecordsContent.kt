/*
 * Draws one DnsRecordItem per JSON record, in list order, as column content; an empty list draws
 * nothing.
 */
package id.web.idm.code.ui

import K.*
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import kotlinx.serialization.json.JsonObject

internal class DnsRecordsContent(
    private val records: List<JsonObject>
) : (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        // Skips drawing only when the masked flags equal exactly 0x10 and composer.z() passes.
        if (changed and 0x11 == 0x10 && composer.z()) {
            composer.L()
            return
        }
        records.forEach { record ->
            DnsRecordItem(record, composer, 0)
        }
    }
}
