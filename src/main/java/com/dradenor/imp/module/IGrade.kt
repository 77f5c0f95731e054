package com.dradenor.imp.module

/**
 * A grade button of an IMP page; the ModuleManager tells every registered one when the user picks
 * another grade.
 */
interface IGrade {
    fun refreshGradeInfo(gradeStr: String)
}
