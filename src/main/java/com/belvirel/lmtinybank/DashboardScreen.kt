/*
 * Builds the member's home screen: wallet and pending-withdrawal figures, team monthly income, a
 * plan expiry notice, accounting task counters, the next boss card and a notification centre. Task
 * and navigation controls are shown only for sections `canSee` allows. Notifications load in the
 * background, unread ones at first, and a button reloads them all into the same list. Tapping one
 * marks it read with a write and opens the section it names, if the member may see it.
 */
package com.belvirel.lmtinybank

import android.view.View
import com.belvirel.lmtinybank.data.AppSection
import com.belvirel.lmtinybank.data.MemberNotification
import com.belvirel.lmtinybank.databinding.ItemTaskRowBinding
import com.belvirel.lmtinybank.databinding.ScreenDashboardBinding
import java.time.OffsetDateTime
import java.time.ZonedDateTime

fun MainActivity.dashboardScreen(): View {
    val binding = ScreenDashboardBinding.inflate(layoutInflater, main?.contentFrame, false)
    bindTopBar(binding.topBar, AppSection.Dashboard.label)
    val team = state.team
    binding.tvWalletBalance.text = member.walletBalance.toString()
    binding.tvPendingWithdrawal.text = member.pendingWithdrawal.toString()
    binding.tvMonthlyIncome.text = team.monthlyIncome.toString()
    binding.tvBalanceUpdateTime.text =
        "更新時間 ${ZonedDateTime.now(bossZone).format(minuteFormat)}"
    // The expiry instant is turned into a date in `bossZone`, so a late-UTC instant can land on
    // the next day there; unparseable text is shown raw.
    val expires = team.planExpiresAt?.let { raw ->
        runCatching { OffsetDateTime.parse(raw).atZoneSameInstant(bossZone).toLocalDate().toString() }.getOrDefault(raw)
    }
    binding.tvPlanExpiryNotice.text = if (!team.planActive) "方案（${team.planType}）已到期" else "方案（${team.planType}）到期日 $expires"
    // The notice hides only for an active plan without an expiry date; an expired plan always
    // shows it.
    binding.tvPlanExpiryNotice.visibility = if (team.planActive && expires == null) View.GONE else View.VISIBLE

    val tasks = state.tasks
    binding.cardAccountingTasks.visibility = if (canSee(AppSection.Accounting)) View.VISIBLE else View.GONE
    // The badge is the sum of the three task counts shown below.
    binding.tvTaskCount.text = (tasks.makeupRequests + tasks.pendingSettlements + tasks.pendingWithdrawals).toString()
    fun task(row: ItemTaskRowBinding, label: String, count: Int) {
        row.tvTaskLabel.text = label
        row.tvTaskCountBadge.text = count.toString()
        // Every task row opens the accounting section.
        row.root.setOnClickListener { showSection(AppSection.Accounting) }
    }
    task(binding.rowMakeupRequests, "補單申請", tasks.makeupRequests)
    task(binding.rowPendingSettlements, "待結單", tasks.pendingSettlements)
    task(binding.rowPendingWithdrawals, "待審提領", tasks.pendingWithdrawals)

    // Uses the same choice of next boss as the boss table screen.
    val next = nextBossOf(state.bosses)
    binding.tvNextBossName.text = next?.name ?: "沒有待出現的王"
    binding.tvNextBossLocation.text = next?.let { "${it.location}　${it.nextSpawnAt}" }.orEmpty()
    binding.tvNextBossCountdown.text = next?.let { bossCountdown(it.nextSpawnAtMillis) }.orEmpty()
    binding.btnGoBossTable.visibility = if (canSee(AppSection.BossTable)) View.VISIBLE else View.GONE
    binding.btnGoPhotoOrder.visibility = if (canSee(AppSection.PhotoOrder)) View.VISIBLE else View.GONE
    binding.btnGoBossTable.setOnClickListener { showSection(AppSection.BossTable) }
    binding.btnGoPhotoOrder.setOnClickListener { showSection(AppSection.PhotoOrder) }

    // Loads only unread notifications at first; the button below loads them all.
    loadNotifications(binding, unreadOnly = true)
    binding.btnViewAllNotifications.setOnClickListener { loadNotifications(binding, unreadOnly = false) }
    return binding.root
}

/** Fills the notification centre: the unread count and a row per notification (read ones muted). */
private fun MainActivity.loadNotifications(binding: ScreenDashboardBinding, unreadOnly: Boolean) {
    // The repository call runs through `background`, and the second lambda fills the list with its
    // result.
    background({
        repository.loadMemberNotifications(login.teamCode, login.account, login.password, member.id, unreadOnly)
    }) { notifications ->
        binding.tvNotificationUnreadCount.text = notifications.count { it.status == "unread" }.toString()
        val list = binding.notificationListContainer
        // Clears earlier rows so each load replaces the list rather than appending to it.
        list.removeAllViews()
        if (notifications.isEmpty()) list.addView(line("沒有通知", R.color.text_muted))
        notifications.forEach { note ->
            val unread = note.status == "unread"
            list.addView(line("${note.title}：${note.body}　${note.createdAt}", if (unread) R.color.text_primary else R.color.text_muted)
                .apply { setOnClickListener { openNotification(note) } })
        }
    }
}

/** Marks the notification read, then opens its section (the write reloads and shows it). */
private fun MainActivity.openNotification(note: MemberNotification) {
    write("通知已讀") { login, actor ->
        repository.markNotificationRead(login.teamCode, login.account, login.password, actor, note.id)
    }
    // The section is matched by enum name; an unknown name or one the member cannot see opens
    // nothing, though the read mark is still written.
    AppSection.entries.firstOrNull { it.name == note.actionSection }?.takeIf(::canSee)?.let(::showSection)
}
