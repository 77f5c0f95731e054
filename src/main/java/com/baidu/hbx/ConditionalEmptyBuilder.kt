/*
 * Adds the CourseCache view, configured by OfflineEmptyBuilder, as the content of a condition
 * branch.
 */
package com.baidu.hbx

import com.baidu.media.CourseCache
import com.tencent.kuikly.core.directives.ConditionView

object ConditionalEmptyBuilder : (ConditionView) -> Unit {
    override fun invoke(view: ConditionView) {
        view.CourseCache(OfflineEmptyBuilder)
    }
}
