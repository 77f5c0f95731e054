/*
 * Handles the MD5 result for a package that has just finished downloading, taking the file, item,
 * activity and views from the ApkDownloadListener that created it. A match logs the install event
 * and starts the install. A mismatch deletes the file and falls back to the dialog that offers an
 * app store or a browser.
 */
package com.baidu.media;

import com.baidu.homework.activity.live.update.Md5Checker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ApkVerifyListener implements Md5Checker.Md5Listener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ApkDownloadListener downloadListener;

    ApkVerifyListener(ApkDownloadListener listener){
        downloadListener = listener;
    }
    @Override
    public void onFinish(boolean result) {
        if (PatchProxy.proxy(new Object[]{new Byte(result?(byte)1:(byte)0)}, this, changeQuickRedirect, false, 16676, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // If the screen is finishing, the button stays disabled and nothing else happens.
        if (downloadListener.activity.isFinishing()) {
            return;
        }
        downloadListener.actionButton.setEnabled(true);
        if (result) {
            StatsReporter.logStatEventWithParams("ATJ_023", "", "", "", "", StatsReporter.popParam, ""+AppUpdateHelper.showPosition, "updateType", ""+downloadListener.item.needUpdate, "handleType", "0");
            AppUpdateHelper.installApkWithRetry(downloadListener.group,downloadListener.file, downloadListener.activity,downloadListener.item);
        } else { //安装包异常
            try {
                downloadListener.file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppUpdateHelper.logger.error("downloadOver", "下载完成之后检测文件损坏");
            // Position "2" tags this dialog in its statistics as shown after a download failed the
            // check.
            AppUpdateHelper.showForceUpdateDialog(downloadListener.group,AppUpdateHelper.dialogUtil,downloadListener.activity, downloadListener.item.updateUrl, true, downloadListener.item.isForceUpdate(),"2");
        }
    }
}
