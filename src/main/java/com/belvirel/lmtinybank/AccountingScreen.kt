/*
 * Builds the accountant's work screen: a fund card, four counters with scroll shortcuts, and
 * sections for orders awaiting settlement, orders in collection, open withdrawals, makeup requests
 * and an audit trail. `orderActions` maps an order status to the actions it allows, and
 * `orderMenu` offers those through `choose`. The chosen action then becomes a repository write, an
 * input form or a jump to the settlement section. `accountingRow` builds every non-order row, and
 * each container still empty at the end gets a placeholder line.
 */
package com.belvirel.lmtinybank

import android.text.InputType
import android.view.View
import android.widget.LinearLayout
import com.belvirel.lmtinybank.data.AppSection
import com.belvirel.lmtinybank.data.ParticipantStatus
import com.belvirel.lmtinybank.data.SplitOrder
import com.belvirel.lmtinybank.data.SplitOrderStatus
import com.belvirel.lmtinybank.data.WithdrawalStatus
import com.belvirel.lmtinybank.databinding.AccountingSectionHeaderBinding
import com.belvirel.lmtinybank.databinding.ItemLedgerRowBinding
import com.belvirel.lmtinybank.databinding.ScreenAccountingBinding

/** What an accountant can do with an order. */
enum class OrderAction(val label: String) {
    /**
     * Every action except OpenInSettlement ends in a repository write; that one only switches
     * sections.
     */
    CloseMakeup("結束補登"),
    MarkReady("標記可結單"),
    OpenInSettlement("前往結單"),
    Return("退回補登"),
    Void("作廢"),
    CreateCollection("上架收鑽"),
    ConfirmCollection("確認收鑽"),
}

/** The actions each order status offers in accounting. */
fun orderActions(status: SplitOrderStatus): List<OrderAction> = when (status) {
    // An order still open for makeup can only be closed for makeup or voided.
    SplitOrderStatus.MakeupOpen -> listOf(OrderAction.CloseMakeup, OrderAction.Void)
    // After makeup closes, the order can move on to ready, be returned to makeup or be voided.
    SplitOrderStatus.MakeupClosed -> listOf(OrderAction.MarkReady, OrderAction.Return, OrderAction.Void)
    SplitOrderStatus.ReadyToSettle -> listOf(OrderAction.OpenInSettlement, OrderAction.Return, OrderAction.Void)
    // Orders in the collection stages each have one next step: create the listing, then confirm
    // what was collected.
    SplitOrderStatus.WaitingListing -> listOf(OrderAction.CreateCollection)
    SplitOrderStatus.WaitingCollection -> listOf(OrderAction.ConfirmCollection)
    // These statuses offer nothing; the section filters below never show them, so `orderMenu` is
    // not opened for them from this screen.
    SplitOrderStatus.Draft, SplitOrderStatus.Settled, SplitOrderStatus.Voided -> emptyList()
}

/**
 * These sets decide which orders land in the settle and collection sections and their counters.
 */
private val settleStatuses = setOf(SplitOrderStatus.MakeupOpen, SplitOrderStatus.MakeupClosed, SplitOrderStatus.ReadyToSettle)
private val collectionStatuses = setOf(SplitOrderStatus.WaitingListing, SplitOrderStatus.WaitingCollection)

/**
 * Reads everything from the current `state` when built; actions only call `write` and never change
 * the views directly.
 */
