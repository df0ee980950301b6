/*
 * Immutable OCR match of raw text to a member name, with integer confidence and a selection flag.
 */
package com.belvirel.lmtinybank.data

data class OcrParticipant(
    val id: String,
    val memberName: String,
    val rawText: String,
    val confidence: Int,
    val selected: Boolean
)
