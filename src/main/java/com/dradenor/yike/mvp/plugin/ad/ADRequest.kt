/*
 * Callback contract through which ADPlugin gets its parent view and reports plays.
 */
package com.dradenor.yike.mvp.plugin.ad

import android.view.ViewGroup

interface ADRequest {

    /**
     * 获取父布局
     */
    fun getParentView(): ViewGroup

    /**
     * submit play
     */
    fun played(url: String)
}
