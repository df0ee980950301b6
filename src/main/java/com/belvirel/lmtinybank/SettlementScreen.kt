/*
 * Works out and confirms the settlement of a split order that is ready to settle. settlementScreen
 * picks the order named by settlementOrderId, or else the oldest waiting one, and shows its
 * details. Accounting enters a sale amount and a fund rate, and calculate passes them to
 * settlementPreview and redraws the totals and each confirmed participant's payout. Confirming
 * recalculates and uses salaryCollecting to check whether the picker's available wallet covers the
 * sale. It then sends the preview and that flag to completeSettlement through write.
 */
package com.belvirel.lmtinybank

import android.view.View
import com.belvirel.lmtinybank.data.AppSection
import com.belvirel.lmtinybank.data.MemberProfile
import com.belvirel.lmtinybank.data.ParticipantStatus
import com.belvirel.lmtinybank.data.SettlementPreview
import com.belvirel.lmtinybank.data.SplitOrder
import com.belvirel.lmtinybank.data.SplitOrderStatus
import com.belvirel.lmtinybank.databinding.ScreenSettlementBinding

/** The order that accounting opened in Settlement; when unset (or no longer waiting) the oldest waiting one is used. */
var settlementOrderId: String? = null

/**
 * fund = sale × rate / 100, distributable = sale − fund, total shares = the confirmed participants' shares (+1 for
 * the starter with [starterBonusShare]), per share = distributable / total shares; whole numbers, rounded down.
 */
fun settlementPreview(order: SplitOrder, saleAmount: Int, fundRate: Int, starterBonusShare: Boolean): SettlementPreview {
    val confirmed = order.participants.filter { it.status == ParticipantStatus.Confirmed }
    // The sale is widened to Long so that sale times rate cannot overflow Int before the division.
    // For example, a sale of 10000 at rate 5 gives a fund of 500.
    val fund = (saleAmount.toLong() * fundRate / 100).toInt()
    val distributable = saleAmount - fund
    val bonus = if (starterBonusShare) 1 else 0
    val totalShares = confirmed.sumOf { it.shares } + bonus
    // Integer division rounds down and leaves the remainder unpaid. For example, 9500 over 4
    // shares gives 2375 each, while over 3 shares it gives 3166 each with 2 left over. Zero shares
    // give 0 instead of dividing by zero.
    val share = if (totalShares > 0) distributable / totalShares else 0
    // The starter's payout counts their own confirmed shares plus the bonus share. A starter who
    // did not join therefore still gets one share when the bonus is on.
    val starterShares = confirmed.filter { it.memberId == order.starterMemberId }.sumOf { it.shares } + bonus
    return SettlementPreview(order.id, order.itemName, saleAmount, fund, distributable, share, share * starterShares, share, totalShares)
}

/** The picker pays the sale amount from the wallet; when the available balance does not cover it, the order goes to collection. */
fun salaryCollecting(picker: MemberProfile?, saleAmount: Int): Boolean =
    picker == null || picker.walletBalance - picker.pendingWithdrawal < saleAmount

