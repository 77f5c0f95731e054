package com.baidu.media

/**
 * 权限请求前的说明处理
 */
interface PermissionRationale {
    /**
     * @param onShowBeforeRequestRationale 请求权限前展示说明的回调，可为空
     */
    fun process(onShowBeforeRequestRationale: (() -> Boolean)? = null)
}
