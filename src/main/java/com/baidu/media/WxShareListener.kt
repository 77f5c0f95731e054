/*
 * Acts only on share errors, showing extraMsg as a toast. TextUtils.isEmpty treats null as empty,
 * so a null message shows nothing, and the other callbacks are empty.
 */
package com.baidu.media

import android.text.TextUtils
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.baidu.homework.share.ShareUtils

class WxShareListener : ShareUtils.ShareCallback {
    override fun onStart(channel: ShareUtils.SharePlatform?) {
    }

    override fun onCancel() {
    }

    override fun onSuccess(channel: ShareUtils.SharePlatform?) {
    }

    override fun onError(channel: ShareUtils.SharePlatform?, errorCode: Int, extraMsg: String?) {
        if (!TextUtils.isEmpty(extraMsg)) {
            DialogUtil.showToast(extraMsg)
        }
    }

    override fun onPrepared(channel: ShareUtils.SharePlatform?) {
    }
}
