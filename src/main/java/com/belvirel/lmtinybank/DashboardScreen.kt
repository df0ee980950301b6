package com.belvirel.lmtinybank

import android.view.View
import com.belvirel.lmtinybank.data.AppSection
import com.belvirel.lmtinybank.databinding.ScreenDashboardBinding

fun MainActivity.dashboardScreen(): View {
    val binding = ScreenDashboardBinding.inflate(layoutInflater, main?.contentFrame, false)
    bindTopBar(binding.topBar, AppSection.Dashboard.label)
    binding.tvWalletBalance.text = member.walletBalance.toString()
    binding.tvPendingWithdrawal.text = member.pendingWithdrawal.toString()
    binding.tvMonthlyIncome.text = state.team.monthlyIncome.toString()
    return binding.root
}
