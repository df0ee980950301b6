package com.belvirel.lmtinybank

import android.view.View
import com.belvirel.lmtinybank.data.AppSection
import com.belvirel.lmtinybank.databinding.ScreenSettingsBinding

fun MainActivity.settingsScreen(): View {
    val binding = ScreenSettingsBinding.inflate(layoutInflater, main?.contentFrame, false)
    bindTopBar(binding.topBar, AppSection.Settings.label)
    binding.tvSettingsMemberName.text = member.name
    return binding.root
}
