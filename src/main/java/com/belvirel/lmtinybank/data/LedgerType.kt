/*
 * Enumerates ledger entry categories, each with a fixed display label.
 */
package com.belvirel.lmtinybank.data

enum class LedgerType(val label: String) {
    SplitIncome("分鑽入帳"), SalaryDeduction("扣薪支付"), WithdrawalHold("提領凍結"),
    WithdrawalPaid("提領完成"), TransferIn("轉入"), TransferOut("轉出"),
    FundAdjustment("公積金調整"), Correction("帳務修正")
}
