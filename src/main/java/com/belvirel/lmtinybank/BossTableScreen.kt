package com.belvirel.lmtinybank

import android.view.View
import com.belvirel.lmtinybank.data.AppSection
import com.belvirel.lmtinybank.data.BossEntry
import com.belvirel.lmtinybank.data.BossRecordResult
import com.belvirel.lmtinybank.data.BossSpawnMode
import com.belvirel.lmtinybank.databinding.ItemBossRowBinding
import com.belvirel.lmtinybank.databinding.ScreenBossAuditBinding
import com.belvirel.lmtinybank.databinding.ScreenBossTableBinding
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/** The boss that the photo-order shortcut chose; the order screen fills it in. */
var photoOrderBossName: String? = null

/** Boss times are counted in the team's zone, as the repository shows them. */
val bossZone: ZoneId = ZoneId.of("Asia/Taipei")

fun bossIso(time: ZonedDateTime): String = time.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)

/**
 * When [boss] next spawns after a record at [recordAt]: a cycle boss after its respawn minutes, a fixed
 * boss at the next of its times (past the day's last one: the first one of the next day). Null without times.
 */
fun nextSpawn(boss: BossEntry, recordAt: ZonedDateTime): ZonedDateTime? {
    val at = recordAt.withZoneSameInstant(bossZone)
    if (boss.spawnMode == BossSpawnMode.Cycle) return boss.respawnMinutes?.let { at.plusMinutes(it.toLong()) }
    val times = boss.fixedSpawnTimes.mapNotNull { runCatching { LocalTime.parse(it.trim()) }.getOrNull() }.sorted()
    val today = times.map { at.with(it) }.firstOrNull { it.isAfter(at) }
    return today ?: times.firstOrNull()?.let { at.plusDays(1).with(it) }
}

/** Missed windows in a row: one more on an empty report, none after a kill. */
fun missedCount(boss: BossEntry, result: BossRecordResult): Int =
    if (result == BossRecordResult.Empty) boss.missedCount + 1 else 0

/** The enabled boss that spawns first (one that has appeared and waits for its report comes first). */
fun nextBossOf(bosses: List<BossEntry>): BossEntry? =
    bosses.filter { it.enabled && it.nextSpawnAtMillis != null }.minByOrNull { it.nextSpawnAtMillis!! }

fun bossCountdown(millis: Long?, now: Long = System.currentTimeMillis()): String {
    if (millis == null) return "時間未定"
    if (millis <= now) return "已出現"
    val minutes = (millis - now + 59_999) / 60_000
    return if (minutes >= 60) "還有 ${minutes / 60} 小時 ${minutes % 60} 分" else "還有 $minutes 分"
}

fun MainActivity.bossTableScreen(): View {
    val binding = ScreenBossTableBinding.inflate(layoutInflater, main?.contentFrame, false)
    bindTopBar(binding.topBar, AppSection.BossTable.label)
    val next = nextBossOf(state.bosses)
    binding.tvNextBossName.text = next?.name ?: "沒有待出現的王"
    binding.tvNextBossTime.text = next?.let { "${it.nextSpawnAt}　${it.location}" }.orEmpty()
    binding.tvNextBossCountdown.text = next?.let { bossCountdown(it.nextSpawnAtMillis) }.orEmpty()
    binding.btnReportKilled.isEnabled = next != null
    binding.btnReportKilled.setOnClickListener { next?.let(::recordBoss) }
    binding.btnPhotoOrderFromBoss.visibility = if (canSee(AppSection.PhotoOrder)) View.VISIBLE else View.GONE
    binding.btnPhotoOrderFromBoss.setOnClickListener {
        photoOrderBossName = next?.name
        showSection(AppSection.PhotoOrder)
    }
    binding.btnBossAuditLog.setOnClickListener { showScreen(bossAuditScreen()) }
    state.bosses.filter { it.enabled }.sortedBy { it.nextSpawnAtMillis ?: Long.MAX_VALUE }.forEach { boss ->
        val row = ItemBossRowBinding.inflate(layoutInflater, binding.bossListContainer, false)
        row.tvBossName.text = boss.name
        row.tvBossLocation.text = boss.location
        row.tvBossLeader.text = listOfNotNull(
            "${boss.lastResult.label} ${boss.lastRecordAt.orEmpty()}".trim(),
            "輪空 ${boss.missedCount} 次".takeIf { boss.missedCount > 0 },
        ).joinToString("・")
        row.tvBossTime.text = boss.nextSpawnAt
        row.tvBossStatus.text = boss.status
        row.btnBossAction.setOnClickListener { recordBoss(boss) }
        binding.bossListContainer.addView(row.root)
    }
    return binding.root
}

/** Asks for the result, then records it with the next spawn and missed count worked out here. */
private fun MainActivity.recordBoss(boss: BossEntry) {
    val results = listOf(BossRecordResult.Ally, BossRecordResult.Enemy, BossRecordResult.Empty)
    choose("回報 ${boss.name}", results.map { it.label }) { index ->
        val result = results[index]
        val at = ZonedDateTime.now(bossZone).withNano(0)
        val recorded = boss.copy(
            lastResult = result,
            nextSpawnAt = nextSpawn(boss, at)?.let(::bossIso).orEmpty(),
            missedCount = missedCount(boss, result),
        )
        write("已回報 ${boss.name} ${result.label}") { login, actor ->
            repository.recordBossResult(login.teamCode, login.account, login.password, actor, recorded, bossIso(at))
        }
    }
}

/** The audit entries whose target is a boss. */
fun MainActivity.bossAuditScreen(): View {
    val binding = ScreenBossAuditBinding.inflate(layoutInflater, main?.contentFrame, false)
    bindTopBar(binding.topBar, "王表紀錄")
    val bossIds = state.bosses.map { it.id }.toSet()
    val entries = state.auditLogs.filter { it.targetId in bossIds }
    entries.forEach { binding.bossAuditContainer.addView(line("${it.createdAt}　${it.actorName} ${it.action}　${it.target}")) }
    if (entries.isEmpty()) binding.bossAuditContainer.addView(line("沒有王表紀錄", R.color.text_muted))
    return binding.root
}
