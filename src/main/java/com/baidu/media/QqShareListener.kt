/*
 * Acts only on errors: a non-empty extraMsg is shown as a toast, and all other share callbacks do
 * nothing.
 */
package com.baidu.media

import android.text.TextUtils
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.baidu.homework.share.ShareUtils

class QqShareListener : ShareUtils.ShareCallback {
    override fun onCancel() {
    }

    override fun onError(channel: ShareUtils.SharePlatform, errorCode: Int, extraMsg: String) {
        if (!TextUtils.isEmpty(extraMsg)) {
            DialogUtil.showToast(extraMsg)
        }
    }

    override fun onPrepared(channel: ShareUtils.SharePlatform) {
    }

    override fun onStart(channel: ShareUtils.SharePlatform) {
    }

    override fun onSuccess(channel: ShareUtils.SharePlatform) {
    }
}
