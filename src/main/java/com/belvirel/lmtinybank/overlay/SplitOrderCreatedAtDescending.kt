/*
 * Sorts split orders newest first by comparing their createdAt strings as text, in reverse.
 */
package com.belvirel.lmtinybank.overlay

import com.belvirel.lmtinybank.data.SplitOrder

class SplitOrderCreatedAtDescending : Comparator<SplitOrder> {
    /**
     * Passing second before first reverses the order, and a null createdAt becomes empty text, so
     * it sorts last.
     */
    override fun compare(first: SplitOrder, second: SplitOrder): Int =
        compareValues(second.createdAt ?: "", first.createdAt ?: "")
}
