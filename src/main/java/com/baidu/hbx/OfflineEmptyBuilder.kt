/*
 * Styles the given CourseCachePage view with TopBarStyleAttr.
 */
package com.baidu.hbx

import com.baidu.media.CourseCachePage
import com.baidu.media.TopBarStyleAttr

object OfflineEmptyBuilder : (CourseCachePage) -> Unit {
    override fun invoke(offlineEmpty: CourseCachePage) {
        offlineEmpty.attr(TopBarStyleAttr)
    }
}
