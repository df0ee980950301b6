/*
 * Selects between fixed spawn times and a repeating respawn cycle.
 */
package com.belvirel.lmtinybank.data

enum class BossSpawnMode(val label: String) {
    Fixed("固定時間"),
    Cycle("重生週期")
}
