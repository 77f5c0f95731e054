/*
 * Holds lesson-selection state in a lazily created, synchronized singleton. It keeps the chosen
 * CourseItem, which only selectLesson can set, along with selection flags and a reactive list of
 * item states whose zero counts drive hasUnselectedItem.
 */
package com.baidu.media

import com.tencent.kuikly.core.base.BaseObject
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observableList

class LessonSelectState : BaseObject() {
    var selectedLesson: CourseItem? = null
        private set
    var courseName: String = ""
    var multiSelect: Boolean = false
    var selectedItemId = ""//选中 itemId
    var selectAll : Boolean = false
    val mLessonItemSelectDataList: ObservableList<ItemState> by observableList<ItemState>()

    //是否有没有勾选的课程
    val hasUnselectedItem: Boolean
        get() {
            // True once any item has count 0, and an empty list yields false.
            var hasUnselected = false
            for (item in mLessonItemSelectDataList) {
                if (item.count == 0) {
                    hasUnselected = true
                    break
                }
            }
            return hasUnselected
        }

    var title: String = ""
    var showDivider: Boolean = true

    fun selectLesson(t: CourseItem) {
        selectedLesson = t
    }

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LessonSelectState() }
    }
}
