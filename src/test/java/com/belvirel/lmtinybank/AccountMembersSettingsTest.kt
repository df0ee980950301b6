/*
 * Drives MainActivity through the Account, Members, Settings and BankSettings screens and through
 * the overlay service. It checks both what the screens show and what reaches the seed team's
 * records in the test backend. Each UI test logs in and unlocks a member with AppTest.unlocked,
 * dismisses an open dialog if there is one, and opens a section by tapping its label. It then
 * taps, types and reads views by id or visible text. Records are read back with team, all and
 * member after each action, so assertions see the stored state. Two tests check memberActions and
 * latestOrders directly, without the UI.
 */
package com.belvirel.lmtinybank

import android.content.Context
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import com.belvirel.lmtinybank.data.AppSection
import com.belvirel.lmtinybank.data.MemberStatus
import com.belvirel.lmtinybank.data.SplitOrder
import com.belvirel.lmtinybank.data.SplitOrderStatus
import com.belvirel.lmtinybank.overlay.OverlayService
import com.belvirel.lmtinybank.overlay.latestOrders
import launcher.fill
import launcher.find
import launcher.openDialog
import launcher.screenText
import launcher.settle
import launcher.tap
import launcher.type
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl

class AccountMembersSettingsTest : AppTest() {
    /**
     * Counts one member's withdrawal records. The seed data already holds one for m-member, so the
     * asserted counts start at 1.
     */
    private fun withdrawals(memberId: String) = all("withdrawals").count { it.optString("member_id") == memberId }

    private fun open(section: AppSection, name: String = "阿管", pin: String = "1111") = unlocked(name, pin).apply {
        openDialog()?.dismiss()
        tap(section.label)
    }

    /** Taps the action button on the member row whose name line is [line]. */
    private fun MainActivity.rowAction(line: String) {
        (find(line).parent.parent as View).findViewById<View>(R.id.btn_member_action)!!.performClick()
        settle()
    }

    @Test
    fun accountShowsBalancesAndLedgerRequestsAWithdrawalAndTransfers() {
        val activity = open(AppSection.Account, "小明", "4444")
        // A balance of 4200 with 1500 frozen leaves 2700 available, which is shown before the
        // withdrawal. Withdrawing 1200 leaves 1500, and the frozen amount grows by that 1200 to
        // 2700.
        assertEquals("4200", activity.text("tv_account_balance"))
        assertEquals("1500", activity.text("tv_frozen_amount"))
        assertTrue(activity.screenText().contains("[tv_ledger_note] 來自 開單王・還你藥水錢"))
        activity.type("et_withdrawal_amount", "1200")
        assertEquals("提領前 2700", activity.text("tv_pre_withdrawal_balance"))
        assertEquals("提領後 1500", activity.text("tv_post_withdrawal_balance"))
        activity.tap("btn_submit_withdrawal")
        assertEquals(2, withdrawals("m-member"))
        assertEquals("2700", activity.text("tv_frozen_amount"))
        activity.tap("btn_member_transfer")
        activity.fill(0, "開單王")
        activity.fill(1, "200")
        activity.fill(2, "藥水")
        activity.tap("確定")
        // The 200 transfer lowers the balance from 4200 to 4000 at once.
        assertEquals("4000", activity.text("tv_account_balance"))
        assertTrue(activity.screenText().contains("[tv_ledger_note] 轉出給 開單王・藥水"))
    }

    @Test
    fun membersReviewEditResetPinAddAndShowTheBackendsRefusal() {
        // A member limit of 4 makes approval fail with the backend's error code shown as a toast.
        // The new member stays pending until the limit is raised to 10.
        team().put("plan_member_limit", 4)
        val activity = open(AppSection.Members)
        assertEquals("1", activity.text("tv_pending_members"))
        activity.tap("審核")
        activity.tap("核准加入")
        assertTrue(activity.screenText().contains("(toast) plan_member_limit_reached"))
        assertEquals("pending", member("新人").optString("status"))
        team().put("plan_member_limit", 10)
        activity.tap("審核")
        activity.tap("核准加入")
        assertEquals("active", member("新人").optString("status"))
        assertEquals("5", activity.text("tv_active_members"))
        activity.rowAction("小明 / member01")
        activity.tap("編輯")
        activity.fill(0, "明仔")
        // Tapping the role label and the Disabled status in the edit dialog leaves the saved roles
        // as starter and member and the status as disabled.
        activity.tap("王表紀錄員")
        activity.tap(MemberStatus.Disabled.label)
        activity.tap("確定")
        member("明仔").let {
            assertEquals("disabled", it.optString("status"))
            assertEquals("[\"starter\",\"member\"]", it.getJSONArray("roles").toString())
        }
        activity.rowAction("小會 / acct01")
        activity.tap("重設PIN")
        // The temporary PIN shown in the dialog must equal the one the backend stored.
        assertTrue(activity.screenText().contains("小會 的臨時 PIN：" + member("小會").optString("pin")))
        openDialog()!!.dismiss()
        activity.tap("btn_add_member")
        activity.fill(0, "阿強")
        activity.fill(1, "strong01")
        activity.tap("確定")
        assertEquals("strong01", member("阿強").optString("custom_id"))
        assertTrue(activity.screenText().contains("[tv_member_name] 阿強 / strong01"))
    }

