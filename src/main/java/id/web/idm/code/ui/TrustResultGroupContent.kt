/*
 * Renders one lazy-list item that merges three optional finished results into two lines. The first
 * line shows the BGP origin ASN and holder. The second shows the RPKI status beside whether DNSSEC
 * answers came back.
 */
package id.web.idm.code.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import id.web.idm.code.data.TestStatus
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

/** List item summarising BGP origin, RPKI validity and DNSSEC presence. */
class TrustResultGroupContent(
    private val bgp: TestStatus.Done?,
    private val rpki: TestStatus.Done?,
    private val dnssec: TestStatus.Done?
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        with(scope) {
            run {
                ResultGroup("Trust & Routing") {
                    val asn = bgp?.raw?.jsonObject?.getString("asn", "N/A") ?: "N/A"
                    val holder = bgp?.raw?.jsonObject?.getString("holder", "") ?: ""
                    val rpkiStatus = rpki?.raw?.jsonObject?.getString("status", "N/A") ?: "N/A"
                    // DNSSEC counts as active only when the Answer array has at least one record.
                    // A missing result, a missing Answer or an empty array all give false.
                    val hasDnssec = (dnssec?.raw?.jsonObject?.get("Answer")?.jsonArray?.size ?: 0) > 0

                    // With no BGP result, the defaults make this line read "ASN: ASN/A ()".
                    Text("ASN: AS$asn ($holder)", fontSize = 13.sp)
                    Text("RPKI: $rpkiStatus \u2022 DNSSEC: ${if (hasDnssec) "\u2705 Aktif" else "\u274c Tidak aktif"}", fontSize = 13.sp)
                }
            }
        }
    }
}
