/*
 * Holds one immutable snapshot of the bank's session, team, task counts, record lists and
 * settlement preview, with a factory for a blank starting value.
 */
package com.belvirel.lmtinybank.data

data class TinyBankState(
    val session: SessionState,
    val team: TeamSummary,
    val tasks: TaskSummary,
    val members: List<MemberProfile>,
    val bosses: List<BossEntry>,
    val orders: List<SplitOrder>,
    val ocrParticipants: List<OcrParticipant>,
    val ledger: List<LedgerEntry>,
    val withdrawals: List<WithdrawalRequest>,
    val fundLedger: List<FundLedgerEntry>,
    val auditLogs: List<AuditLogEntry>,
    val settlement: SettlementPreview,
) {
    companion object {
        /**
         * Builds a logged-out starting state with blank strings, zero counts, empty lists and no
         * settlement data; only the team entry carries preset text and fixed settings values.
         */
        fun empty() = TinyBankState(
            session = SessionState("", "", "", emptyList(), false),
            team = TeamSummary("", "OTiny帳務幫手", "", "", "未登入", 0, 0, 0, 0, "free", null, true, 10, TeamSettings(5, true, true, 30, 50)),
            tasks = TaskSummary(0, 0, 0, 0, 0, 0),
            members = emptyList(),
            bosses = emptyList(),
            orders = emptyList(),
            ocrParticipants = emptyList(),
            ledger = emptyList(),
            withdrawals = emptyList(),
            fundLedger = emptyList(),
            auditLogs = emptyList(),
            settlement = SettlementPreview("", "", 0, 0, 0, 0, 0, 0, 0),
        )
    }
}
