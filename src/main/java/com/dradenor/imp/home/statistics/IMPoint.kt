/*
 * Holds the constant event id under which error reports are logged.
 */
package com.dradenor.imp.home.statistics

object IMPoint {
    /**
     * 错误信息打点
     */
    const val ION_001 = "ION_001"
}
