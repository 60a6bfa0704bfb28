/*
 * Serializable DNS record; every field defaults to null, so input missing any field still decodes.
 */
package id.web.idm.code.data

import kotlinx.serialization.Serializable

@Serializable
data class DnsRecord(
    val name: String? = null,
    val ttl: Int? = null,
    val value: String? = null,
    val priority: Int? = null,
)
