package id.web.idm.code.ui

import K.*
import K.l_2
import K.p_2
import S.g_2
import kotlin.jvm.functions.Function3
import kotlinx.serialization.json.JsonObject
import x.b_2

internal class DnsRecordsGroupContent(
    private val type: String,
    private val records: List<JsonObject>
) : Function3<b_2, l_2, Int, Unit> {
    override fun invoke(p1: b_2, p2: l_2, p3: Int) {
        if (p3 and 0x11 == 0x10 && (p2 as p_2).z()) {
            p2.L()
            return
        }
        // The title shows the type and the count. For example, type "MX" with 3 records gives "DNS
        // — MX (3)". An empty list is still drawn, titled "(0)".
        ResultGroup(
            "DNS — $type (${records.size})",
            g_2.b(p2, 718969537, DnsRecordsContent(records)),
            p2, 0x30
        )
    }
}
