/*
 * Runs the parent response handling inside use, so the Closeable body is closed afterwards, even
 * when that handling throws.
 */
package com.dradenor.net.v2

import com.dradenor.net.v2.error.HWCommonErrorHandler

import java.io.Closeable

class AutoClosedCallbackWrapper<T : Closeable>(
    callback: NetCallback<T>,
    errorHandler: HWCommonErrorHandler
) : CallbackWrapper<T>(callback, errorHandler) {

    override fun onResponse(call: Call<T>, response: Response<T>) {
        response.body().use {
            super.onResponse(call, response)
        }
    }
}
