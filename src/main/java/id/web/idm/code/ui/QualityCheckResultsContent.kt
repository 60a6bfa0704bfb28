package id.web.idm.code.ui

import I.*
import I.B_2
import I.z_2
import K.*
import K.l_2
import K.p_2
import c0.r_2
import id.web.idm.code.data.TestStatus
import kotlin.jvm.functions.Function3
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import w.q_2

/**
 * Shows the fields of a finished IP quality check as labelled rows.
 */
internal class QualityCheckResultsContent(
    private val qualityCheck: TestStatus.Done
) : Function3<q_2, l_2, Int, Unit> {
    override fun invoke(p1: q_2, p2: l_2, p3: Int) {
        if (p3 and 0x11 == 0x10 && (p2 as p_2).z()) {
            p2.L()
            return
        }
        // A null raw becomes an empty object, so every row is still drawn.
        val result = qualityCheck.raw?.jsonObject ?: JsonObject(emptyMap())
        val risk = result.getString("risk", "Rendah")
        // Only the exact strings "Tinggi" and "Sangat Tinggi" change the colour. Anything else,
        // including a missing risk that defaults to "Rendah", takes colour a.
        val riskColor = when (risk) {
            "Tinggi" -> {
                val composer = p2 as p_2
                composer.Q(204852896)
                val color = (composer.k(B_2.a) as z_2).w
                composer.r(false)
                color
            }
            "Sangat Tinggi" -> {
                val composer = p2 as p_2
                composer.Q(204855305)
                val color = (composer.k(B_2.a) as z_2).y
                composer.r(false)
                color
            }
            else -> {
                val composer = p2 as p_2
                composer.Q(204857634)
                val color = (composer.k(B_2.a) as z_2).a
                composer.r(false)
                color
            }
        }
        ResultRow("Hostname", result.getString("hostname"), 0L, p2, 6, 4)
        ResultRow("ISP", result.getString("isp"), 0L, p2, 6, 4)
        ResultRow("Lokasi", result.getString("location"), 0L, p2, 6, 4)
        ResultRow("Tipe", result.getString("type"), 0L, p2, 6, 4)
        // The text reads "risk" without the "Rendah" default, while riskColor used it, so the two
        // can come from different fallbacks.
        ResultRow("Risiko", result.getString("risk"), riskColor, p2, 6, 0)
        // isBlacklisted is read twice, once for the text and once for the colour. Both reads must
        // keep the same key.
        val blacklistText = if (result.getBool("isBlacklisted")) "YA" else "Tidak"
        val composer = p2 as p_2
        composer.Q(204876180)
        val blacklistColor = if (result.getBool("isBlacklisted"))
            (composer.k(B_2.a) as z_2).w else r_2.f
        composer.r(false)
        ResultRow("Blacklist", blacklistText, blacklistColor, composer, 6, 0)
    }
}
