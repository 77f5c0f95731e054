/*
 * Finishes a download that carried an md5 once the check on the downloaded apk returns. It
 * re-enables the button that ApkDownloadCallback.onSuccess disabled. A match reports download time
 * and size and then installs; a mismatch deletes the file and falls back to the manual update
 * dialog.
 */
package com.baidu.media;

import com.baidu.homework.activity.live.update.Md5Checker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Md5VerifyListener implements Md5Checker.Md5Listener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ApkDownloadCallback callback;

    Md5VerifyListener(ApkDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFinish(boolean isNormal) {
        // Results that arrive after the activity began finishing are ignored.
        if (PatchProxy.proxy(new Object[]{isNormal ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 3616, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || callback.activity.isFinishing()) {
            return;
        }
        callback.button.setEnabled(true);
        // 开始安装流程，安装时机1-下载成功
        if (isNormal) {
            StatsReporter.logStatEventWithParams("ATJ_023", "", "", "", "", StatsReporter.popParam, ApkUpdater.showPos + "", "updateType", callback.item.needUpdate + "", "handleType", "0");
            // 上报下载耗时
            long length = callback.apkFile.length();
            // downDuration is whole seconds since the download started, from
            // ApkUpdater.getDownloadDuration, and fileLength is the apk size in bytes.
            StatsReporter.logStatEventWithParams("C9D_373", "", "", "", "", StatsReporter.popParam, ApkUpdater.showPos + "", "updateType", callback.item.needUpdate + "", "handleType", "0", "downDuration", ApkUpdater.getDownloadDuration() + "", "fileLength", length + "", "md5", callback.item.packMd5, "zbkvc", "1400");
            ApkUpdater.installApk(callback.dialog, callback.apkFile, callback.activity, callback.item);
        } else {
            // md5 验证失败
            // 删除文件
            try {
                // The mismatched file is removed so the next dialog for this URL does not find and
                // check it again; a failure here is only printed.
                callback.apkFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
            ApkUpdater.logger.e("downloadOver", "下载完成之后检测文件损坏");
            // Reason "2" marks a mismatch after download; unlike UpdateMd5Listener, this path does
            // not start another download.
            ApkUpdater.showManualUpdateDialog(callback.dialog, ApkUpdater.dialogUtil, callback.activity, callback.item.updateUrl, true, callback.item.isForceUpdate(), "2");
        }
    }
}
