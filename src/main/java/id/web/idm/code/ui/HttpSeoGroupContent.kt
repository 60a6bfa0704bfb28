/*
 * Places the HTTP and SEO summary in a ResultGroup titled "HTTP / SEO", passing the five optional
 * check results straight to HttpSeoContent in the same order.
 */
package id.web.idm.code.ui

import K.*
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import id.web.idm.code.data.TestStatus

internal class HttpSeoGroupContent(
    private val httpHead: TestStatus.Done?,
    private val redirects: TestStatus.Done?,
    private val robots: TestStatus.Done?,
    private val sitemap: TestStatus.Done?,
    private val hsts: TestStatus.Done?
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        if (changed and 0x11 == 16 && composer.z()) {
            composer.L()
            return
        }
        ResultGroup(
            "HTTP / SEO",
            composableLambda(composer, -51603979, true,
                HttpSeoContent(httpHead, redirects, robots, sitemap, hsts)),
            composer,
            54
        )
    }
}
