/*
 * Places an IP quality and reputation result in a ResultGroup titled "IP Quality & Reputation",
 * with QualityCheckResultsContent drawing its rows.
 */
package id.web.idm.code.ui

import K.*
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import id.web.idm.code.data.TestStatus

internal class QualityCheckGroupContent(
    private val qualityCheck: TestStatus.Done
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        if (changed and 0x11 == 0x10 && composer.z()) {
            composer.L()
            return
        }
        // The body is wrapped by composableLambda under a fixed key, and the value 0x36 is passed
        // as the last argument.
        ResultGroup(
            "IP Quality & Reputation",
            composableLambda(composer, 688625422, true, QualityCheckResultsContent(qualityCheck)),
            composer, 0x36
        )
    }
}
