/*
 * Declares showBox, letting other components open the completion box.
 */
package com.dradenor.yike.mvp.plugin.box

import com.baidu.media.IComponentService

interface IBoxComponentService : IComponentService {
    fun showBox()
}
