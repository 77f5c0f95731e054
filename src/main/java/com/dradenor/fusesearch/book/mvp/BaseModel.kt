/*
 * Contract for models whose in-flight requests a presenter can cancel.
 */
package com.dradenor.fusesearch.book.mvp

interface BaseModel {
    /**
     * 取消请求
     */
    fun cancelRequest()
}
