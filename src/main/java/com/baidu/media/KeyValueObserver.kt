/*
 * Watches one entry under the provider's key_value path and, on each change notification, delivers
 * that entry's current value to a KeyValueCallback. onChange hands dispatchSticky to
 * SuperviseProviderHelper's shared executor. dispatchSticky calls queryKeyValue and posts
 * invokeCallback to the handler given at construction. doRegisterKeyValueObserver supplies a
 * main-looper handler, so the callback runs on the main thread.
 */
package com.baidu.media

import android.content.Context
import android.database.ContentObserver
import android.os.Handler

class KeyValueObserver(
    private val handler: Handler,
    private val key: String,
    private val context: Context,
    private val keyValueCallback: KeyValueCallback
) : ContentObserver(handler) {

    override fun onChange(selfChange: Boolean) {
        LogHelper2.log(
            "SuperviseProvider",
            "register onChange://com.syronix.iot.pad.supervise/key_value/$key"
        )
        // re-read the value in the background and deliver it on the handler
        SuperviseProviderHelper.executor.submit {
            dispatchSticky(context, key, handler, keyValueCallback)
        }
        super.onChange(selfChange)
    }

    companion object {
        private fun dispatchSticky(
            context: Context,
            key: String,
            handler: Handler,
            keyValueCallback: KeyValueCallback
        ) {
            // A missing cursor or row arrives at the callback as an empty string.
            val value = SuperviseProviderHelper.queryKeyValue(context, key)
            handler.post {
                invokeCallback(keyValueCallback, key, value)
            }
        }

        private fun invokeCallback(
            keyValueCallback: KeyValueCallback,
            key: String,
            value: String
        ) {
            keyValueCallback.onCallback(key, value)
        }
    }
}
