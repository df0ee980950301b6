/*
 * Builds the team settings screen: the default fund rate, the makeup window in minutes, the
 * minimum withdrawal and two team switches, filled from `state.team.settings`. The OCR auto-fill
 * switch is a device preference stored locally, not a team setting. On save, all three numbers
 * must parse first. The device preference is stored right away, and the team settings are copied
 * with the new values and sent through `write`.
 */
package com.belvirel.lmtinybank

import android.view.View
import com.belvirel.lmtinybank.data.AppSection
import com.belvirel.lmtinybank.databinding.ScreenBankSettingsBinding

/** Device preference key of the photo order's OCR auto-fill, kept beside the overlay switches. */
const val KEY_OCR_AUTO_FILL = "ocr_auto_fill"

/** The team's settings: fund rate, makeup window, minimum withdrawal and the switches. */
fun MainActivity.bankSettingsScreen(): View {
    val binding = ScreenBankSettingsBinding.inflate(layoutInflater, main?.contentFrame, false)
    bindTopBar(binding.topBar, AppSection.BankSettings.label)
    val settings = state.team.settings
    binding.etBankTeamName.setText(state.team.teamName)
    binding.etDefaultFundRate.setText(settings.defaultFundRate.toString())
    binding.etMakeupWindow.setText(settings.makeupWindowMinutes.toString())
    binding.etMinWithdrawal.setText(settings.minimumWithdrawalAmount.toString())
    binding.switchStarterBonus.isChecked = settings.starterBonusShare
    binding.switchAllowMemberOrder.isChecked = settings.allowAllMembersToStartOrder
    // Defaults to on when this device has never saved the preference.
    binding.switchOcrAutoFill.isChecked = deviceSettings().getBoolean(KEY_OCR_AUTO_FILL, true)
    binding.btnSaveBankSettings.setOnClickListener {
        val rate = number(binding.etDefaultFundRate)
        val window = number(binding.etMakeupWindow)
        val minimum = number(binding.etMinWithdrawal)
        // Any unparsed number stops the whole save, including the device switch below.
        if (rate == null || window == null || minimum == null) return@setOnClickListener
        // Stored locally before the team write and separately from it, so it stays saved whatever
        // that write returns.
        deviceSettings().edit().putBoolean(KEY_OCR_AUTO_FILL, binding.switchOcrAutoFill.isChecked).apply()
        // `copy` keeps every setting this screen does not edit.
        val changed = settings.copy(
            defaultFundRate = rate,
            makeupWindowMinutes = window,
            minimumWithdrawalAmount = minimum,
            starterBonusShare = binding.switchStarterBonus.isChecked,
            allowAllMembersToStartOrder = binding.switchAllowMemberOrder.isChecked,
        )
        write("已儲存銀行設定") { login, actor ->
            repository.updateTeamSettings(login.teamCode, login.account, login.password, actor, changed)
        }
    }
    return binding.root
}
