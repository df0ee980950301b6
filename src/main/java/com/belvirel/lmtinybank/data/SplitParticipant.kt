/*
 * Records one member's share count and status within a split order.
 */
package com.belvirel.lmtinybank.data

data class SplitParticipant(
    val memberId: String,
    val memberName: String,
    val shares: Int,
    val status: ParticipantStatus,
)
