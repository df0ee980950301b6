/*
 * Bundles a team's identity, balances, plan and settings; omitted plan fields default to an active
 * free plan with no expiry, limited to ten members.
 */
package com.belvirel.lmtinybank.data

data class TeamSummary(
    val teamId: String,
    val teamName: String,
    val teamCode: String,
    val serverName: String,
    val roleLabel: String,
    val walletBalance: Int,
    val pendingWithdrawal: Int,
    val monthlyIncome: Int,
    val fundBalance: Int,
    val planType: String = "free",
    val planExpiresAt: String? = null,
    val planActive: Boolean = true,
    val planMemberLimit: Int = 10,
    val settings: TeamSettings
)
