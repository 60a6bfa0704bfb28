/*
 * Shows an IP quality result as labelled rows for hostname, ISP, location, type, risk and
 * blacklist status. The risk level picks the color of the risk row, and the blacklist flag picks
 * both the text and the color of the last row; the other rows pass 0L as their color.
 */
package id.web.idm.code.ui

import I.*
import I.B_2
import K.*
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composer
import c0.r_2
import id.web.idm.code.data.TestStatus
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

internal class QualityCheckResultsContent(
    private val qualityCheck: TestStatus.Done
) : (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        if (changed and 0x11 == 0x10 && composer.z()) {
            composer.L()
            return
        }
        // A null raw value becomes an empty object, so every row still draws using what getString
        // returns for absent keys.
        val result = qualityCheck.raw?.jsonObject ?: JsonObject(emptyMap())
        // A missing risk defaults to Rendah, which falls through to the else branch; only an exact
        // "Tinggi" or "Sangat Tinggi" selects another color.
        val risk = result.getString("risk", "Rendah")
        val riskColor = when (risk) {
            "Tinggi" -> {
                composer.Q(204852896)
                val color = (composer.k(B_2.a) as ColorScheme).w
                composer.r(false)
                color
            }
            "Sangat Tinggi" -> {
                composer.Q(204855305)
                val color = (composer.k(B_2.a) as ColorScheme).y
                composer.r(false)
                color
            }
            else -> {
                composer.Q(204857634)
                val color = (composer.k(B_2.a) as ColorScheme).a
                composer.r(false)
                color
            }
        }
        ResultRow("Hostname", result.getString("hostname"), 0L, composer, 6, 4)
        ResultRow("ISP", result.getString("isp"), 0L, composer, 6, 4)
        ResultRow("Lokasi", result.getString("location"), 0L, composer, 6, 4)
        ResultRow("Tipe", result.getString("type"), 0L, composer, 6, 4)
        // The displayed text calls getString("risk") without the Rendah default, while the color
        // uses the defaulted value. Example: with no risk key, the row gets the else color.
        ResultRow("Risiko", result.getString("risk"), riskColor, composer, 6, 0)
        // isBlacklisted is read twice, once for the text and once for the color. True gives "YA"
        // with color w; false or absent gives "Tidak" with r_2.f.
        val blacklistText = if (result.getBool("isBlacklisted")) "YA" else "Tidak"
        composer.Q(204876180)
        val blacklistColor = if (result.getBool("isBlacklisted"))
            (composer.k(B_2.a) as ColorScheme).w else r_2.f
        composer.r(false)
        ResultRow("Blacklist", blacklistText, blacklistColor, composer, 6, 0)
    }
}
