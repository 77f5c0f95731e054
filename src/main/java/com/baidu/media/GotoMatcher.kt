/*
 * Predicate that decides whether a goto dispatcher parameter matches.
 */
package com.baidu.media

import com.syronix.iot.zybgoto.gotologic.GotoDispatcherParam

interface GotoMatcher {
    fun matches(param: GotoDispatcherParam): Boolean
}
