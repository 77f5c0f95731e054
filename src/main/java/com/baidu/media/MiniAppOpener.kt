package com.baidu.media

/**
 * 通用的拉起小程序接口
 *
 */

interface MiniAppOpener {
    /**
     *
     * 通过parameters参数拉起小程序
     */
    fun openWxApplet(parameters: WxAppletOpenParameters, callback: ResultCallback3)
}
