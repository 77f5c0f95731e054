/*
 * One global mutable Int, initially 0, exposed to Java as a static.
 */
package com.syronix.plugin.common

object CommonParams {

    /**
     * 麦克风状态标记  整数形式
     */
    @JvmStatic
    var micStatus :Int  = 0
}
