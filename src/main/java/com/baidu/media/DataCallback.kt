/*
 * Callback pair delivering loaded data or a possibly null error.
 */
package com.baidu.media

interface DataCallback<T> {
    fun onDataLoaded(data: T)

    fun onError(error: ErrorInfo?)
}
