/*
 * Contract with one method, dispose, for objects that can be released.
 */
package com.baidu.media

interface Disposable {
    fun dispose()
}
