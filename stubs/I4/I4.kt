// Plain stand-in for build-tool-shortened report settings names: feature flags (a_2), settings (b_2), the settings reader (d_2).
package I4

import org.json.JSONObject

data class a_2(val collectReports: Boolean, val collectAnrs: Boolean, val collectBuildIds: Boolean)

data class b_2(
    val expiresAt: Long,
    val sessionData: d2.o_2,
    val featureFlags: a_2,
    val uploadRatePerMinute: Double,
    val backoffBase: Double,
    val backoffStepSeconds: Int,
)

interface d_2 {
    fun j(provider: w4.b_2, json: JSONObject): b_2
}
