/*
 * Holds one split order as an immutable value: the dropped item, its status, fund rate,
 * participants, and optional collection and settlement figures.
 */
package com.belvirel.lmtinybank.data

/**
 * orderNo defaults to id; the collection, settlement and timestamp fields default to null, so
 * callers can omit them. Dates are plain strings.
 */
data class SplitOrder(
    val id: String,
    val orderNo: String = id,
    val bossName: String,
    val itemName: String,
    val droppedAt: String,
    val starterMemberId: String,
    val starterName: String,
    val looterName: String,
    val status: SplitOrderStatus,
    val fundRate: Int,
    val makeupDeadlineAt: String?,
    val participants: List<SplitParticipant>,
    val note: String?,
    val collectionItemName: String? = null,
    val collectionListingAmount: Int? = null,
    val collectionExpectedAmount: Int? = null,
    val photoEvidenceLabel: String? = null,
    val settlementSaleAmount: Int? = null,
    val settlementFundAmount: Int? = null,
    val settlementDistributableAmount: Int? = null,
    val settlementShareAmount: Int? = null,
    val settlementTotalShares: Int? = null,
    val createdAt: String? = null,
    val settledAt: String? = null,
    val voidedAt: String? = null,
)
