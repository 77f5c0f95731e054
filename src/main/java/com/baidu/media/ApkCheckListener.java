/*
 * Handles the MD5 check result when the user taps install on a package that was downloaded
 * earlier. A match hands the file to AppUpdateHelper's install path. A mismatch deletes the file,
 * switches the panel to its progress state and downloads again into the same file. The views, file
 * and item all come from the click handler that starts the check.
 */
package com.baidu.media;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.homework.activity.live.update.AppUpdateStoreItem;
import com.baidu.homework.activity.live.update.Md5Checker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class ApkCheckListener implements Md5Checker.Md5Listener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final View clickedView;
    final Activity activity;
    final ViewGroup group;
    final File file;
    final AppUpdateStoreItem item;
    final Button actionButton;
    final ProgressBar progressBar;
    final TextView statusText;

            ApkCheckListener(Activity activity, View clickedView, ViewGroup group, File file, AppUpdateStoreItem item, Button actionButton, ProgressBar progressBar, TextView statusText) {
        this.activity = activity;
        this.clickedView = clickedView;
        this.group = group;
        this.file = file;
        this.item = item;
        this.actionButton = actionButton;
        this.progressBar = progressBar;
        this.statusText = statusText;
    }

    @Override
    public void onFinish(boolean result) {
        // When a patch registered through PatchProxy reports that it handled this call, the body
        // below is skipped.
        if (PatchProxy.proxy(new Object[]{new Byte(result?(byte)1:(byte)0)}, this, changeQuickRedirect, false, 16669, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The check reports back later, so the screen may already be closing; then nothing is
        // touched and the button stays disabled.
        if (activity.isFinishing()) {
            return;
        }
        // Re-enables the button that the click handler disabled before it started the check.
        clickedView.setEnabled(true);
        if (result) {
            AppUpdateHelper.installApkWithRetry(group,file, activity,item);
        } else { //安装包异常
            try {
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Status 2 hides the button and shows only the progress views, so no second tap can
            // start another download while this one runs.
            AppUpdateHelper.updateButtonState(2, actionButton, progressBar, statusText, item.needUpdate);
            AppUpdateHelper.startDownload(activity, item, group, progressBar, statusText, file, actionButton);
        }
    }
}
