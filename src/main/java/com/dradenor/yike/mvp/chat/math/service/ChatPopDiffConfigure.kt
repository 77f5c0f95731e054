/*
 * Implementers override configBgRadius to change the background corner radius; without an override
 * the default applies.
 */
package com.dradenor.yike.mvp.chat.math.service

interface ChatPopDiffConfigure {

    /**
     * 背景圆角，默认 0
     */
    fun configBgRadius(): Int = 0
}
