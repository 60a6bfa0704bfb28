/*
 * Describes one endpoint test: Pending before a result exists, Done with the outcome.
 */
package id.web.idm.code.data

import kotlinx.serialization.json.JsonElement

/** Status tes per endpoint */
sealed class TestStatus {
    object Pending : TestStatus()
    /**
     * fetchWithRetry sets raw only on success, while dataPretty always holds text to show.
     */
    data class Done(
        val httpOk: Boolean,
        val httpCode: Int,
        val ms: Long,
        val valid: Boolean,
        val note: String? = null,
        val dataPretty: String,
        val raw: JsonElement? = null
    ) : TestStatus()
}
