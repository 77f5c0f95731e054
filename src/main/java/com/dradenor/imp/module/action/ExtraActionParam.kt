/*
 * Holds a dialog type and a grade id, which default to 0 and an empty string.
 */
package com.dradenor.imp.module.action

data class ExtraActionParam constructor(var dialogType: Long = 0, var gradeId: String = "")
