package com.baidu.media

/**
 * 启动与停止接口
 */
interface Startable {
    /** 启动 */
    fun start()
    /** 停止 */
    fun stop()
}
