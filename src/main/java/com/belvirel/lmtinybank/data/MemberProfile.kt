/*
 * Immutable member record that bundles identity, roles, status and integer wallet amounts, with
 * pinResetRequired defaulting to false when omitted.
 */
package com.belvirel.lmtinybank.data

data class MemberProfile(
    val id: String,
    val name: String,
    val customId: String?,
    val gameId: String?,
    val serverName: String,
    val roles: List<MemberRole>,
    val status: MemberStatus,
    val walletBalance: Int,
    val pendingWithdrawal: Int,
    val lastLoginAt: String?,
    val pinResetRequired: Boolean = false
)
