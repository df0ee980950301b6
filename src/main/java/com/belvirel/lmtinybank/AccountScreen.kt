/*
 * Builds the member's account screen: wallet balance, the amount frozen by pending withdrawals,
 * total split income, a withdrawal form and one row per ledger entry. The spendable amount is the
 * wallet balance minus the pending withdrawal, and it drives both the live preview and the submit
 * check. A transfer dialog offers only other active members and resolves the typed target against
 * that same list. Every change is sent through `write` with the login's team code, account,
 * password and the actor, so this screen never edits `state` itself.
 */
package com.belvirel.lmtinybank

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import com.belvirel.lmtinybank.data.AppSection
import com.belvirel.lmtinybank.data.LedgerType
import com.belvirel.lmtinybank.data.MemberStatus
import com.belvirel.lmtinybank.databinding.ItemLedgerRowBinding
import com.belvirel.lmtinybank.databinding.ScreenAccountBinding

/**
 * Maps stored ledger status codes to the labels shown in each row; a code not listed here is shown
 * as it is (see the row status below).
 */
private val ledgerStatusLabels = mapOf("posted" to "已入帳", "frozen" to "凍結中", "paid" to "已支付", "released" to "已解凍")

/** Balance, the member's ledger, a withdrawal request and a transfer to another member. */
fun MainActivity.accountScreen(): View {
    val binding = ScreenAccountBinding.inflate(layoutInflater, main?.contentFrame, false)
    bindTopBar(binding.topBar, AppSection.Account.label)
    // Keeps only this member's entries, in the order `state.ledger` holds them.
    val ledger = state.ledger.filter { it.memberId == member.id }
    // For example, a wallet of 1000 with 300 pending leaves 700; the hint, the preview and the
    // upper submit limit all use this figure.
    val available = member.walletBalance - member.pendingWithdrawal
    val minimum = state.team.settings.minimumWithdrawalAmount
    binding.tvAccountBalance.text = member.walletBalance.toString()
    binding.tvFrozenAmount.text = member.pendingWithdrawal.toString()
    // Only SplitIncome entries count, so entries of 200 and 150 of that type show 350 and
    // transfers or withdrawals are left out.
    binding.tvTotalIncome.text = ledger.filter { it.type == LedgerType.SplitIncome }.sumOf { it.amount }.toString()
    binding.tvMinWithdrawalHint.text = "最低提領 $minimum，可提領 $available"
    binding.tvPreWithdrawalBalance.text = "提領前 $available"
    fun showAfter() {
        // Blank or non-numeric input counts as 0, so the preview then equals the available amount;
        // typing 250 with 700 available shows 450.
        val amount = binding.etWithdrawalAmount.text.toString().trim().toIntOrNull() ?: 0
        binding.tvPostWithdrawalBalance.text = "提領後 ${available - amount}"
    }
    // Called once here so the preview is filled before the first keystroke.
    showAfter()
    binding.etWithdrawalAmount.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(s: Editable?) = showAfter()
    })
    binding.btnSubmitWithdrawal.setOnClickListener {
        val field = binding.etWithdrawalAmount
        // A null from `number` ends the click without any check or write.
        val amount = number(field) ?: return@setOnClickListener
        // The minimum is checked first, and both bounds are inclusive: with a minimum of 100 and
        // 700 available, 50 and 800 are rejected while 100 and 700 are sent.
        when {
            amount < minimum -> field.error = "低於最低提領 $minimum"
            amount > available -> field.error = "超過可提領餘額 $available"
            else -> write("已送出提領申請") { login, actor ->
                repository.requestWithdrawal(login.teamCode, login.account, login.password, actor, amount, "", "", 0)
            }
        }
    }
    binding.btnMemberTransfer.setOnClickListener { transferDialog() }
    // Rows are appended in ledger order; unlike the accounting lists, an empty ledger gets no
    // placeholder line.
    ledger.forEach { entry ->
        val row = ItemLedgerRowBinding.inflate(layoutInflater, binding.ledgerListContainer, false)
        row.tvLedgerType.text = entry.type.label
        // Blank parts are dropped, so a missing subtitle leaves just the title without a
        // separator.
        row.tvLedgerNote.text = listOf(entry.title, entry.subtitle).filter(String::isNotBlank).joinToString("・")
        row.tvLedgerTime.text = entry.createdAt
        row.tvLedgerAmount.text = entry.amount.toString()
        // Zero counts as positive; only amounts below 0 take the negative colour.
        row.tvLedgerAmount.setTextColor(getColor(if (entry.amount < 0) R.color.amount_negative else R.color.amount_positive))
        row.tvLedgerStatus.text = ledgerStatusLabels[entry.status] ?: entry.status
        // Members get no action on their own ledger rows.
        row.btnLedgerAction.visibility = View.GONE
        binding.ledgerListContainer.addView(row.root)
    }
    return binding.root
}

/**
 * Opens the transfer form; the target must match a member in the candidate list built here.
 */
private fun MainActivity.transferDialog() {
    // The candidate list excludes the current member and anyone not Active, so a typed name of
    // either kind fails the lookup below.
    val others = state.members.filter { it.status == MemberStatus.Active && it.id != member.id }
    val to = AutoCompleteTextView(this).apply {
        hint = "轉給成員（名稱或自訂 ID）"
        // Suggestions appear after one typed character.
        threshold = 1
        setAdapter(ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, others.map { it.name }))
    }
    val amountField = input("金額", InputType.TYPE_CLASS_NUMBER)
    val note = input("備註")
    form("成員轉帳", listOf(to, amountField, note)) {
        val name = required(to) ?: return@form false
        val target = others.named(name)
        // An unmatched target sets an error and returns false instead of writing; returning true
        // follows only a started write.
        if (target == null) {
            to.error = "找不到成員"
            return@form false
        }
        val amount = number(amountField) ?: return@form false
        write("已轉帳 $amount 給 ${target.name}") { login, actor ->
            repository.transferMemberBalance(login.teamCode, login.account, login.password, actor, target.id, amount, note.text.toString().trim())
        }
        true
    }
}
