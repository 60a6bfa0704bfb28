/*
 * Places an email-readiness result in a ResultGroup titled "Email Readiness", with
 * EmailCheckContent drawing the body from the same TestStatus.Done.
 */
package id.web.idm.code.ui

import K.*
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import id.web.idm.code.data.TestStatus

internal class EmailCheckGroupContent(
    private val emailCheck: TestStatus.Done
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Uses decimal 16, which equals 0x10 in the sibling group contents, so the skip condition
        // is the same.
        if (changed and 0x11 == 16 && composer.z()) {
            composer.L()
            return
        }
        ResultGroup(
            "Email Readiness",
            composableLambda(composer, 1886935318, true, EmailCheckContent(emailCheck)),
            composer,
            54
        )
    }
}
