/*
 * Holds one string key constant, which Java callers reach through HalfDialogDataKt.
 */
@file:JvmName("HalfDialogDataKt")

package com.dradenor.imp.halfdialog

const val IMP_HALF_DIALOG_CLOSE_TYPE = "impHalfDialogCloseType"
