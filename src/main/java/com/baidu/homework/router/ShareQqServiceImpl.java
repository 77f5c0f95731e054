/*
 * Bridges a request to send a local file to QQ onto QQShareUtils.shareImgToQQ and turns that
 * helper's complete, error and cancel callbacks into the caller's ShareListener success, fail and
 * cancel events, each tagged QQ_FRIEND. A channel-click event is reported first, and every forward
 * is skipped when the listener is null.
 */
package com.baidu.homework.router;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.common.utils.QQShareUtils;
import com.baidu.homework.router.service.IQqShareUtil;
import com.baidu.media.ShareListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

@Deprecated
@Route(path = "/app/service/qqShare")
public class ShareQqServiceImpl implements IQqShareUtil {
    /**
     * Robust patch redirect read by the method and by its callback; while it stays null, each
     * PatchProxy.proxy check comes back unsupported and the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {}

    @Override
    public void sendFileToQq(final Activity act, final File f, final ShareListener listener) {
        if(PatchProxy.proxy(new Object[]{act, f, listener}, this, changeQuickRedirect, false, 16119, new Class[]{Activity.class, File.class, ShareListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            // Reported before the share is started, so the listener sees the click even when the
            // QQ helper later fails or is cancelled.
            listener.onShareChannelClick(ShareListener.ShareChannel.QQ_FRIEND);
        }
        QQShareUtils.shareImgToQQ(act, f, new QQShareUtils.ShareCallback() {
            @Override
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16120, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (listener != null) {
                    listener.onShareSuccess(ShareListener.ShareChannel.QQ_FRIEND);
                }
            }

            @Override
            public void onError(String msg) {
                if(PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 16121, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (listener != null) {
                    // The helper's error gives only a message, so a fixed -1 is passed as the
                    // error number.
                    listener.onShareFail(ShareListener.ShareChannel.QQ_FRIEND, -1, msg);
                }
            }

            @Override
            public void onCancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16122, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (listener != null) {
                    listener.onShareCancel(ShareListener.ShareChannel.QQ_FRIEND);
                }
            }
        });
    }
}
