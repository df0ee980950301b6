/*
 * Drives the order, accounting and settlement screens of MainActivity with taps and typed text,
 * then checks the records read back through all(...), and calls settlementPreview,
 * salaryCollecting and orderActions directly for the figures and rules behind those screens. The
 * private helpers find an order by its order number, list its participant names, switch sections
 * and press the action of a ledger-style row. The assertions depend on pre-existing orders LM0001
 * to LM0005 and on members such as 小明, 阿管, 小會 and 開單王.
 */
package com.belvirel.lmtinybank

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.belvirel.lmtinybank.data.AppSection
import com.belvirel.lmtinybank.data.MemberProfile
import com.belvirel.lmtinybank.data.MemberRole
import com.belvirel.lmtinybank.data.MemberStatus
import com.belvirel.lmtinybank.data.OcrParticipant
import com.belvirel.lmtinybank.data.ParticipantStatus
import com.belvirel.lmtinybank.data.SplitOrder
import com.belvirel.lmtinybank.data.SplitOrderStatus
import com.belvirel.lmtinybank.data.SplitParticipant
import launcher.answerCamera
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

class OrderAccountingTest : AppTest() {
    /**
     * first throws NoSuchElementException when no order has that number, so a missing order fails
     * the test at this point.
     */
    private fun order(no: String) = all("orders").first { it.optString("order_no") == no }
    private fun status(no: String) = order(no).optString("status")
    /**
     * Relies on the orders list ending with the most recently created order.
     */
    private fun newest() = all("orders").last()
    /**
     * Takes member_name of every participant in stored order without filtering by status, so
     * pending or approved makeup entries are included.
     */
    private fun names(o: JSONObject) = o.getJSONArray("participants").let { p -> (0 until p.length()).map { p.getJSONObject(it).optString("member_name") } }

    /**
     * Any open dialog is dismissed before the section label is tapped; for Orders the draft tab is
     * then chosen explicitly, because the tests type into the draft fields next.
     */
    private fun MainActivity.go(section: AppSection) = apply {
        openDialog()?.dismiss()
        tap(section.label)
        if (section == AppSection.Orders) tap("btn_order_tab_draft")
    }
    /**
     * Depth-first list of a view and all its descendants, the view itself first; used to search a
     * whole window, including a dialog's window.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Taps the action button of the row whose title starts with [title], then the listed [action]. */
    private fun MainActivity.act(title: String, action: String? = null) {
        // Only shown labels count, so a matching row on a hidden tab is skipped; first throws when
        // no shown row title starts with the given text.
        val label = views(window.decorView).first { it.id == R.id.tv_ledger_type && it.isShown && (it as TextView).text.startsWith(title) }
        (label.parent.parent as View).findViewById<View>(R.id.btn_ledger_action)!!.performClick()
        // Without an action only settle() runs, for a row whose button acts at once, such as
        // joining LM0004 in the first test.
        if (action != null) tap(action) else settle()
    }

    @Test
    fun orderOpensWithItsParticipantsAndAMemberAsksToJoinAnOpenOne() {
        // Signed in as the plain member 小明, who then asks to join LM0004.
        val activity = unlocked("小明", "4444").go(AppSection.Orders)
        activity.type("et_boss_name", "克特")
        activity.type("et_item_name", "克特之盾")
        activity.type("et_add_participant", "阿管")
        activity.tap("btn_add_participant")
        activity.tap("cb_self_participate")
        activity.tap("cb_self_pickup")
        activity.tap("btn_submit_order")
        val created = newest()
        // A new order starts in makeup_open, and with cb_self_pickup checked the looter is the
        // signed-in member.
        assertEquals(listOf("克特之盾", "小明", "makeup_open"), listOf("item_name", "looter_name", "status").map(created::optString))
        // Participants keep the order they were added in: the typed 阿管 first, then the signed-in
        // member added by cb_self_participate.
        assertEquals(listOf("阿管", "小明"), names(created))
        activity.tap("btn_order_tab_settlement")
        assertTrue(activity.screenText().contains("克特之盾"))
        activity.tap("btn_show_order_photo")
        assertTrue(activity.screenText().contains("沒有附照片的單"))
        // The row's button acts without a menu here; afterwards 小明 is listed on LM0004, whatever
        // the status of that entry.
        activity.act("LM0004")
        assertTrue(names(order("LM0004")).contains("小明"))
        activity.tap("btn_order_tab_ended")
        // The ended tab filters by outcome: LM0001 appears only among settled orders and LM0005
        // only among voided ones.
        activity.tap("rb_ended_settled")
        assertTrue(activity.screenText().contains("LM0001") && !activity.screenText().contains("LM0005"))
        activity.tap("rb_ended_voided")
        assertTrue(activity.screenText().contains("LM0005") && !activity.screenText().contains("LM0001"))
    }