    @Test
    fun settingsSaveTheIdentityAndKeepTheOverlaySwitchesOnTheDevice() {
        val activity = open(AppSection.Settings, "小明", "4444")
        assertEquals("小明", activity.text("tv_settings_member_name"))
        activity.type("et_settings_custom_id", "ming")
        activity.type("et_settings_game_id", "明明")
        activity.tap("btn_save_member_identity")
        assertEquals("ming", member("小明").optString("custom_id"))
        assertEquals("明明", member("小明").optString("game_id"))
        // Keep-state starts off and minimize-on-photo starts on, so one tap each leaves them true
        // and false.
        activity.tap("switch_overlay_keep_state")
        activity.tap("switch_overlay_minimize_on_photo")
        val prefs = activity.deviceSettings()
        assertEquals(true, prefs.getBoolean(OverlayService.KEY_KEEP_STATE, false))
        assertEquals(false, prefs.getBoolean(OverlayService.KEY_MINIMIZE_ON_PHOTO, true))
    }

    @Test
    fun bankSettingsSaveAndANonNumberSendsNothing() {
        val activity = open(AppSection.BankSettings)
        assertEquals("小小銀行團", activity.text("et_bank_team_name"))
        activity.type("et_default_fund_rate", "8")
        // A non-number in the minimum withdrawal field stops the whole save: the field gets an
        // error and the fund rate stays at its stored 5, even though 8 was typed.
        activity.type("et_min_withdrawal", "abc")
        activity.tap("btn_save_bank_settings")
        assertNotNull((activity.find("et_min_withdrawal") as EditText).error)
        assertEquals(5, team().getJSONObject("settings").optInt("default_fund_rate"))
        activity.type("et_min_withdrawal", "2000")
        // The starter bonus starts on, so a single tap saves it as false.
        activity.tap("switch_starter_bonus")
        activity.tap("btn_save_bank_settings")
        team().getJSONObject("settings").let {
            assertEquals(8, it.optInt("default_fund_rate"))
            assertEquals(2000, it.optInt("minimum_withdrawal_amount"))
            assertEquals(false, it.optBoolean("starter_bonus_share"))
        }
        assertEquals("2000", activity.text("et_min_withdrawal"))
    }

