/*
 * Says whether a model can be used and, if not, gives a code and reason.
 */
package com.syrivel.asr.api

data class AvailabilityResult(
    val available: Boolean,
    val errorCode: String? = null,
    val reason: String? = null
)
