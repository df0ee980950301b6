/*
 * Builds the admin members screen: counts by status, one row per member whose button offers the
 * actions memberActions allows, and a dialog to add or edit a member. Each action goes through
 * write, which sends the change with the acting member's id, reloads the state and re-renders, so
 * the list rebuilds itself after every change.
 */
package com.belvirel.lmtinybank

import android.app.AlertDialog
import android.view.View
import android.widget.CheckBox
import com.belvirel.lmtinybank.data.AppSection
import com.belvirel.lmtinybank.data.MemberProfile
import com.belvirel.lmtinybank.data.MemberRole
import com.belvirel.lmtinybank.data.MemberStatus
import com.belvirel.lmtinybank.databinding.ItemMemberRowBinding
import com.belvirel.lmtinybank.databinding.ScreenMembersBinding

enum class MemberAction(val label: String) { Approve("核准加入"), Reject("駁回"), Edit("編輯"), ResetPin("重設PIN") }

/** What a member's row offers: a join request is reviewed, a member in the team is edited or its PIN reset. */
fun memberActions(status: MemberStatus): List<MemberAction> = when (status) {
    MemberStatus.Pending -> listOf(MemberAction.Approve, MemberAction.Reject)
    MemberStatus.Active, MemberStatus.Disabled -> listOf(MemberAction.Edit, MemberAction.ResetPin)
    // Rejected members get no actions, and their row button is hidden.
    MemberStatus.Rejected -> emptyList()
}

/** Totals, one row per member with its actions, and adding a member. */
fun MainActivity.membersScreen(): View {
    val binding = ScreenMembersBinding.inflate(layoutInflater, main?.contentFrame, false)
    bindTopBar(binding.topBar, AppSection.Members.label)
    // The total counts every member whatever the status; the next two count only Active and only
    // Pending.
    binding.tvTotalMembers.text = state.members.size.toString()
    binding.tvActiveMembers.text = state.members.count { it.status == MemberStatus.Active }.toString()
    binding.tvPendingMembers.text = state.members.count { it.status == MemberStatus.Pending }.toString()
    binding.btnAddMember.setOnClickListener { memberDialog(null) }
    state.members.forEach { target ->
        val row = ItemMemberRowBinding.inflate(layoutInflater, binding.memberListContainer, false)
        row.tvMemberName.text = listOfNotNull(target.name, target.customId).joinToString(" / ")
        row.tvMemberRoles.text = target.roles.joinToString("/") { it.label }
        row.tvMemberServer.text = listOfNotNull(target.serverName.ifBlank { null }, target.gameId).joinToString("・")
        row.tvMemberBalance.text = target.walletBalance.toString()
        row.tvMemberStatus.text = target.status.label
        val actions = memberActions(target.status)
        // Pending rows relabel the button; other rows keep the layout's text.
        if (target.status == MemberStatus.Pending) row.btnMemberAction.text = "審核"
        row.btnMemberAction.visibility = if (actions.isEmpty()) View.GONE else View.VISIBLE
        row.btnMemberAction.setOnClickListener {
            // choose hands back the index of the picked label, which matches the position in
            // actions.
            choose(target.name, actions.map { it.label }) { memberAction(target, actions[it]) }
        }
        binding.memberListContainer.addView(row.root)
    }
    return binding.root
}

private fun MainActivity.memberAction(target: MemberProfile, action: MemberAction) {
    when (action) {
        // Approval sends an empty reason.
        MemberAction.Approve -> write("已核准 ${target.name}") { login, actor ->
            repository.reviewJoinRequest(login.teamCode, login.account, login.password, actor, target.id, true, "")
        }
        MemberAction.Reject -> {
            val reason = input("駁回原因")
            // Returns true even when the reason is blank, so a rejection needs no reason; the text
            // is read when OK is tapped.
            form("駁回 ${target.name}", listOf(reason)) {
                write("已駁回 ${target.name}") { login, actor ->
                    repository.reviewJoinRequest(login.teamCode, login.account, login.password, actor, target.id, false, reason.text.toString().trim())
                }
                true
            }
        }
        MemberAction.Edit -> memberDialog(target)
        MemberAction.ResetPin -> write("已重設 ${target.name} 的 PIN") { login, actor ->
            val pin = repository.resetMemberPin(login.teamCode, login.account, login.password, actor, target.id).temporaryPin
            // write runs this block on the worker, so the temporary PIN dialog is posted to the UI
            // thread; it can appear before the reload finishes and its toast shows.
            runOnUiThread {
                AlertDialog.Builder(this).setTitle("臨時 PIN").setMessage("${target.name} 的臨時 PIN：$pin")
                    .setPositiveButton("確定", null).show()
            }
        }
    }
}

/** Adds a member ([editing] null) or edits one: name, custom ID, game ID, roles and status. */
private fun MainActivity.memberDialog(editing: MemberProfile?) {
    val name = input("名稱", value = editing?.name.orEmpty())
    val customId = input("自訂 ID", value = editing?.customId.orEmpty())
    val gameId = input("遊戲 ID", value = editing?.gameId.orEmpty())
    val roles = MemberRole.entries.map { role ->
        CheckBox(this).apply {
            text = role.label
            // A new member starts with only the Member role checked.
            isChecked = role in (editing?.roles ?: listOf(MemberRole.Member))
        }
    }
    val disabled = CheckBox(this).apply {
        text = MemberStatus.Disabled.label
        isChecked = editing?.status == MemberStatus.Disabled
    }
    form(if (editing == null) "新增成員" else "編輯 ${editing.name}", listOf(name, customId, gameId) + roles + disabled) {
        val displayName = required(name) ?: return@form false
        // A new member starts from a blank template with an empty id and the team's server name;
        // copy then overrides the edited fields and keeps everything else of an existing member.
        val profile = (editing ?: MemberProfile("", "", null, null, state.team.serverName, emptyList(), MemberStatus.Active, 0, 0, null)).copy(
            name = displayName,
            customId = customId.text.toString().trim().ifEmpty { null },
            gameId = gameId.text.toString().trim().ifEmpty { null },
            roles = MemberRole.entries.filterIndexed { i, _ -> roles[i].isChecked },
            status = if (disabled.isChecked) MemberStatus.Disabled else MemberStatus.Active,
        )
        if (editing == null) {
            write("已新增 $displayName") { login, actor -> repository.addMember(login.teamCode, login.account, login.password, actor, profile) }
        } else {
            write("已更新 $displayName") { login, actor -> repository.updateMemberAdmin(login.teamCode, login.account, login.password, actor, profile) }
        }
        true
    }
}
