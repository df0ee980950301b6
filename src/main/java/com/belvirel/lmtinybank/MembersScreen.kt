package com.belvirel.lmtinybank

import android.view.View
import com.belvirel.lmtinybank.data.AppSection
import com.belvirel.lmtinybank.databinding.ScreenMembersBinding

fun MainActivity.membersScreen(): View {
    val binding = ScreenMembersBinding.inflate(layoutInflater, main?.contentFrame, false)
    bindTopBar(binding.topBar, AppSection.Members.label)
    binding.tvTotalMembers.text = state.members.size.toString()
    return binding.root
}