fun MainActivity.accountingScreen(): View {
    val binding = ScreenAccountingBinding.inflate(layoutInflater, main?.contentFrame, false)
    bindTopBar(binding.topBar, AppSection.Accounting.label)

    // Fund card: balance, last entry; tap: adjust.
    binding.tvStatFund.text = state.team.fundBalance.toString()
    // Shows the first fund entry as the latest one, or a placeholder text when the fund ledger is
    // empty.
    binding.tvStatFundHint.text = state.fundLedger.firstOrNull()
        ?.let { "最近：${it.title} ${signed(it.amount)}（${it.createdAt}）" } ?: "尚無公積金紀錄"
    binding.cardAccountingFund.setOnClickListener {
        // The signed-number input lets a negative amount record spending from the fund, for
        // example -500.
        val amount = input("金額（負數為支出）", InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED)
        val note = input("備註")
        form("調整公積金", listOf(amount, note)) {
            val value = number(amount) ?: return@form false
            // The note is required, so an adjustment cannot be saved without a reason.
            val text = required(note) ?: return@form false
            write("已調整公積金") { login, actor -> repository.adjustFund(login.teamCode, login.account, login.password, actor, value, text) }
            true
        }
    }

    val settle = state.orders.filter { it.status in settleStatuses }
    val collection = state.orders.filter { it.status in collectionStatuses }
    // Only withdrawals awaiting review or awaiting purchase confirmation are listed; completed or
    // rejected ones drop out.
    val withdrawals = state.withdrawals.filter { it.status == WithdrawalStatus.Pending || it.status == WithdrawalStatus.WaitingPurchase }
    // Each pending participant is paired with its order, so one order with two pending members
    // gives two rows and a count of 2.
    val makeups = state.orders.flatMap { order ->
        order.participants.filter { it.status == ParticipantStatus.MakeupPending }.map { order to it }
    }

    // Counts and shortcuts to their sections.
    binding.tvStatSettleCount.text = settle.size.toString()
    binding.tvStatCollectionCount.text = collection.size.toString()
    binding.tvStatWithdrawalCount.text = withdrawals.size.toString()
    binding.tvStatMakeupCount.text = makeups.size.toString()
    // Each shortcut reads the section's `top` when clicked, after layout, and smoothly scrolls
    // there.
    listOf(
        binding.shortcutSettle to binding.sectionSettle, binding.shortcutCollection to binding.sectionCollection,
        binding.shortcutWithdrawal to binding.sectionWithdrawal, binding.shortcutMakeup to binding.sectionMakeup,
    ).forEach { (shortcut, section) -> shortcut.setOnClickListener { binding.accountingScroll.smoothScrollTo(0, section.top) } }

    fun header(header: AccountingSectionHeaderBinding, title: String, count: Int) {
        header.tvSectionTitle.text = title
        header.tvSectionBadge.text = count.toString()
    }
    header(binding.headerSettle, "待結單", settle.size)
    header(binding.headerCollection, "收鑽", collection.size)
    header(binding.headerWithdrawal, "提領", withdrawals.size)
    header(binding.headerMakeup, "補單申請", makeups.size)
    // The audit badge counts fund entries and audit log entries together.
    header(binding.headerAudit, "稽核", state.fundLedger.size + state.auditLogs.size)

    // Settle and collection: each order with the actions its status offers.
    settle.forEach { order -> orderRow(binding.settleListContainer, order, "${order.fundRate}%", order.droppedAt, { orderMenu(order) }) }
    // A null expected amount shows as a blank amount.
    collection.forEach { order ->
        orderRow(binding.collectionListContainer, order, order.collectionExpectedAmount?.toString().orEmpty(), order.droppedAt, { orderMenu(order) })
    }

    // Withdrawals: pending ones are reviewed, approved ones wait for the purchase.
    withdrawals.forEach { w ->
        val pending = w.status == WithdrawalStatus.Pending
        // Joins whichever listing parts exist, for example an item name and 3000, or only one of
        // them.
        val listing = listOfNotNull(w.listingItemName, w.listingAmount?.toString()).joinToString(" ")
        accountingRow(binding.withdrawalListContainer, w.memberName, listOf(w.note, listing).filter(String::isNotBlank).joinToString("・"),
            w.requestedAt, w.amount.toString(), if (pending) "待審核" else "待確認收購", {
                // Pending requests get approve or reject; index 0 is approve, which is passed as
                // `true` to `reviewWithdrawal`.
                if (pending) {
                    choose("提領 ${w.memberName} ${w.amount}", listOf("核准", "駁回")) { index ->
                        write(if (index == 0) "已核准提領" else "已駁回提領") { login, actor ->
                            repository.reviewWithdrawal(login.teamCode, login.account, login.password, actor, w.id, index == 0)
                        }
                    }
                } else {
                    // Approved requests wait for the purchase, so the only option is to confirm
                    // it.
                    choose("提領 ${w.memberName} ${w.amount}", listOf("確認收購")) {
                        write("已確認收購") { login, actor ->
                            repository.confirmWithdrawalPurchase(login.teamCode, login.account, login.password, actor, w.id)
                        }
                    }
                }
            })
    }

    // Makeup requests.
    makeups.forEach { (order, part) ->
        accountingRow(binding.makeupListContainer, "${part.memberName} 申請補登", "${order.orderNo} ${order.bossName}・${order.itemName}",
            order.makeupDeadlineAt.orEmpty(), "", part.status.label, {
                // The review sends the order id and the member id, because one order can have
                // several pending participants.
                choose("補單 ${part.memberName}", listOf("核准", "駁回")) { index ->
                    write(if (index == 0) "已核准補單" else "已駁回補單") { login, actor ->
                        repository.reviewMakeup(login.teamCode, login.account, login.password, actor, order.id, part.memberId, index == 0)
                    }
                }
            })
    }

    // Audit: the fund ledger, then the audit log.
    state.fundLedger.forEach {
        // Fund rows carry a signed amount and the balance after the entry, and have no action
        // button.
        accountingRow(binding.accountingAuditContainer, it.title, "${it.operatorName}・${it.note}", it.createdAt, signed(it.amount), "餘額 ${it.balanceAfter}")
    }
    state.auditLogs.forEach { accountingRow(binding.accountingAuditContainer, it.action, "${it.actorName}・${it.target}", it.createdAt, "", "") }

    listOf(binding.settleListContainer, binding.collectionListContainer, binding.withdrawalListContainer,
        binding.makeupListContainer, binding.accountingAuditContainer).forEach {
        // Runs after all rows are added, so only a section that really is empty gets the
        // placeholder.
        if (it.childCount == 0) it.addView(line("目前沒有項目", R.color.text_muted))
    }
    return binding.root
}

