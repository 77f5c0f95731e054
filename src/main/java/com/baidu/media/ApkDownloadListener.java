/*
 * Reports the progress of one APK download into the update panel and decides what follows when it
 * ends. An error switches the button to its retry state, and progress fills the bar and the
 * percentage text. Success moves to the install state, then either verifies the file's MD5 through
 * ApkVerifyListener or installs at once when the item has no checksum. ApkVerifyListener reads
 * this object's fields, so the file, item, activity and views held here are the ones used after
 * verification.
 */
package com.baidu.media;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.homework.activity.live.update.ApkInstallInfo;
import com.baidu.homework.activity.live.update.AppUpdateStoreItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class ApkDownloadListener implements DownloadCallback4 {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ProgressBar progressBar;
    final TextView statusText;
    final Button actionButton;
    final AppUpdateStoreItem item;
    final File file;
    final Activity activity;
    final ViewGroup group;

    ApkDownloadListener(ProgressBar progressBar, TextView tv_updatePercent, Button updateButton, AppUpdateStoreItem item, File file, Activity activity, ViewGroup group) {
        this.progressBar = progressBar;
        this.statusText = tv_updatePercent;
        this.actionButton = updateButton;
        this.item = item;
        this.file = file;
        this.activity = activity;
        this.group = group;
    }

    @Override
    public void onError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16675, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Status 3 shows the button as retry; taps on it are counted against the retry limit kept
        // in AppUpdateHelper.
        ToastHelper.showToast(activity.getString(2131820773));
        //更新按钮状态
        AppUpdateHelper.updateButtonState(3, actionButton, progressBar, statusText, item.needUpdate);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onProgress(int progress) {
        if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 16673, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        progressBar.setProgress(progress);
        // The value goes unchanged to both the bar and the text, so 45 sets the bar to 45 and
        // shows "45%".
        statusText.setText(progress + "%");
        AppUpdateHelper.logger.warn("downloadApkAndInstall", "下载回调 progress=" + progress);
    }

    @Override
    public void onSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16674, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Status 1 stores the install state in the button tag, so a later tap installs this file
        // without downloading it again.
        AppUpdateHelper.updateButtonState(1, actionButton, progressBar, statusText, item.needUpdate);
        AppUpdateHelper.logger.error("onSuccess", "下载完成： item.packMd5=" + item.packMd5);
        // Dropping the stored install record restarts the per-file install attempt count for this
        // fresh download.
        ApkInstallInfo.store(null);
        if (!TextUtils.isEmpty(item.packMd5)) { //Md5校验开关
            // The button stays disabled until ApkVerifyListener re-enables it, so no install can
            // start during the check.
            actionButton.setEnabled(false);
            AppUpdateHelper.checkApkMd5(file, item.packMd5, new ApkVerifyListener(this));
        } else {
            // handleType 0 is logged for an install started right after a download, whereas the
            // install-button tap logs 1.
            StatsReporter.logStatEventWithParams("ATJ_023", "", "", "", "", StatsReporter.popParam, ""+AppUpdateHelper.showPosition, "updateType", ""+item.needUpdate, "handleType", "0");
            AppUpdateHelper.installApkWithRetry(group, file, activity,item);
        }
    }
}
