/*
 * Declares one operation: loading the complete app state as a TinyBankState.
 */
package com.belvirel.lmtinybank.data

interface BankRepository {
    fun loadState(): TinyBankState
}
