/*
 * Immutable session snapshot of team, member identity, roles and an unlocked flag.
 */
package com.belvirel.lmtinybank.data

data class SessionState(
    val teamId: String,
    val memberId: String,
    val memberName: String,
    val roles: List<MemberRole>,
    val unlocked: Boolean
)
