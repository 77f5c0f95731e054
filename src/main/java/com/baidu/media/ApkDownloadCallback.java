/*
 * Receives download events for one update apk and drives the update dialog from them. Progress
 * moves the bar and the percent label. An error shows a toast and switches the button to its retry
 * state. Success switches the button to its install state and clears the stored install record. It
 * then either installs at once or, when the item carries an md5, first hands the file to
 * ApkUpdater.verifyMd5 with a Md5VerifyListener that finishes the flow.
 */
package com.baidu.media;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.homework.activity.live.update.ApkInstallInfo;
import com.baidu.homework.activity.live.update.AppUpdateStoreItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

/**
 * 下载回调
 */
public class ApkDownloadCallback implements DownloadCallback4 {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ProgressBar progressBar;
    final TextView progressText;
    final Button button;
    final AppUpdateStoreItem item;
    /**
     * Target of the download and the file that is later verified and installed;
     * ApkUpdater.showUpdateDialog derives its name from the update URL.
     */
    final File apkFile;
    final Activity activity;
    final Dialog dialog;

    ApkDownloadCallback(ProgressBar progressBar, TextView progressText, Button button, AppUpdateStoreItem item, File apkFile, Activity activity, Dialog dialog) {
        this.progressBar = progressBar;
        this.progressText = progressText;
        this.button = button;
        this.item = item;
        this.apkFile = apkFile;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess() {
        // When a Robust patch is set and covers this method, the patched body runs and the rest is
        // skipped; the other methods here open with the same guard.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3614, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // State 1 shows the install button, and the click handler reads this state from the tag.
        // The stored install record is then cleared, so installApk counts attempts on this fresh
        // download from 1.
        ApkUpdater.updateButtonState(1, button, progressBar, progressText, item.needUpdate);
        ApkUpdater.logger.e("onSuccess", "下载完成： item.packMd5=" + item.packMd5);
        // 清除本地安装记录
        ApkInstallInfo.store(null);
        // 走md5验证流程
        if (!TextUtils.isEmpty(item.packMd5)) {// 未校验通过需要进行校验
            // Disabled until the md5 check reports back; Md5VerifyListener re-enables it, so an
            // install tap cannot run alongside the check.
            button.setEnabled(false);
            // 触发一次md5校验
            ApkUpdater.verifyMd5(apkFile, item.packMd5, new Md5VerifyListener(this));
        } else {
            // 开始安装流程，安装时机1-下载成功
            StatsReporter.logStatEventWithParams("ATJ_023", "", "", "", "", StatsReporter.popParam, ApkUpdater.showPos + "", "updateType", item.needUpdate + "", "handleType", "0");
            // Without an md5 there is nothing to verify, so installation starts straight away.
            ApkUpdater.installApk(dialog, apkFile, activity, item);
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onProgress(int progress) {
        if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 3613, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        progressBar.setProgress(progress);
        // The value is shown as given, e.g. 42 becomes "42%".
        progressText.setText(progress + "%");
        ApkUpdater.logger.w("downloadApkAndInstall", "下载回调 progress=" + progress);
    }

    @Override
    public void onError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3615, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ToastUtils.showTextToastLayout(activity.getString(R.string.update_failed));
        // State 3 shows the retry button; ApkUpdater counts those taps and gives up to the manual
        // dialog on the third.
        ApkUpdater.updateButtonState(3, button, progressBar, progressText, item.needUpdate);
    }
}