    @Test
    fun photoOrderAttachesThePictureAndAddsTheReadNames() {
        // Set before the section opens; the draft's boss field is then expected to show this name.
        photoOrderBossName = "不死鳥"
        val activity = unlocked().apply { openDialog()?.dismiss() }
        // Puts one OCR result into the activity state so the confirm step has a name to add.
        activity.state = activity.state.copy(ocrParticipants = listOf(OcrParticipant("ocr-1", "小會", "小會", 90, true)))
        activity.tap(AppSection.PhotoOrder.label)
        activity.tap("btn_order_tab_draft")
        assertEquals("不死鳥", activity.text("et_boss_name"))
        activity.tap("photo_order_drafts_container")
        // The camera request is answered right after the drafts container is tapped, which is
        // expected to ask for a photo.
        activity.answerCamera()
        activity.tap("btn_confirm_ocr")
        activity.type("et_item_name", "不死鳥之羽")
        activity.tap("btn_submit_order")
        val created = newest()
        // Only the name from the injected OCR result is on the new order.
        assertEquals(listOf("小會"), names(created))
        // The stored label is a storage path that begins with the team code and its orders folder.
        assertTrue(created.optString("photo_evidence_label").startsWith("teams/lmteam/orders/"))
        activity.tap("btn_order_tab_settlement")
        activity.tap("btn_show_order_photo")
        // The photo list entry reads the order number, a space, then boss and item joined by ・.
        activity.tap("${created.optString("order_no")} 不死鳥・不死鳥之羽")
        // Passes only if the opened dialog holds an ImageView showing a bitmap, so the photo was
        // fetched and decoded, not just listed.
        assertTrue(views(openDialog()!!.window!!.decorView).any { (it as? ImageView)?.drawable is BitmapDrawable })
    }

    @Test
    fun accountingAdjustsTheFundMovesOrdersAndReviewsRequests() {
        // LM0003 is moved to waiting_listing straight in the stored data so its listing step can
        // run later in this test.
        order("LM0003").put("status", "waiting_listing")
        val activity = unlocked().go(AppSection.Accounting)
        activity.tap("card_accounting_fund")
        // In the fund dialog field 0 takes the amount and field 1 the note.
        activity.fill(0, "-500")
        activity.fill(1, "買藥水")
        activity.tap("確定")
        // 20000 after an adjustment of -500 implies a fund of 20500 before it.
        assertEquals("20000", activity.text("tv_stat_fund"))
        // Approving 小會's makeup request is why 小會 is among LM0004's names further down.
        activity.act("小會 申請補登", "核准")
        activity.act("LM0004", "結束補登")
        assertEquals("makeup_closed", status("LM0004"))
        activity.act("LM0004", "標記可結單")
        assertEquals("ready_to_settle", status("LM0004"))
        // Returning asks for a reason, which ends up in the audit action text 退回補登：少一人.
        activity.act("LM0004", "退回補登")
        activity.fill(0, "少一人")
        activity.tap("確定")
        // The void reason replaces the note left by the return, so the note reads 重複 rather than
        // 少一人.
        activity.act("LM0004", "作廢")
        activity.fill(0, "重複")
        activity.tap("確定")
        assertEquals(listOf("voided", "重複"), listOf(status("LM0004"), order("LM0004").optString("note")))
        assertTrue(all("audit_logs").any { it.optString("action") == "退回補登：少一人" })
        // The approved makeup member 小會 stays last, since names come back in stored order.
        assertEquals(listOf("阿管", "開單王", "小會"), names(order("LM0004")))
        // Field 1 takes the listing amount and field 2 the expected amount; only the expected
        // 28000 is checked.
        activity.act("LM0003", "上架收鑽")
        activity.fill(1, "30000")
        activity.fill(2, "28000")
        activity.tap("確定")
        assertEquals(28000, order("LM0003").optInt("collection_expected_amount"))
        // 確定 is pressed without filling any field.
        activity.act("LM0002", "確認收鑽")
        activity.tap("確定")
        assertEquals(listOf("waiting_collection", "settled"), listOf(status("LM0003"), status("LM0002")))
        // Both steps press the first shown row titled 小明, the pending withdrawal wd-pending: first
        // approving it, then confirming the purchase.
        activity.act("小明", "核准")
        activity.act("小明", "確認收購")
        assertEquals("completed", all("withdrawals").first { it.optString("id") == "wd-pending" }.optString("status"))
        // The fund adjustment from the start of the test is listed by its title.
        assertTrue(activity.screenText().contains("公積金調整"))
    }

