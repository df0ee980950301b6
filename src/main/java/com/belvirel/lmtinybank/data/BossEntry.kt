/*
 * Describes one boss with display strings and raw values together: spawn times exist as text and
 * optionally as Long millis, beside the BossStatus code.
 */
package com.belvirel.lmtinybank.data

/**
 * Trailing fields default to empty lists, null, zero misses, Fixed spawning and None, so callers
 * may omit them.
 */
data class BossEntry(
    val id: String,
    val name: String,
    val location: String,
    val lastKilledAt: String,
    val nextSpawnAt: String,
    val status: String,
    val statusCode: BossStatus,
    val importance: String,
    val defaultSplitMode: String,
    val defaultFundRate: Int,
    val leaderName: String?,
    val enabled: Boolean,
    val aliases: List<String> = emptyList(),
    val spawnMode: BossSpawnMode = BossSpawnMode.Fixed,
    val fixedSpawnTimes: List<String> = emptyList(),
    val respawnMinutes: Int? = null,
    val lastRecordAt: String? = null,
    val nextSpawnAtMillis: Long? = null,
    val lastRecordAtMillis: Long? = null,
    val missedCount: Int = 0,
    val lastResult: BossRecordResult = BossRecordResult.None
)
