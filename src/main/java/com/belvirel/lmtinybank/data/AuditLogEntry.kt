/*
 * Holds one audit record: targetId may be null, and createdAt is text.
 */
package com.belvirel.lmtinybank.data

data class AuditLogEntry(
    val id: String,
    val targetId: String? = null,
    val actorName: String,
    val action: String,
    val target: String,
    val createdAt: String
)
