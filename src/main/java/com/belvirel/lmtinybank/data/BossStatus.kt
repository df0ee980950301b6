/*
 * Enumerates boss states, each paired with a fixed display label.
 */
package com.belvirel.lmtinybank.data

enum class BossStatus(val label: String) {
    Upcoming("即將"), Waiting("等待"), Killed("已擊殺"), Ordered("已開單"), Settled("已結單"), Disabled("停用")
}
