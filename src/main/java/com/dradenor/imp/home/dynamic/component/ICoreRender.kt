/*
 * Renders a view from the home exposure data.
 */
package com.dradenor.imp.home.dynamic.component

import com.dradenor.imp.models.HImpInfo

/**
 * home对应曝光数据
 *
 */
interface ICoreRender {

    fun renderView(hImpInfo: HImpInfo)

}
