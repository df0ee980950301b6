package com.belvirel.lmtinybank

import android.view.View
import com.belvirel.lmtinybank.data.AppSection
import com.belvirel.lmtinybank.databinding.ScreenBankSettingsBinding

fun MainActivity.bankSettingsScreen(): View {
    val binding = ScreenBankSettingsBinding.inflate(layoutInflater, main?.contentFrame, false)
    bindTopBar(binding.topBar, AppSection.BankSettings.label)
    binding.etBankTeamName.setText(state.team.teamName)
    return binding.root
}
