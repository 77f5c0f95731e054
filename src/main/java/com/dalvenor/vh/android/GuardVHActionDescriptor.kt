/*
 * Immutable value holding only an action identifier string.
 */
package com.dalvenor.vh.android

data class GuardVHActionDescriptor(
    val identifier: String,
)
