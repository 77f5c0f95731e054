/*
 * Outcome of stopping recognition: whether a final transcript exists, and its text.
 */
package com.syrivel.asr.api

data class StopResult(
    val hasFinalResult: Boolean,
    val finalText: String? = null
)
