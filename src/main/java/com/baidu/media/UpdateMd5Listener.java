/*
 * Handles the md5 result when the user taps install on an apk that is already downloaded. A match
 * passes the file to ApkUpdater.installApk. A mismatch deletes the file, puts the button into the
 * downloading state and starts the same download again, without counting it as a retry.
 */
package com.baidu.media;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.homework.activity.live.update.AppUpdateStoreItem;
import com.baidu.homework.activity.live.update.Md5Checker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class UpdateMd5Listener implements Md5Checker.Md5Listener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final Activity activity;
    final View view;
    final Dialog dialog;
    final File apkFile;
    final AppUpdateStoreItem item;
    final Button button;
    final ProgressBar progressBar;
    final TextView progressText;

    UpdateMd5Listener(Activity activity, View view, Dialog dialog, File apkFile, AppUpdateStoreItem item, Button button, ProgressBar progressBar, TextView progressText) {
        this.activity = activity;
        this.view = view;
        this.dialog = dialog;
        this.apkFile = apkFile;
        this.item = item;
        this.button = button;
        this.progressBar = progressBar;
        this.progressText = progressText;
    }

    @Override
    public void onFinish(boolean isNormal) {
        // Nothing happens once the activity is finishing.
        if (PatchProxy.proxy(new Object[]{isNormal ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 3611, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || activity.isFinishing()) {
            return;
        }
        // view is the tapped update button, which the click handler disabled while the check ran.
        view.setEnabled(true);
        if (isNormal) {
            ApkUpdater.installApk(dialog, apkFile, activity, item);
        } else {
            // 删除文件
            try {
                // Deleting the bad file lets the new download write a fresh copy; errors are only
                // printed.
                apkFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // State 2 hides the button and shows progress before the new download begins, the same
            // order as a first download.
            ApkUpdater.updateButtonState(2, button, progressBar, progressText, item.needUpdate);
            ApkUpdater.startDownload(activity, item, dialog, progressBar, progressText, apkFile, button);
        }
    }
}
