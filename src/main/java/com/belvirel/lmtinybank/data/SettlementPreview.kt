/*
 * Immutable figures for settling one order's sale, split into fund, distributable, share, starter
 * and member amounts.
 */
package com.belvirel.lmtinybank.data

data class SettlementPreview(
    val orderId: String,
    val itemTitle: String,
    val saleAmount: Int,
    val fundAmount: Int,
    val distributableAmount: Int,
    val shareAmount: Int,
    val starterAmount: Int,
    val memberAmount: Int,
    val totalShares: Int
)
