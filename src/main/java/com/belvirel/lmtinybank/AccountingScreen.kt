package com.belvirel.lmtinybank

import android.view.View
import com.belvirel.lmtinybank.data.AppSection
import com.belvirel.lmtinybank.databinding.ScreenAccountingBinding

fun MainActivity.accountingScreen(): View {
    val binding = ScreenAccountingBinding.inflate(layoutInflater, main?.contentFrame, false)
    bindTopBar(binding.topBar, AppSection.Accounting.label)
    binding.tvStatFund.text = state.team.fundBalance.toString()
    return binding.root
}
