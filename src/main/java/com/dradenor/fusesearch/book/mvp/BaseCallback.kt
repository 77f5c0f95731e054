/*
 * Callback contract that delivers either a typed result or a nullable network error.
 */
package com.dradenor.fusesearch.book.mvp

import com.baidu.homework.common.net.NetError

interface BaseCallback<T> {
    fun onSuccess(data: T)
    fun onError(e: NetError?)
}
