/*
 * Handles the failure of one image in a PictureUploader batch, keeping the image index and the
 * batch context so the failure is still counted toward completion.
 */
package com.baidu.media;

import android.app.Activity;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.ui.list.core.SwitchListViewUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class UploadErrorListener extends Net.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final int index;
    final Activity activity;
    final SwitchListViewUtil util;
    final List list;
    final PictureUploader uploader;

    UploadErrorListener(PictureUploader uploader, int index, Activity activity, SwitchListViewUtil util, List list) {
        this.uploader = uploader;
        this.index = index;
        this.activity = activity;
        this.util = util;
        this.list = list;
    }

    @Override // com.baidu.homework.common.net.Net.ErrorListener
    public void onErrorResponse(NetError error) {
        if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4344, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            // Shows the 1-based position, so index 2 is reported as image 3; the error itself is
            // not read, which lets uploadAll pass null.
            ToastUtils2.showToast("第" + (this.index + 1) + "张图片上传失败,请重新选择图片");
            // The countdown runs on the UI thread even when the failure is reported from the
            // compression worker.
            activity.runOnUiThread(new UiRetryRunnable(this));
        }
    }
}
