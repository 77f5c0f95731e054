/*
 * Reports a child's grade change with its current and previous grade.
 */
package com.baidu.media

// 年级变化监听
interface GradeChangeListener {
    fun onGradeChanged(childId: Long?, currentGrade: String?, lastGrade: String?)
}
