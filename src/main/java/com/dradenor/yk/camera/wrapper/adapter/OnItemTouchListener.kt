/*
 * Callbacks that PhotoAdapter fires after a drag reorder or a thumbnail removal.
 */
package com.dradenor.yk.camera.wrapper.adapter

interface OnItemTouchListener {

    /** 刷新上传缩略图 */
    fun onItemMove()

    /** 删除缩略图 */
    fun onItemDelete(position: Int)
}
