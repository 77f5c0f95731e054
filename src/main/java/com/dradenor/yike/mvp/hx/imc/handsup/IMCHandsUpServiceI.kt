/*
 * Declares the two hand-raise entry points: a parsed message or a bare uid.
 */
package com.dradenor.yike.mvp.hx.imc.handsup

import com.baidu.media.IService
import com.baidu.homework.common.net.model.v1.IMCHandsUpData

interface IMCHandsUpServiceI : IService {
    fun showHandsUpLottie(data: IMCHandsUpData)
    fun showHandsUpNativeLottie(uid: Long)
}