fun MainActivity.settlementScreen(): View {
    val binding = ScreenSettlementBinding.inflate(layoutInflater, main?.contentFrame, false)
    bindTopBar(binding.topBar, AppSection.Settlement.label)
    val waiting = state.orders.filter { it.status == SplitOrderStatus.ReadyToSettle }
    // An unset or no-longer-waiting settlementOrderId falls back to the smallest createdAt string.
    // An order with no createdAt counts as empty and so is picked first.
    val order = waiting.firstOrNull { it.id == settlementOrderId } ?: waiting.minByOrNull { it.createdAt.orEmpty() }
    // With nothing to settle, both buttons are disabled, the salary card is hidden and no
    // listeners are attached.
    if (order == null) {
        binding.tvSettleBossName.text = "沒有待結單的單據"
        binding.btnCalcSettlement.isEnabled = false
        binding.btnConfirmSettle.isEnabled = false
        binding.salaryCheckCard.visibility = View.GONE
        return binding.root
    }
    val bonus = state.team.settings.starterBonusShare
    // The looter is matched by display name or custom ID, and the first match wins. When nothing
    // matches, picker is null, which salaryCollecting always treats as collecting.
    val picker = state.members.firstOrNull { it.name == order.looterName || it.customId == order.looterName }
    binding.tvSettleBossName.text = "${order.orderNo} ${order.bossName}"
    binding.tvSettleItemName.text = "物品：${order.itemName}"
    binding.tvSettleCreator.text = "開單：${order.starterName}・撿取：${order.looterName.ifBlank { "—" }}"
    binding.tvSettleFundRate.text = "公積金 ${order.fundRate}%"
    binding.etFundRate.setText(order.fundRate.toString())
    binding.tvSalaryTarget.text = "撿取者：${picker?.name ?: order.looterName.ifBlank { "—" }}，可用錢包 " +
        (picker?.let { it.walletBalance - it.pendingWithdrawal } ?: 0)

    /** The figures from the two fields, shown; null (with the field's error) on a non-number or a zero sale. */
    fun calculate(): SettlementPreview? {
        val sale = number(binding.etSettleAmount) ?: return null
        // number has already returned null on a non-number. A zero or negative sale is stopped
        // here with an error on the field.
        if (sale <= 0) {
            binding.etSettleAmount.error = "金額需大於 0"
            return null
        }
        val rate = number(binding.etFundRate) ?: return null
        val preview = settlementPreview(order, sale, rate, bonus)
        binding.tvSettleTotal.text = "售出金額：${preview.saleAmount}"
        binding.tvSettleFund.text = "公積金：${preview.fundAmount}（$rate%）"
        binding.tvSettleDistributable.text = "可分配：${preview.distributableAmount}"
        binding.tvSettlePerShare.text = "每份：${preview.shareAmount}（共 ${preview.totalShares} 份）"
        binding.settlementMembersContainer.removeAllViews()
        order.participants.filter { it.status == ParticipantStatus.Confirmed }.forEach {
            // The starter's line shows starterAmount, which already includes any bonus share.
            // Everyone else gets the per-share amount times their own shares.
            val amount = if (it.memberId == order.starterMemberId) preview.starterAmount else preview.shareAmount * it.shares
            binding.settlementMembersContainer.addView(line("${it.memberName}：$amount"))
        }
        // When the bonus is on but the starter is not a confirmed participant, the bonus payout
        // gets its own line so it still appears in the breakdown.
        if (bonus && order.participants.none { it.memberId == order.starterMemberId && it.status == ParticipantStatus.Confirmed }) {
            binding.settlementMembersContainer.addView(line("${order.starterName}（開單加成）：${preview.starterAmount}"))
        }
        val collecting = salaryCollecting(picker, sale)
        binding.tvSalaryRequired.text = "需扣薪：${preview.saleAmount}"
        binding.tvSalaryStatus.text = if (collecting) "錢包不足，轉為上架收鑽" else "錢包足夠，直接扣薪分鑽"
        binding.tvSalaryStatus.setTextColor(getColor(if (collecting) R.color.status_red else R.color.status_green))
        return preview
    }
    binding.btnCalcSettlement.setOnClickListener { calculate() }
    binding.btnConfirmSettle.setOnClickListener {
        // Recalculating on confirm means the settled figures come from the fields as they are at
        // tap time, even if they changed after the last Calculate tap.
        val preview = calculate() ?: return@setOnClickListener
        val collecting = salaryCollecting(picker, preview.saleAmount)
        write(if (collecting) "已轉為上架收鑽" else "已結單") { login, actor ->
            repository.completeSettlement(login.teamCode, login.account, login.password, actor, order.id, preview, collecting)
            // The selection is cleared inside the write block, so the next visit falls back to the
            // oldest waiting order.
            settlementOrderId = null
        }
    }
    return binding.root
}