    @Test
    fun settlementOpenedFromAccountingSharesTheSaleAndSettles() {
        val activity = unlocked().go(AppSection.Accounting)
        // 前往結單 opens the settlement screen with LM0003 already chosen.
        activity.act("LM0003", "前往結單")
        assertEquals("LM0003 巨大鱷魚", activity.text("tv_settle_boss_name"))
        activity.type("et_settle_amount", "1000")
        activity.tap("btn_calc_settlement")
        // With a 5% fund rate, 1000 gives 50 to the fund and 950 to split; 950 / 4 shares = 237.5,
        // rounded down to 237.
        assertEquals("每份：237（共 4 份）", activity.text("tv_settle_per_share"))
        // 開單王 receives two shares (474) as starter with the bonus share, 小明 one share (237).
        assertTrue(activity.screenText().contains("開單王：474") && activity.screenText().contains("小明：237"))
        // The picker's wallet covers the 1000 sale, so it is deducted from salary rather than
        // collected.
        assertEquals("錢包足夠，直接扣薪分鑽", activity.text("tv_salary_status"))
        activity.tap("btn_confirm_settle")
        assertEquals("settled", status("LM0003"))
        // The deduction shows as a -1000 ledger entry for member m-member.
        assertTrue(all("ledger_entries").any { it.optString("member_id") == "m-member" && it.optInt("amount") == -1000 })
    }

    @Test
    fun settlementFiguresFollowTheRuleWithAndWithoutTheStartersBonusShare() {
        fun part(id: String, status: ParticipantStatus = ParticipantStatus.Confirmed) = SplitParticipant(id, id, 1, status)
        // Three confirmed participants and one pending makeup c; the starter s gets the bonus
        // share.
        val order = SplitOrder("o", "LM9", "王", "劍", "", "s", "s", "a", SplitOrderStatus.ReadyToSettle, 5, null,
            listOf(part("s"), part("a"), part("b"), part("c", ParticipantStatus.MakeupPending)), null)
        // Traced: 5% of 10000 = 500 to the fund, leaving 9500; 3 confirmed shares + 1 bonus = 4;
        // 9500 / 4 = 2375; the starter gets 2 × 2375 = 4750, a plain member 2375.
        val with = settlementPreview(order, 10000, 5, starterBonusShare = true)
        assertEquals(listOf(500, 9500, 4, 2375, 4750, 2375),
            listOf(with.fundAmount, with.distributableAmount, with.totalShares, with.shareAmount, with.starterAmount, with.memberAmount))
        // Without the bonus there are 3 shares: 9500 / 3 = 3166 after rounding down, and the
        // starter gets one share like the others.
        val without = settlementPreview(order, 10000, 5, starterBonusShare = false)
        assertEquals(listOf(3, 3166, 3166), listOf(without.totalShares, without.shareAmount, without.starterAmount))
        // 999 × 5% = 49.95 goes to the fund as 49, leaving 950; 950 / 4 = 237, so 950 − 4 × 237 =
        // 2 stays unpaid.
        val uneven = settlementPreview(order, 999, 5, starterBonusShare = true)
        assertEquals(listOf(49, 950, 237), listOf(uneven.fundAmount, uneven.distributableAmount, uneven.shareAmount))
    }

