/*
 * A Serializable value holding a url, a height and two Int-coded flags.
 */
package com.dradenor.imp.halfdialog

import java.io.Serializable

data class HalfDialogData(
        val url: String,
        val isShowCloseBtn: Int,
        val height: Double,
        val isMask: Int,
) : Serializable
