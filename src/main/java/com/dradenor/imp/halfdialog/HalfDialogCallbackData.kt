/*
 * Wraps a single integer result in a value-equal data class.
 */
package com.dradenor.imp.halfdialog

data class HalfDialogCallbackData(
        val result: Int,
)
