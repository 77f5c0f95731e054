/*
 * Subclasses give the target, optional matchers and a parameter match test.
 */
package com.baidu.media

import com.syronix.iot.zybgoto.gotologic.GotoDispatcherParam

/**
 * 跳转定义：目标页面、匹配规则以及是否匹配当前跳转参数
 */
abstract class Goto {
    abstract fun target(): String
    abstract fun matchers(): List<GotoMatcher>?
    abstract fun matches(param: GotoDispatcherParam): Boolean
}
