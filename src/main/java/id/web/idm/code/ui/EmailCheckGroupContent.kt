package id.web.idm.code.ui

import K.*
import K.l_2
import K.p_2
import S.g_2
import id.web.idm.code.data.TestStatus
import kotlin.jvm.functions.Function3
import x.b_2

/**
 * Wraps the email readiness lines in a group titled "Email Readiness".
 */
internal class EmailCheckGroupContent(
    private val emailCheck: TestStatus.Done
) : Function3<b_2, l_2, Int, Unit> {
    override fun invoke(p1: b_2, p2: l_2, p3: Int) {
        // 16 is the same 0x10 used by the other content classes. The early return needs the 0x11
        // bits to equal exactly 0x10.
        if (p3 and 0x11 == 16 && (p2 as p_2).z()) {
            p2.L()
            return
        }
        ResultGroup(
            "Email Readiness",
            g_2.b(p2, 1886935318, EmailCheckContent(emailCheck)),
            p2,
            54
        )
    }
}
