/*
 * Immutable record of one fund movement; balanceAfter is stored, not computed.
 */
package com.belvirel.lmtinybank.data

data class FundLedgerEntry(
    val id: String,
    val title: String,
    val amount: Int,
    val balanceAfter: Int,
    val createdAt: String,
    val operatorName: String,
    val note: String
)
