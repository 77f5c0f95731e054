/*
 * A plain holder of Int and String request fields, with data-class equality and copy.
 */
package com.dradenor.imp.halfdialog

data class HalfDialogRequestConfigData(
        val request: Int,
        val psid: Int,
        val activityId: String,
        val cubeSessionId: String,
        val cubeBusinessType: Int,
        val cubePvid: String,
        val prepsid: Int,
        val gradeid: Int,
)
