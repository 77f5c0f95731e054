/*
 * Callback contract for the outcome of a share to a ShareChannel: a channel click, success,
 * cancellation, or failure with an error code and message.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;

public interface ShareListener {
    void onShareCancel(ShareChannel shareChannel);

    void onShareChannelClick(ShareChannel shareChannel);

    void onShareFail(ShareChannel shareChannel, int errorCode, String errorMessage);

    void onShareSuccess(ShareChannel shareChannel);

    public enum ShareChannel {
        QQ_FRIEND,
        QQ_CIRCLE,
        WEIXIN_FRIEND,
        WEIXIN_CIRCLE,
        WEIBO,
        QRCODE;

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
