/*
 * Renders one lazy-list item from a finished Certificate Transparency result. It reads the raw
 * JSON's count for the group title. It then lists the issuer and validity dates for at most the
 * first five entries of its list array.
 */
package id.web.idm.code.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import id.web.idm.code.data.TestStatus
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

/** List item showing up to five certificates from Certificate Transparency logs. */
class CtResultGroupContent(
    private val ct: TestStatus.Done
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        with(scope) {
            run {
                // If raw is null, count is null, and the string template makes the title read
                // "Certificate Transparency (null)".
                val count = ct.raw?.jsonObject?.getInt("count")

                ResultGroup("Certificate Transparency ($count)") {
                    // take(5) caps only the displayed entries. A list of 12 certificates shows the
                    // first 5, while the title still uses the separate count field.
                    ct.raw?.jsonObject?.get("list")?.jsonArray?.take(5)?.forEach { cert ->
                        val entry = cert.jsonObject
                        Text("Issuer: ${entry.getString("issuer")}", fontSize = 13.sp)
                        Text(
                            "    Valid from: ${entry.getString("notBefore").toReadableDate()} to ${entry.getString("notAfter").toReadableDate()}",
                            fontSize = 12.sp,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                }
            }
        }
    }
}
