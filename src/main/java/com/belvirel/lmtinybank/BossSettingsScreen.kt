/*
 * Builds the boss administration screen with two tabs: a management list of bosses and the boss
 * settings. The chosen tab lives in a file-level variable, so a rebuilt screen shows the same tab.
 * Management offers adding, resetting all cycle bosses from now, and per-boss edit or delete.
 * `bossDialog` turns form input into a `BossEntry`, works out its next spawn with `nextSpawn` and
 * sends it through `upsertBoss`.
 */
package com.belvirel.lmtinybank

import android.text.InputType
import android.view.View
import android.widget.Switch
import com.belvirel.lmtinybank.data.AppSection
import com.belvirel.lmtinybank.data.BossEntry
import com.belvirel.lmtinybank.data.BossSpawnMode
import com.belvirel.lmtinybank.data.BossStatus
import com.belvirel.lmtinybank.databinding.ItemBossRowBinding
import com.belvirel.lmtinybank.databinding.ScreenBossSettingsBinding
import java.time.Instant
import java.time.ZonedDateTime

/** The settings tab stays chosen across reloads. */
private var bossSettingsTabShown = false

fun MainActivity.bossSettingsScreen(): View {
    val binding = ScreenBossSettingsBinding.inflate(layoutInflater, main?.contentFrame, false)
    bindTopBar(binding.topBar, AppSection.BossSettings.label)
    // Records the tab and swaps both the container visibility and the selected state of the two
    // tab buttons.
    fun tab(settings: Boolean) {
        bossSettingsTabShown = settings
        binding.bossAdminManagementContainer.visibility = if (settings) View.GONE else View.VISIBLE
        binding.bossAdminSettingsContainer.visibility = if (settings) View.VISIBLE else View.GONE
        binding.btnBossAdminTabManagement.isSelected = !settings
        binding.btnBossAdminTabSettings.isSelected = settings
    }
    // Restores the last chosen tab on each rebuild.
    tab(bossSettingsTabShown)
    binding.btnBossAdminTabManagement.setOnClickListener { tab(false) }
    binding.btnBossAdminTabSettings.setOnClickListener { tab(true) }

    binding.btnAddBossManagement.setOnClickListener { bossDialog(null) }
    binding.btnResetCycleBosses.setOnClickListener {
        // The form shows only a confirmation line; the reset time is now in `bossZone`, cut to
        // whole seconds.
        form("重置週期王", listOf(line("所有週期王從現在起重新計時"))) {
            write("已重置週期王") { login, actor ->
                repository.resetCycleBosses(login.teamCode, login.account, login.password, actor, bossIso(ZonedDateTime.now(bossZone).withNano(0)))
            }
            true
        }
    }
    state.bosses.forEach { boss ->
        val row = ItemBossRowBinding.inflate(layoutInflater, binding.bossManagementListContainer, false)
        row.tvBossName.text = boss.name
        // Cycle bosses show their respawn interval; fixed bosses show their listed times.
        row.tvBossLocation.text = if (boss.spawnMode == BossSpawnMode.Cycle) "每 ${boss.respawnMinutes} 分重生"
            else "固定 ${boss.fixedSpawnTimes.joinToString("、")}"
        row.tvBossLeader.text = "公積金 ${boss.defaultFundRate}%"
        row.tvBossTime.text = boss.nextSpawnAt
        row.tvBossStatus.text = boss.status
        row.btnBossAction.text = "管理"
        row.btnBossAction.setOnClickListener {
            // Index 0 edits; any other choice deletes at once without another prompt.
            choose(boss.name, listOf("編輯", "刪除")) { index ->
                if (index == 0) bossDialog(boss) else write("已刪除 ${boss.name}") { login, actor ->
                    repository.deleteBoss(login.teamCode, login.account, login.password, actor, boss.id)
                }
            }
        }
        binding.bossManagementListContainer.addView(row.root)
    }

    val settings = state.team.settings
    binding.etBossNotifyMinutes.setText(settings.bossNotifyMinutes.toString())
    binding.etBossAppearGraceMinutes.setText(settings.bossAppearGraceMinutes.toString())
    binding.switchBossVisibleMember.isChecked = settings.bossVisibleToMembers
    binding.switchBossAccountantManage.isChecked = settings.bossAccountantCanManage
    binding.btnSaveBossSettings.setOnClickListener {
        // Either field failing to parse stops the save.
        val notify = number(binding.etBossNotifyMinutes) ?: return@setOnClickListener
        val grace = number(binding.etBossAppearGraceMinutes) ?: return@setOnClickListener
        val visible = binding.switchBossVisibleMember.isChecked
        val accountant = binding.switchBossAccountantManage.isChecked
        write("已儲存王表設定") { login, actor ->
            repository.updateBossSettings(login.teamCode, login.account, login.password, actor, notify, visible, accountant, grace)
        }
    }
    return binding.root
}

/** Adds ([boss] null) or edits a boss: name, spawn mode (on: cycle), fixed times or respawn minutes, fund rate. */
private fun MainActivity.bossDialog(boss: BossEntry?) {
    val name = input("名稱", value = boss?.name.orEmpty())
    val cycle = Switch(this).apply {
        text = BossSpawnMode.Cycle.label
        isChecked = boss?.spawnMode == BossSpawnMode.Cycle
    }
    val times = input("固定時間，如 12:00,20:00", value = boss?.fixedSpawnTimes?.joinToString(",").orEmpty())
    val minutes = input("重生分鐘", InputType.TYPE_CLASS_NUMBER, boss?.respawnMinutes?.toString().orEmpty())
    // A new boss starts with the team's default fund rate.
    val rate = input("公積金 %", InputType.TYPE_CLASS_NUMBER, (boss?.defaultFundRate ?: state.team.settings.defaultFundRate).toString())
    form(if (boss == null) "新增王" else "編輯 ${boss.name}", listOf(name, cycle, times, minutes, rate)) {
        val bossName = required(name) ?: return@form false
        val isCycle = cycle.isChecked
        // Respawn minutes are required only in cycle mode; a fixed boss stores null.
        val respawn = if (isCycle) number(minutes) ?: return@form false else null
        val fundRate = number(rate) ?: return@form false
        // A new boss starts from a blank entry with status Upcoming, while an edit copies the
        // existing one and keeps its other fields.
        val edited = (boss ?: BossEntry("", bossName, "", "", "", "", BossStatus.Upcoming, "", "", fundRate, null, true)).copy(
            name = bossName,
            spawnMode = if (isCycle) BossSpawnMode.Cycle else BossSpawnMode.Fixed,
            fixedSpawnTimes = if (isCycle) emptyList() else times.text.split(',', '、', ' ').map(String::trim).filter(String::isNotEmpty),
            respawnMinutes = respawn,
            defaultFundRate = fundRate,
        )
        // The next spawn follows the same rule as a report, counted from the last record (a new boss: now).
        val lastRecord = boss?.lastRecordAtMillis?.let { Instant.ofEpochMilli(it).atZone(bossZone) }
        // For example, a 120-minute cycle boss last recorded at 10:00 gets 12:00; a fixed boss
        // with no parseable times gets an empty string.
        val saved = edited.copy(
            nextSpawnAt = nextSpawn(edited, lastRecord ?: ZonedDateTime.now(bossZone).withNano(0))?.let(::bossIso).orEmpty(),
            lastRecordAt = lastRecord?.let(::bossIso),
        )
        write(if (boss == null) "已新增 $bossName" else "已更新 $bossName") { login, actor ->
            repository.upsertBoss(login.teamCode, login.account, login.password, actor, saved, editing = boss != null)
        }
        true
    }
}
