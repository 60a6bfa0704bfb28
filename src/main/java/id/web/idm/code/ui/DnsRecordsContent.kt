package id.web.idm.code.ui

import K.*
import K.l_2
import K.p_2
import kotlin.jvm.functions.Function3
import kotlinx.serialization.json.JsonObject
import w.q_2

internal class DnsRecordsContent(
    private val records: List<JsonObject>
) : Function3<q_2, l_2, Int, Unit> {
    override fun invoke(p1: q_2, p2: l_2, p3: Int) {
        if (p3 and 0x11 == 0x10 && (p2 as p_2).z()) {
            p2.L()
            return
        }
        // Draws one DnsRecordItem per record in list order; an empty list draws nothing.
        records.forEach { record ->
            DnsRecordItem(record, p2, 0)
        }
    }
}
