/*
 * Drives MainActivity through the launcher helpers to check the dashboard, notifications, boss
 * table and boss settings, then calls nextSpawn and missedCount directly. Each screen test starts
 * from admin(), taps or types, and lets each step settle before it reads the screen text or the
 * stored JSON through all() and team(). The checks on stored data go through item(), which matches
 * a record by id or by name.
 */
package com.belvirel.lmtinybank

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.belvirel.lmtinybank.data.AppSection
import com.belvirel.lmtinybank.data.BossEntry
import com.belvirel.lmtinybank.data.BossRecordResult
import com.belvirel.lmtinybank.data.BossSpawnMode
import com.belvirel.lmtinybank.data.BossStatus
import java.time.Duration
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.ZonedDateTime
import launcher.fill
import launcher.find
import launcher.openDialog
import launcher.screenText
import launcher.settle
import launcher.tap
import launcher.type
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

class DashboardBossTest : AppTest() {
    /**
     * Returns the first record whose id or name equals the argument, or null when none match.
     * Matching by name lets a new boss be found before its generated id is known.
     */
    private fun item(key: String, id: String): JSONObject? = all(key).firstOrNull { it.optString("id") == id || it.optString("name") == id }
    /**
     * The cast fails if the stored value is not a String. It parses offset timestamps such as
     * 2030-01-31T00:00:00+08:00.
     */
    private fun time(value: Any?) = OffsetDateTime.parse(value as String)

    /**
     * Dismisses any dialog left open after unlocking, because find searches an open dialog before
     * the window and would otherwise match there first.
     */
    private fun admin() = unlocked().apply { openDialog()?.dismiss() }

    /** Taps the action button of the boss row showing [name]. */
    private fun MainActivity.rowAction(name: String) {
        (find(name).parent.parent as View).findViewById<View>(R.id.btn_boss_action)!!.performClick()
        // Settling makes the dialog opened by the click exist before the caller taps or fills
        // inside it.
        settle()
    }

    @Test
    fun dashboardShowsBalancesTasksNextBossAndNotifications() {
        // The expiry date is set before the activity is created, so the dashboard notice shows
        // 2030-01-31.
        team().put("plan_expires_at", "2030-01-31T00:00:00+08:00")
        val activity = admin()
        val text = activity.screenText()
        listOf("[tv_wallet_balance] 3900", "[tv_pending_withdrawal] 0", "[tv_task_count] 3",
            "[tv_plan_expiry_notice] 方案（free）到期日 2030-01-31", "[tv_next_boss_name] 克特",
            "[tv_next_boss_countdown] 已出現", "[tv_notification_unread_count] 2", "補單申請：小會 申請加入 LM0004",
        ).forEach { assertTrue(it, text.contains(it)) }
        // The join request is missing from the dashboard list, yet it appears once every
        // notification is listed.
        assertFalse(text.contains("入團申請"))
        activity.tap("btn_view_all_notifications")
        assertTrue(activity.screenText().contains("入團申請：newbie01（新人甲）申請加入"))
        activity.tap("btn_go_boss_table")
        assertEquals(AppSection.BossTable.label, activity.title())
        activity.tap("btn_page_back")
        activity.tap("btn_go_photo_order")
        assertEquals(AppSection.PhotoOrder.label, activity.title())
        activity.tap("btn_page_back")
        // A row rather than a button. tap climbs to the nearest clickable parent, and that parent
        // opens Accounting.
        activity.tap("row_pending_settlements")
        assertEquals(AppSection.Accounting.label, activity.title())
    }

    @Test
    fun tappedNotificationIsMarkedReadLeavesTheUnreadListAndOpensItsSection() {
        val activity = admin()
        // Clicks the first listed row whose text starts with 提領申請.
        val list = activity.find("notification_list_container") as LinearLayout
        (0 until list.childCount).map { list.getChildAt(it) as TextView }
            .first { it.text.startsWith("提領申請") }.performClick()
        activity.settle()
        assertEquals(AppSection.Accounting.label, activity.title())
        // The tap also marks ntf-2 read in stored data, so the unread count drops from 2 to 1.
        assertEquals("read", item("notifications", "ntf-2")!!.optString("status"))
        activity.tap("btn_page_back")
        val text = activity.screenText()
        assertTrue(text.contains("[tv_notification_unread_count] 1"))
        assertFalse(text.contains("提領申請"))
    }

    @Test
    fun bossTableRecordsResultsOpensThePhotoOrderAndTheBossAudit() {
        val activity = admin()
        activity.tap(AppSection.BossTable.label)
        activity.tap("btn_report_killed") // the next boss: 克特, a 360-minute cycle boss that has appeared
        activity.tap(BossRecordResult.Ally.label)
        val kert = item("bosses", "boss-4")!!
        assertEquals("ally", kert.optString("last_result"))
        // A cycle boss respawns a fixed interval after its record. For this one, next_spawn_at is
        // last_record_at plus 360 minutes.
        assertEquals(Duration.ofMinutes(360), Duration.between(time(kert.get("last_record_at")), time(kert.get("next_spawn_at"))))
        activity.rowAction("巨大鱷魚") // fixed at 12:00 and 20:00
        activity.tap(BossRecordResult.Empty.label)
        val crocodile = item("bosses", "boss-1")!!
        // An empty result counts as a miss, so the counter now reads 1.
        assertEquals(1, crocodile.optInt("missed_count"))
        val next = time(crocodile.get("next_spawn_at"))
        assertTrue(next.isAfter(time(crocodile.get("last_record_at"))))
        // A fixed-time boss's next spawn, seen in bossZone, lands on one of its times, either
        // 12:00 or 20:00.
        assertTrue(next.atZoneSameInstant(bossZone).toLocalTime() in setOf(LocalTime.NOON, LocalTime.of(20, 0)))
        assertTrue(activity.screenText().contains("輪空 1 次"))
        // Once both bosses are reported, 不死鳥 becomes the next boss.
        assertEquals("不死鳥", activity.text("tv_next_boss_name"))
        activity.tap("btn_photo_order_from_boss")
        // The photo order form opens already filled with the next boss's name.
        assertEquals("不死鳥", activity.text("et_boss_name"))
        assertEquals(AppSection.PhotoOrder.label, activity.title())
        activity.tap(AppSection.BossTable.label)
        activity.tap("btn_boss_audit_log")
        val audit = activity.screenText()
        assertTrue(audit.contains("阿管 回報 輪空　巨大鱷魚"))
        assertTrue(audit.contains("阿管 回報 我方擊殺　克特"))
        // Audit lines name the reporter by display name, never by member code.
        assertFalse(audit.contains("LM0001"))
    }

