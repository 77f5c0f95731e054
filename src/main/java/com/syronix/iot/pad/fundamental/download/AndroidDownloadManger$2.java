/*
 * Receives system download broadcasts and hands them to a DownloadTaskController. A finished
 * download goes to handleDownloadComplete with the broadcast intent, and a click on a download
 * notification opens the Files screen through openDownloadsFolder.
 */
package com.syronix.iot.pad.fundamental.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

//下载广播接收
public class AndroidDownloadManger$2 extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must be set before any broadcast arrives, because both handled actions call through it.
     */
    DownloadTaskController downloadController;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 30863, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                String action = intent.getAction();
                // Any action other than these two is ignored.
                if (action.equals("android.intent.action.DOWNLOAD_COMPLETE")) {
                    this.downloadController.handleDownloadComplete(intent);
                } else if (action.equals("android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED")) {
                    this.downloadController.openDownloadsFolder();
                }

            }
        }
    }
