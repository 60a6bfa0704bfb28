package id.web.idm.code.ui

import K.*
import K.l_2
import K.p_2
import S.g_2
import id.web.idm.code.data.TestStatus
import kotlin.jvm.functions.Function3
import x.b_2

/**
 * Wraps the IP quality rows in a group titled "IP Quality & Reputation".
 */
internal class QualityCheckGroupContent(
    private val qualityCheck: TestStatus.Done
) : Function3<b_2, l_2, Int, Unit> {
    override fun invoke(p1: b_2, p2: l_2, p3: Int) {
        if (p3 and 0x11 == 0x10 && (p2 as p_2).z()) {
            p2.L()
            return
        }
        ResultGroup(
            "IP Quality & Reputation",
            g_2.b(p2, 688625422, QualityCheckResultsContent(qualityCheck)),
            p2, 0x36
        )
    }
}