    @Test
    fun salaryCheckChoosesCollectingWhenThePickersWalletFallsShort() {
        val picker = MemberProfile("m", "小明", null, null, "", listOf(MemberRole.Member), MemberStatus.Active, 3000, 500, null)
        // The boundary sits at 2500, that is 3000 less 500: a sale equal to it is paid from
        // salary, one more or a missing picker switches to collecting.
        assertEquals(listOf(false, true, true), listOf(salaryCollecting(picker, 2500), salaryCollecting(picker, 2501), salaryCollecting(null, 1)))
        val activity = unlocked().go(AppSection.Settlement)
        assertEquals("LM0003 巨大鱷魚", activity.text("tv_settle_boss_name"))
        activity.type("et_settle_amount", "5000")
        // 5000 is more than the picker can pay, so confirming moves LM0003 to waiting_listing and
        // no ledger entry refers to the order o-ready.
        activity.tap("btn_confirm_settle")
        assertEquals("waiting_listing", status("LM0003"))
        assertFalse(all("ledger_entries").any { it.optString("related_order_id") == "o-ready" })
    }

    @Test
    fun eachOrderStatusOffersItsActions() {
        // associateWith covers every status, so each one gets a list, empty when it offers no
        // action.
        val offered = SplitOrderStatus.entries.associateWith { status -> orderActions(status).map { it.label } }
        assertEquals(listOf("結束補登", "作廢"), offered[SplitOrderStatus.MakeupOpen])
        assertEquals(listOf("標記可結單", "退回補登", "作廢"), offered[SplitOrderStatus.MakeupClosed])
        assertEquals(listOf("前往結單", "退回補登", "作廢"), offered[SplitOrderStatus.ReadyToSettle])
        assertEquals(listOf("上架收鑽"), offered[SplitOrderStatus.WaitingListing])
        assertEquals(listOf("確認收鑽"), offered[SplitOrderStatus.WaitingCollection])
        listOf(SplitOrderStatus.Draft, SplitOrderStatus.Settled, SplitOrderStatus.Voided).forEach { assertTrue(offered[it]!!.isEmpty()) }
    }

    @Test
    fun blankFieldsNonNumbersAndOrdersWithoutParticipantsSendNothing() {
        // Counted before any tap, to show that the refused submissions stored no order.
        val count = all("orders").size
        val activity = unlocked().go(AppSection.Orders)
        // With everything blank the boss name field is flagged; once both names are typed, the
        // missing participant is flagged next.
        activity.tap("btn_submit_order")
        assertNotNull((activity.find("et_boss_name") as EditText).error)
        activity.type("et_boss_name", "克特")
        activity.type("et_item_name", "克特之盾")
        activity.tap("btn_submit_order")
        assertNotNull((activity.find("et_add_participant") as EditText).error)
        assertEquals(count, all("orders").size)
        activity.tap(AppSection.Settlement.label)
        // A non-number and zero are both refused on the field, and LM0003 stays ready to settle.
        listOf("abc", "0").forEach { amount ->
            activity.type("et_settle_amount", amount)
            activity.tap("btn_confirm_settle")
            assertNotNull((activity.find("et_settle_amount") as EditText).error)
        }
        assertEquals("ready_to_settle", status("LM0003"))
        activity.tap(AppSection.Accounting.label)
        activity.tap("card_accounting_fund")
        // A non-numeric fund amount keeps the dialog open and adds no fund entry, so the two
        // entries already there remain.
        activity.fill(0, "五百")
        activity.fill(1, "備註")
        activity.tap("確定")
        assertTrue(openDialog()!!.isShowing)
        assertEquals(2, all("fund_ledger_entries").size)
    }
}