/**
 * Only positive values gain a plus sign: 50 gives "+50", while -20 and 0 stay as they are.
 */
private fun signed(amount: Int) = if (amount > 0) "+$amount" else amount.toString()

/** The order's actions in a list; each goes through its repository call. */
private fun MainActivity.orderMenu(order: SplitOrder) {
    // The list is computed from the status again, so its indexes match the labels offered in
    // `choose`.
    val actions = orderActions(order.status)
    choose("${order.orderNo} ${order.status.label}", actions.map { it.label }) { index ->
        val id = order.id
        when (actions[index]) {
            OrderAction.CloseMakeup -> write("已結束補登") { login, actor ->
                repository.updateOrderStatus(login.teamCode, login.account, login.password, actor, id, SplitOrderStatus.MakeupClosed, "")
            }
            OrderAction.MarkReady -> write("已標記可結單") { login, actor ->
                repository.updateOrderStatus(login.teamCode, login.account, login.password, actor, id, SplitOrderStatus.ReadyToSettle, "")
            }
            OrderAction.OpenInSettlement -> {
                // The order id is stored on the activity before the section switch, so the
                // settlement screen is shown with it already set.
                settlementOrderId = id
                showSection(AppSection.Settlement)
            }
            // Return and Void share a required-reason form; the branch inside picks `returnOrder`
            // or `voidOrder`.
            OrderAction.Return, OrderAction.Void -> {
                val reason = input("原因")
                form("${actions[index].label} ${order.orderNo}", listOf(reason)) {
                    val text = required(reason) ?: return@form false
                    if (actions[index] == OrderAction.Return) {
                        write("已退回補登") { login, actor -> repository.returnOrder(login.teamCode, login.account, login.password, actor, id, text) }
                    } else {
                        write("已作廢") { login, actor -> repository.voidOrder(login.teamCode, login.account, login.password, actor, id, text) }
                    }
                    true
                }
            }
            OrderAction.CreateCollection -> {
                // The item name is prefilled from the order but can be changed before listing.
                val item = input("上架物品", value = order.itemName)
                val listing = input("上架金額", InputType.TYPE_CLASS_NUMBER)
                val expected = input("預計收鑽", InputType.TYPE_CLASS_NUMBER)
                form("上架收鑽 ${order.orderNo}", listOf(item, listing, expected)) {
                    val name = required(item) ?: return@form false
                    val listed = number(listing) ?: return@form false
                    val amount = number(expected) ?: return@form false
                    write("已建立收鑽") { login, actor ->
                        repository.createCollection(login.teamCode, login.account, login.password, actor, id, name, listed, amount)
                    }
                    true
                }
            }
            OrderAction.ConfirmCollection -> {
                // Prefilled with the expected amount; confirming sets the order to Settled and
                // sends the amount actually collected.
                val expected = input("收鑽金額", InputType.TYPE_CLASS_NUMBER, order.collectionExpectedAmount?.toString().orEmpty())
                form("確認收鑽 ${order.orderNo}", listOf(expected)) {
                    val amount = number(expected) ?: return@form false
                    write("已確認收鑽") { login, actor ->
                        repository.updateOrderStatus(login.teamCode, login.account, login.password, actor, id, SplitOrderStatus.Settled, "", amount)
                    }
                    true
                }
            }
        }
    }
}

/** One item_ledger_row in [container]; its button shows only with an [action]. */
fun MainActivity.accountingRow(
    container: LinearLayout, title: String, note: String, time: String, amount: String, status: String,
    action: (() -> Unit)? = null, actionText: String = "操作",
) {
    val row = ItemLedgerRowBinding.inflate(layoutInflater, container, false)
    row.tvLedgerType.text = title
    row.tvLedgerNote.text = note
    row.tvLedgerTime.text = time
    row.tvLedgerAmount.text = amount
    row.tvLedgerStatus.text = status
    row.btnLedgerAction.text = actionText
    // The button shows only when an action is given; the listener is still set, and with a null
    // action it does nothing.
    row.btnLedgerAction.visibility = if (action == null) View.GONE else View.VISIBLE
    row.btnLedgerAction.setOnClickListener { action?.invoke() }
    container.addView(row.root)
}
