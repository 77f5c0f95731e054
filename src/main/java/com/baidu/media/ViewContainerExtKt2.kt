/*
 * Adds a new CourseCachePage child to a ViewContainer, passing init to addChild.
 */
package com.baidu.media

import com.tencent.kuikly.core.base.ViewContainer

internal fun ViewContainer<*, *>.CourseCache(init: CourseCachePage.() -> Unit) {
    addChild(CourseCachePage(), init)
}
