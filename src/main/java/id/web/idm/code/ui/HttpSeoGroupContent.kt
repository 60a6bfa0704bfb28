package id.web.idm.code.ui

import K.*
import K.l_2
import K.p_2
import S.g_2
import id.web.idm.code.data.TestStatus
import kotlin.jvm.functions.Function3
import x.b_2

/**
 * Passes all five optional checks unchanged to HttpSeoContent inside the "HTTP / SEO" group.
 */
internal class HttpSeoGroupContent(
    private val httpHead: TestStatus.Done?,
    private val redirects: TestStatus.Done?,
    private val robots: TestStatus.Done?,
    private val sitemap: TestStatus.Done?,
    private val hsts: TestStatus.Done?
) : Function3<b_2, l_2, Int, Unit> {
    override fun invoke(p1: b_2, p2: l_2, p3: Int) {
        // The early return needs the 0x11 bits to equal exactly 16 (0x10); any other combination
        // draws the group.
        if (p3 and 0x11 == 16 && (p2 as p_2).z()) {
            p2.L()
            return
        }
        ResultGroup(
            "HTTP / SEO",
            g_2.b(p2, -51603979,
                HttpSeoContent(httpHead, redirects, robots, sitemap, hsts)),
            p2,
            54
        )
    }
}
