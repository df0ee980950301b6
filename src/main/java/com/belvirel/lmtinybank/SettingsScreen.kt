/*
 * Builds the settings screen from two sources: the member's custom and game IDs, which are saved
 * to the team backend through write, and three overlay switches whose states live only in this
 * device's preferences. Each switch is given its stored state before its listener is attached, so
 * filling the screen never writes back or starts the service. The enable switch also starts or
 * stops OverlayService with the current login and member name.
 */
package com.belvirel.lmtinybank

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.provider.Settings
import android.view.View
import com.belvirel.lmtinybank.data.AppSection
import com.belvirel.lmtinybank.databinding.ScreenSettingsBinding
import com.belvirel.lmtinybank.overlay.OverlayService

/** This device's own settings (the overlay switches, OCR auto-fill), apart from the team's. */
fun Context.deviceSettings(): SharedPreferences = getSharedPreferences("device_settings", Context.MODE_PRIVATE)

/** The member's identity and the overlay switches. */
fun MainActivity.settingsScreen(): View {
    val binding = ScreenSettingsBinding.inflate(layoutInflater, main?.contentFrame, false)
    bindTopBar(binding.topBar, AppSection.Settings.label)
    val prefs = deviceSettings()
    binding.tvSettingsMemberName.text = member.name
    binding.etSettingsCustomId.setText(member.customId.orEmpty())
    binding.etSettingsGameId.setText(member.gameId.orEmpty())
    binding.btnSaveMemberIdentity.setOnClickListener {
        val customId = binding.etSettingsCustomId.text.toString().trim()
        val gameId = binding.etSettingsGameId.text.toString().trim()
        // The trimmed field values are read when the button is tapped, so any edits made after the
        // screen opened are the ones sent.
        write("已儲存成員資料") { login, actor ->
            repository.updateMemberIdentity(login.teamCode, login.account, login.password, actor, customId, gameId)
        }
    }
    binding.switchOverlayEnabled.isChecked = prefs.getBoolean(OverlayService.KEY_ENABLED, false)
    binding.switchOverlayKeepState.isChecked = prefs.getBoolean(OverlayService.KEY_KEEP_STATE, false)
    // Minimize-on-photo follows the team's overlayMinimizeOnPhoto setting until this device stores
    // its own choice.
    binding.switchOverlayMinimizeOnPhoto.isChecked =
        prefs.getBoolean(OverlayService.KEY_MINIMIZE_ON_PHOTO, state.team.settings.overlayMinimizeOnPhoto)
    binding.switchOverlayEnabled.setOnCheckedChangeListener { button, on ->
        if (on && !Settings.canDrawOverlays(this)) {
            button.isChecked = false
            startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName")))
            return@setOnCheckedChangeListener
        }
        prefs.edit().putBoolean(OverlayService.KEY_ENABLED, on).apply()
        if (on) startService(OverlayService.intent(this, login, member.name)) else stopService(Intent(this, OverlayService::class.java))
    }
    binding.switchOverlayKeepState.setOnCheckedChangeListener { _, on -> prefs.edit().putBoolean(OverlayService.KEY_KEEP_STATE, on).apply() }
    binding.switchOverlayMinimizeOnPhoto.setOnCheckedChangeListener { _, on ->
        prefs.edit().putBoolean(OverlayService.KEY_MINIMIZE_ON_PHOTO, on).apply()
    }
    return binding.root
}
