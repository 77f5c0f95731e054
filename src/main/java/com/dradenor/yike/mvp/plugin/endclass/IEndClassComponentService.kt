/*
 * Component service contract whose show() displays the end-of-lesson page.
 */
package com.dradenor.yike.mvp.plugin.endclass

import com.baidu.media.IComponentService

interface IEndClassComponentService : IComponentService {
    fun show()
}
