package com.belvirel.lmtinybank

import android.view.View
import com.belvirel.lmtinybank.data.AppSection
import com.belvirel.lmtinybank.databinding.ScreenOrderDraftBinding

fun MainActivity.orderScreen(photo: Boolean): View {
    val binding = ScreenOrderDraftBinding.inflate(layoutInflater, main?.contentFrame, false)
    bindTopBar(binding.topBar, (if (photo) AppSection.PhotoOrder else AppSection.Orders).label)

    return binding.root
}