    @Test
    fun overlaySwitchStartsTheBubbleWhosePanelListsOrdersRefreshesAndCollapses() {
        // Without overlay permission, the first tap opens the system permission screen and leaves
        // the switch off. The second tap, with permission granted, starts the service.
        ShadowSettings.setCanDrawOverlays(false)
        val activity = open(AppSection.Settings)
        activity.tap("switch_overlay_enabled")
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).nextStartedActivity.action)
        ShadowSettings.setCanDrawOverlays(true)
        activity.tap("switch_overlay_enabled")
        val intent = shadowOf(activity.application).nextStartedService
        // The service is built from the intent the activity started, so it gets the same login
        // extras. The first start command shows the bubble because the panel was not kept open.
        val service = Robolectric.buildService(OverlayService::class.java, intent).create().startCommand(0, 1).get()
        val windows = Shadow.extract<ShadowWindowManagerImpl>(service.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
        fun shown(id: Int) = windows.views.firstNotNullOfOrNull { it.findViewById<View>(id) }
        fun panelText() = (shown(R.id.content_container) as android.view.ViewGroup).let { box ->
            (0 until box.childCount).map { (box.getChildAt(it) as TextView).text.toString() }
        }
        // Polls up to 100 times, 50 ms apart, running the main thread's posted tasks each time,
        // because the orders load on the service's worker thread.
        fun waitFor(check: () -> Boolean) = repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(50)
        }
        // The click listener is on the bubble's root view, which is the parent of iv_bubble.
        shown(R.id.iv_bubble)!!.let { (it.parent as View).performClick() }
        assertEquals("阿管", (shown(R.id.tv_member_name) as TextView).text.toString())
        waitFor { panelText().isNotEmpty() }
        assertTrue(panelText().first().contains("LM0004"))
        // Changing the item name in the backend and tapping Refresh checks that a refresh loads
        // the orders again instead of reusing the first result.
        all("orders").first { it.optString("id") == "o-open" }.put("item_name", "新盾牌")
        shown(R.id.btn_refresh)!!.performClick()
        waitFor { panelText().first().contains("新盾牌") }
        assertTrue(panelText().first().contains("新盾牌"))
        // Taking a photo minimizes the open panel back to the bubble ("minimize on photo" is on by default).
        activity.tap(AppSection.PhotoOrder.label)
        activity.tap("photo_order_drafts_container")
        // The minimize intent the activity started is delivered by hand as the service's second
        // start command.
        service.onStartCommand(shadowOf(activity.application).nextStartedService, 0, 2)
        assertNotNull(shown(R.id.iv_bubble))
        shown(R.id.iv_bubble)!!.let { (it.parent as View).performClick() }
        shown(R.id.btn_collapse)!!.performClick()
        assertNotNull(shown(R.id.iv_bubble))
        activity.tap(AppSection.Settings.label)
        // Switching the overlay off stops the service by its class name.
        activity.tap("switch_overlay_enabled")
        assertEquals(OverlayService::class.java.name, shadowOf(activity.application).nextStoppedService.component!!.className)
    }

    @Test
    fun withdrawalOutsideTheLimitsAndATransferAboveTheBalanceMoveNothing() {
        val activity = open(AppSection.Account, "小明", "4444")
        // 999 and 2701 both fall outside the withdrawal limits, since 2701 is above the 2700
        // available. Each gets a field error, and no record is added.
        listOf("999", "2701").forEach { amount ->
            activity.type("et_withdrawal_amount", amount)
            activity.tap("btn_submit_withdrawal")
            assertNotNull((activity.find("et_withdrawal_amount") as EditText).error)
            assertEquals(1, withdrawals("m-member"))
        }
        activity.tap("btn_member_transfer")
        activity.fill(0, "開單王")
        // 2701 is above the 2700 available once 1500 is frozen, so the backend refuses with
        // insufficient_balance and the balance stays at 4200.
        activity.fill(1, "2701")
        activity.tap("確定")
        assertTrue(activity.screenText().contains("(toast) insufficient_balance"))
        assertEquals("4200", activity.text("tv_account_balance"))
    }

    @Test
    fun eachMemberStatusOffersItsActions() {
        // Pending members can only be approved or rejected, active and disabled members can be
        // edited or given a new PIN, and rejected members offer no actions.
        assertEquals(listOf(MemberAction.Approve, MemberAction.Reject), memberActions(MemberStatus.Pending))
        assertEquals(listOf(MemberAction.Edit, MemberAction.ResetPin), memberActions(MemberStatus.Active))
        assertEquals(listOf(MemberAction.Edit, MemberAction.ResetPin), memberActions(MemberStatus.Disabled))
        assertEquals(emptyList<MemberAction>(), memberActions(MemberStatus.Rejected))
    }

    @Test
    fun overlayListsTheLatestOrdersNewestFirst() {
        fun order(id: String, createdAt: String?) = SplitOrder(
            id = id, bossName = "", itemName = "", droppedAt = "", starterMemberId = "", starterName = "", looterName = "",
            status = SplitOrderStatus.MakeupOpen, fundRate = 5, makeupDeadlineAt = null, participants = emptyList(), note = null,
            createdAt = createdAt,
        )
        // The createdAt strings sort newest first, and the order with a null createdAt comes last.
        val orders = listOf(order("b", "2025-01-02 08:00"), order("none", null), order("c", "2025-03-01 00:00"), order("a", "2024-12-31 23:59"))
        assertEquals(listOf("c", "b", "a", "none"), latestOrders(orders).map { it.id })
    }
}
