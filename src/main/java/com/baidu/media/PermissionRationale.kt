package com.baidu.media

/**
 * 权限请求前的说明处理
 */
interface PermissionRationale {
    /**
     * @param rationaleAction 请求权限前展示说明的回调，可为空
     */
    fun showRationale(rationaleAction: (() -> Boolean)? = null)
}
