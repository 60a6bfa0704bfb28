/*
 * Summarises an email-readiness result as three status lines for MX, SPF and DMARC, then a 4dp
 * gap, then one tip line per entry in the tips array. Each status line reports found or not found
 * depending on whether its JSON value is non-empty.
 */
package id.web.idm.code.ui

import I.*
import I.B_2
import I.H0_2
import K.*
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import id.web.idm.code.data.TestStatus
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

internal class EmailCheckContent(
    private val emailCheck: TestStatus.Done
) : (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        if (changed and 0x11 == 0x10 && composer.z()) {
            composer.L()
            return
        }

        // A null raw value falls back to an empty object, so every lookup below sees missing keys
        // and the lines report not found.
        val result = emailCheck.raw?.jsonObject ?: JsonObject(emptyMap())
        // Each MX entry is read as primitive content. Example: two entries give "MX: ✅ Ditemukan
        // (2)"; a missing key gives an empty list and "❌ Tidak ada".
        val mx = result["mx"]?.jsonArray?.map { it.jsonPrimitive.content } ?: emptyList()
        // spf is a non-null String here, and only a non-empty value counts as found.
        val spf = result.getString("spf")
        // dmarc is null when the dmarc object is missing, and isNullOrEmpty below treats that the
        // same as an empty record.
        val dmarc = result["dmarc"]?.jsonObject?.getString("record")

        H0_2.b(
            buildString {
                append("MX: ")
                if (mx.isNotEmpty()) append("✅ Ditemukan (${mx.size})")
                else append("❌ Tidak ada")
            },
            null, 0L, S5.l_2.q(13), null, null, 0L, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131062
        )

        H0_2.b(
            "SPF: ${if (spf.isNotEmpty()) "✅ Ditemukan" else "❌ Tidak ada"}",
            null, 0L, S5.l_2.q(13), null, null, 0L, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131062
        )

        H0_2.b(
            "DMARC: ${if (!dmarc.isNullOrEmpty()) "✅ Ditemukan" else "❌ Tidak ada"}",
            null, 0L, S5.l_2.q(13), null, null, 0L, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131062
        )

        S5.l_2.c(composer, Modifier.height(4.dp))

        // A missing tips key draws no tips. Tips use a color read from the ColorScheme local and
        // size 12, one step smaller than the 13 used for the status lines.
        result["tips"]?.jsonArray?.forEach { tip ->
            H0_2.b(
                "💡 ${tip.jsonPrimitive.content}",
                null,
                (composer.k(B_2.a) as ColorScheme).s,
                S5.l_2.q(12),
                null, null, 0L, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131058
            )
        }
    }
}
