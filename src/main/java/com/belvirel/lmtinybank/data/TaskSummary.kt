/*
 * Holds six integer counts, one for each kind of pending or waiting task.
 */
package com.belvirel.lmtinybank.data

data class TaskSummary(
    val makeupRequests: Int,
    val pendingSettlements: Int,
    val pendingWithdrawals: Int,
    val pendingMembers: Int,
    val waitingListings: Int,
    val waitingCollections: Int
)
