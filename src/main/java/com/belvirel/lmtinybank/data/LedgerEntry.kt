/*
 * Immutable ledger row categorized by LedgerType, compared by value.
 */
package com.belvirel.lmtinybank.data

data class LedgerEntry(
    val id: String,
    val type: LedgerType,
    val title: String,
    val subtitle: String,
    val amount: Int,
    val status: String,
    val createdAt: String,
    val relatedOrderId: String?,
    val memberId: String? = null
)
