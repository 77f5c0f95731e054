/*
 * Contract through which a parsed ReceiveScore is handed on so its score animation can be played.
 */
package com.dradenor.yike.mvp.hx.imc.receivescore

import com.baidu.media.IComponentService

interface IMCReceiveScoreI: IComponentService {
    fun playAnimation(receiveScore: ReceiveScore)
}
