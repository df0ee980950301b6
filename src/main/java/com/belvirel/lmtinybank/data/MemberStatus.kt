/*
 * Member account states, each paired with a display label string.
 */
package com.belvirel.lmtinybank.data

enum class MemberStatus(val label: String) {
    Active("啟用"),
    Pending("待審"),
    Rejected("已駁回"),
    Disabled("停用")
}
