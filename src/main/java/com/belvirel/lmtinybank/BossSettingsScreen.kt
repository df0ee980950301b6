package com.belvirel.lmtinybank

import android.view.View
import com.belvirel.lmtinybank.data.AppSection
import com.belvirel.lmtinybank.databinding.ScreenBossSettingsBinding

fun MainActivity.bossSettingsScreen(): View {
    val binding = ScreenBossSettingsBinding.inflate(layoutInflater, main?.contentFrame, false)
    bindTopBar(binding.topBar, AppSection.BossSettings.label)

    return binding.root
}
