/*
 * One member's withdrawal request with amount, status and note; the listing and
 * purchase-confirmation fields default to null.
 */
package com.belvirel.lmtinybank.data

data class WithdrawalRequest(
    val id: String,
    val memberId: String,
    val memberName: String,
    val amount: Int,
    val status: WithdrawalStatus,
    val requestedAt: String,
    val note: String,
    val listingItemName: String? = null,
    val listingAmount: Int? = null,
    val purchaseConfirmedAt: String? = null,
)
