/*
 * A function object that builds a new PlayerController2 on every invocation.
 */
package com.syronix.iot.aiteacher.question.fundamental.ui

import com.baidu.media.PlayerController2

private object StateHolderFactory : Function0<PlayerController2> {
    override operator fun invoke(): PlayerController2 {
        return PlayerController2()
    }
}
