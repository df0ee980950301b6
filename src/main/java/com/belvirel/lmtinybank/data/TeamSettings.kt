/*
 * Holds a team's options as an immutable value: the five leading fields have no defaults and must
 * be given, while the BOSS and overlay options fall back to the defaults shown.
 */
package com.belvirel.lmtinybank.data

data class TeamSettings(
    val defaultFundRate: Int,
    val starterBonusShare: Boolean,
    val allowAllMembersToStartOrder: Boolean,
    val makeupWindowMinutes: Int,
    val minimumWithdrawalAmount: Int,
    val bossNotifyMinutes: Int = 10,            // BOSS刷新提醒提前分钟
    val bossVisibleToMembers: Boolean = true,   // 普通成员可见BOSS
    val bossAccountantCanManage: Boolean = true, // 会计可管理BOSS
    val bossAppearGraceMinutes: Int = 5,        // BOSS出现的宽限分钟
    // 拍照时最小化悬浮窗（默认开）
    val overlayMinimizeOnPhoto: Boolean = true
)
