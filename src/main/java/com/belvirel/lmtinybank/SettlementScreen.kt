package com.belvirel.lmtinybank

import android.view.View
import com.belvirel.lmtinybank.data.AppSection
import com.belvirel.lmtinybank.databinding.ScreenSettlementBinding

fun MainActivity.settlementScreen(): View {
    val binding = ScreenSettlementBinding.inflate(layoutInflater, main?.contentFrame, false)
    bindTopBar(binding.topBar, AppSection.Settlement.label)

    return binding.root
}
