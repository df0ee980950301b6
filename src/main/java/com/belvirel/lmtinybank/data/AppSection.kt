/*
 * Lists the sections of the app, each carrying a fixed Chinese label string.
 */
package com.belvirel.lmtinybank.data

enum class AppSection(val label: String) {
    Dashboard("首頁"),
    BossTable("王表"),
    Orders("開單/結算"),
    PhotoOrder("拍照開單"),
    Settlement("結單"),
    Account("帳戶"),
    Accounting("會計"),
    Members("成員管理"),
    Settings("設定"),
    BankSettings("銀行設定"),
    BossSettings("王表設定")
}
