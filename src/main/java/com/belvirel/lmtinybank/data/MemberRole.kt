/*
 * Member roles, each paired with a display label string.
 */
package com.belvirel.lmtinybank.data

enum class MemberRole(val label: String) {
    Admin("管理員"),
    Accountant("會計"),
    Starter("王表紀錄員"),
    Member("成員")
}