    @Test
    fun bossSettingsAddEditDeleteResetAndSave() {
        val activity = admin()
        activity.tap(AppSection.BossSettings.label)
        activity.tap("btn_add_boss_management")
        activity.fill(0, "炎魔")
        activity.tap(BossSpawnMode.Cycle.label)
        // Dialog fields count in shown order. Field 0 is the name, and field 2 takes the respawn
        // minutes once Cycle is chosen.
        activity.fill(2, "120")
        activity.tap("確定")
        val added = item("bosses", "炎魔")!!
        assertEquals("cycle", added.optString("spawn_mode"))
        assertEquals(120, added.optInt("respawn_minutes"))
        activity.rowAction("炎魔")
        activity.tap("編輯")
        activity.fill(0, "炎魔王")
        activity.tap("確定")
        assertEquals("炎魔王", item("bosses", added.optString("id"))!!.optString("name"))
        activity.rowAction("炎魔王")
        activity.tap("刪除")
        assertEquals(null, item("bosses", added.optString("id")))
        activity.tap("btn_reset_cycle_bosses")
        activity.tap("確定")
        val untilPhoenix = Duration.between(OffsetDateTime.now(), time(item("bosses", "boss-3")!!.get("next_spawn_at")))
        // After the reset, 不死鳥 is due about 480 minutes later. Time passes before now() is read
        // and toMinutes truncates, so 479 is also accepted.
        assertTrue(untilPhoenix.toMinutes() in 478L..480L)

        activity.tap("btn_boss_admin_tab_settings")
        activity.type("et_boss_notify_minutes", "abc")
        activity.tap("btn_save_boss_settings")
        // Non-numeric input sets a field error and leaves the stored value at 10.
        assertNotNull((activity.find("et_boss_notify_minutes") as EditText).error)
        assertEquals(10, team().getJSONObject("settings").optInt("boss_notify_minutes"))
        activity.type("et_boss_notify_minutes", "15")
        activity.tap("switch_boss_visible_member")
        activity.tap("btn_save_boss_settings")
        val settings = team().getJSONObject("settings")
        assertEquals(15, settings.optInt("boss_notify_minutes"))
        // One tap on the switch stores false, so members no longer see the bosses.
        assertFalse(settings.optBoolean("boss_visible_to_members"))
        // The settings tab stays shown after saving.
        assertTrue(activity.find("et_boss_notify_minutes").isShown)
    }

    @Test
    fun nextSpawnFollowsTheCycleOrTheNextFixedTimeRollingPastTheDaysLast() {
        // Each case below copies this entry and changes only the field under test.
        val boss = BossEntry("b", "王", "", "", "", "", BossStatus.Upcoming, "", "", 5, null, true)
        val at = ZonedDateTime.of(2025, 3, 1, 10, 30, 0, 0, bossZone)
        // 10:30 plus a 90-minute cycle gives 12:00.
        assertEquals(at.plusMinutes(90), nextSpawn(boss.copy(spawnMode = BossSpawnMode.Cycle, respawnMinutes = 90), at))
        val fixed = boss.copy(fixedSpawnTimes = listOf("20:00", "12:00"))
        // The times are listed out of order, yet from 10:30 the earliest later one is still
        // chosen: 12:00.
        assertEquals(at.withHour(12).withMinute(0), nextSpawn(fixed, at))
        // At exactly 12:00 that time is not picked again; the next one is 20:00.
        assertEquals(at.withHour(20).withMinute(0), nextSpawn(fixed, at.withHour(12).withMinute(0)))
        // 13:30 UTC is 21:30 in Taipei, past the day's last time: the next day's first one.
        val late = ZonedDateTime.of(2025, 3, 1, 13, 30, 0, 0, ZoneOffset.UTC)
        assertEquals(ZonedDateTime.of(2025, 3, 2, 12, 0, 0, 0, bossZone), nextSpawn(fixed, late))
    }

    @Test
    fun missedCountGrowsOnEmptyAndClearsOnAKill() {
        val boss = BossEntry("b", "王", "", "", "", "", BossStatus.Upcoming, "", "", 5, null, true, missedCount = 2)
        // Two misses become 3 on Empty, and either side's kill resets the count to 0.
        assertEquals(3, missedCount(boss, BossRecordResult.Empty))
        assertEquals(0, missedCount(boss, BossRecordResult.Ally))
        assertEquals(0, missedCount(boss, BossRecordResult.Enemy))
    }
}
