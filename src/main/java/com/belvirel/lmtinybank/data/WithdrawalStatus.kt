/*
 * Withdrawal states, each with a label; Pending and WaitingPurchase share the same label text, so
 * the label cannot tell them apart.
 */
package com.belvirel.lmtinybank.data

enum class WithdrawalStatus(val label: String) {
    Pending("待會計確認"),
    WaitingPurchase("待會計確認"),
    Completed("已完成"),
    Rejected("已駁回"),
    Cancelled("已取消"),
}
