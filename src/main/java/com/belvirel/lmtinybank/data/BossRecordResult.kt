/*
 * Enumerates boss report outcomes with Chinese labels; None marks no report yet.
 */
package com.belvirel.lmtinybank.data

enum class BossRecordResult(val label: String) {
    None("尚未回報"),
    Ally("我方擊殺"),
    Enemy("敵方擊殺"),
    Empty("輪空")
}
