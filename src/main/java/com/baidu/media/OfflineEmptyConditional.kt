/*
 * Condition-branch content: a CourseCache view configured by OfflineEmptyBuilder.
 */
package com.baidu.media

import com.tencent.kuikly.core.directives.ConditionView

val OfflineEmptyConditional: (ConditionView) -> Unit = { view ->
    view.CourseCache(OfflineEmptyBuilder)
}
