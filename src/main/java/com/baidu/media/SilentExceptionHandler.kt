/*
 * A NestedScope that declines every exception by returning false from handleException.
 */
package com.baidu.media

class SilentExceptionHandler(parent: ParentJob) : NestedScope(parent) {

    override fun handleException(cause: Throwable): Boolean {
        // 不拦截异常，不需要自己处理
        return false
    }

}
