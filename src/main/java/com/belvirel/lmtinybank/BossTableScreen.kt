package com.belvirel.lmtinybank

import android.view.View
import com.belvirel.lmtinybank.data.AppSection
import com.belvirel.lmtinybank.databinding.ScreenBossTableBinding

fun MainActivity.bossTableScreen(): View {
    val binding = ScreenBossTableBinding.inflate(layoutInflater, main?.contentFrame, false)
    bindTopBar(binding.topBar, AppSection.BossTable.label)

    return binding.root
}
