package com.belvirel.lmtinybank

import android.view.View
import com.belvirel.lmtinybank.data.AppSection
import com.belvirel.lmtinybank.databinding.ScreenAccountBinding

fun MainActivity.accountScreen(): View {
    val binding = ScreenAccountBinding.inflate(layoutInflater, main?.contentFrame, false)
    bindTopBar(binding.topBar, AppSection.Account.label)
    binding.tvAccountBalance.text = member.walletBalance.toString()
    return binding.root
}
