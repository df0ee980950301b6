/*
 * Participant states, each paired with a display label string.
 */
package com.belvirel.lmtinybank.data

enum class ParticipantStatus(val label: String) {
    Confirmed("已確認"),
    MakeupPending("補單審核中"),
    MakeupRejected("補單駁回")
}
