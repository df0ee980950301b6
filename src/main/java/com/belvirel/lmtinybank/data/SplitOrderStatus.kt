/*
 * Lists each stage a split order can be in, with its display label.
 */
package com.belvirel.lmtinybank.data

enum class SplitOrderStatus(
    val label: String,
) {
    Draft("草稿"),
    MakeupOpen("補登中"),
    MakeupClosed("補登結束"),
    ReadyToSettle("已扣薪"),
    WaitingListing("需上架收鑽"),
    WaitingCollection("收鑽確認"),
    Settled("分鑽完成"),
    Voided("作廢"),
}
