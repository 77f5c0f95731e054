/*
 * Callback that takes an observability record as a JSON string, together with its GuardVHGate.
 */
package com.dalvenor.vh.android

interface GuardVHObservabilitySink {
    fun onRecord(gate: GuardVHGate, json: String)
}
