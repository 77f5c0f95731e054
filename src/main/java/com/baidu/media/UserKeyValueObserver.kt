/*
 * Counterpart of KeyValueObserver for the user_key_value path. Each change notification queues
 * dispatchSticky on SuperviseProviderHelper's executor. dispatchSticky reads the value with
 * queryUserKeyValue and posts invokeCallback to the main-looper handler created by
 * doRegisterUserKeyValueObserver.
 */
package com.baidu.media

import android.content.Context
import android.database.ContentObserver
import android.os.Handler

class UserKeyValueObserver(
	private val handler: Handler,
	private val key: String,
	private val context: Context,
	private val keyValueCallback: KeyValueCallback
) : ContentObserver(handler) {

	override fun onChange(selfChange: Boolean) {
		LogHelper2.log(
			"SuperviseProvider",
			"register onChange://com.syronix.iot.pad.supervise/user_key_value/$key"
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
			// A missing cursor or row is delivered as an empty string.
			val value = SuperviseProviderHelper.queryUserKeyValue(context, key)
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
