/*
 * Observability detail levels, declared from OFF through MINIMAL and STANDARD to DIAGNOSTIC.
 */
package com.dalvenor.vh.android

enum class GuardVHObservabilityProfile {
    OFF,
    MINIMAL,
    STANDARD,
    DIAGNOSTIC,
}
