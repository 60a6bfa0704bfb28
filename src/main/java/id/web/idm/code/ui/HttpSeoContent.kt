/*
 * Turns up to five optional HTTP and SEO check results into one summary line, plus a second line
 * when an HSTS header is present. Any input may be null; a missing check then shows as N/A, zero
 * redirects or "tidak ada" instead of stopping the draw.
 */
package id.web.idm.code.ui

import I.H0_2
import K.*
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import id.web.idm.code.data.TestStatus
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

internal class HttpSeoContent(
    private val httpHead: TestStatus.Done?,
    private val redirects: TestStatus.Done?,
    private val robots: TestStatus.Done?,
    private val sitemap: TestStatus.Done?,
    private val hsts: TestStatus.Done?
) : (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        if (changed and 0x11 == 0x10 && composer.z()) {
            composer.L()
            return
        }

        // N/A appears when httpHead or its raw value is null; the same fallback is also passed to
        // getString.
        val status = httpHead?.raw?.jsonObject?.getString("status", "N/A") ?: "N/A"
        // Redirects are counted as the length of the chain array. Example: a chain of 3 hops shows
        // "Redirects: 3", and no chain shows 0.
        val redirectCount = redirects?.raw?.jsonObject?.get("chain")?.jsonArray?.size ?: 0
        // Robots and sitemap only check that a key exists, not what it holds; for example, any
        // "type" entry marks the sitemap as found.
        val robotsFound = robots?.raw?.jsonObject?.containsKey("robots") == true
        val sitemapFound = sitemap?.raw?.jsonObject?.containsKey("type") == true

        H0_2.b(
            "Status: $status • Redirects: $redirectCount • Robots: ${if (robotsFound) "ditemukan" else "tidak ada"} • Sitemap: ${if (sitemapFound) "ditemukan" else "tidak ada"}",
            null, 0L, S5.l_2.q(13), null, null, 0L, S5.l_2.q(20), 0, false, 0, 0, null, composer, 3072, 6, 130038
        )

        val hstsHeader = hsts?.raw?.jsonObject?.getString("header")
        // The HSTS line appears only for a non-empty header; when there is none, no HSTS line is
        // drawn at all.
        if (!hstsHeader.isNullOrEmpty()) {
            H0_2.b(
                "HSTS: ✅ Aktif",
                null, 0L, S5.l_2.q(13), null, null, 0L, 0L, 0, false, 0, 0, null, composer, 3078, 0, 131062
            )
        }
    }
}
