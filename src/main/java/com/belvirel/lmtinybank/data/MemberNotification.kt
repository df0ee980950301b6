/*
 * Immutable member notification record; nullable fields may be absent, and type and status are
 * plain strings.
 */
package com.belvirel.lmtinybank.data

data class MemberNotification(
    val id: String,
    val type: String,
    val title: String,
    val body: String,
    val actionSection: String?,
    val relatedOrderId: String?,
    val relatedBossId: String?,
    val relatedWithdrawalId: String?,
    val status: String,
    val createdAt: String
)
