/*
 * A task whose run requests the privacy notice for the locally stored current privacy version,
 * then registers a listener that repeats the same request each time the app comes to the
 * foreground. A non-null successful response is serialized with Gson and stored as a string under
 * the latest-privacy-response key. A later successful response replaces the earlier one. Error
 * responses are ignored.
 */
package com.baidu.media

import com.baidu.homework.common.CommonPreference
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.model.v1.PrivacyNotice
import com.dradenor.infra.commoncore.InitApplication

class PrivacyUpdateCheckTask : BaseTask3(tag = "PrivacyUpdateCheckTask") {

    /**
     * Built lazily, so no TaggedLogger exists until the first foreground event logs.
     */
    private val loggerLazy = lazy { TaggedLogger("PrivacyUpdateCheckTask", true) }

    override fun run() {
        fetchPrivacyNotice()
        registerForegroundListener()
    }

    private fun fetchPrivacyNotice() {
        // The stored version is read as a long under the preference key's name and sent with the
        // request.
        val input: PrivacyNotice.Input = PrivacyNotice.Input.buildInput(DebugSwitches.getLong(CommonPreference.KEY_CURRENT_PRIVACY_VERSION.name))
        NetRequestSender.send(InitApplication.getApplication(), input, PrivacyNoticeSuccessListener(), PrivacyNoticeErrorListener())
    }

    private fun registerForegroundListener() {
        /**
         * 应用回到前台，检测隐私协议更新
         */
        ActivityStack.registerAppForegroundListener(object :AppForegroundListener{
            override fun onAppForeground() {
                logger.i("PrivacyUpdateCheckTask", "onAppForeground")

                fetchPrivacyNotice()

            }

            override fun onAppBackground() {
            }

        })
    }

    private val logger:TaggedLogger get() = loggerLazy.value

    private class PrivacyNoticeSuccessListener constructor() : Net.SuccessListener<PrivacyNotice?>() {
        override fun onResponse(response: PrivacyNotice?) {
            saveNotice(response)
        }

        fun saveNotice(response: PrivacyNotice?) {
            // A null body leaves the previously stored response in place.
            if (response == null) {
                return
            }
            DebugSwitches.putString(CommonPreference.KEY_LATEST_PRIVACY_RESPONSE.name, GsonHolder.getGson().toJson(response))
        }
    }

    private class PrivacyNoticeErrorListener constructor() : Net.ErrorListener() {
        /**
         * Failures are dropped, so the last successfully saved response stays in place.
         */
        override fun onErrorResponse(volleyError: NetError) {
        }
    }
}
