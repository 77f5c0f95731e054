/*
 * Inside a condition branch, adds a CourseCache view configured by OfflineEmptyBuilder.
 */
package com.baidu.media

import com.tencent.kuikly.core.directives.ConditionView

internal object OfflineEmptyCondition : (ConditionView) -> Unit {
    override fun invoke(view: ConditionView) {
        view.CourseCache(OfflineEmptyBuilder)
    }
}
