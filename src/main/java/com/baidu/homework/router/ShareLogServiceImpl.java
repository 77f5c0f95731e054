/*
 * Shares the app's log files in one step. shareLogToOthers lists the plain files of the log
 * directory and turns each into a content URI. It then opens the system chooser with all of them
 * at once, or shows a toast when there is nothing to share. The method takes the application
 * context itself, so init needs to do nothing first.
 */
package com.baidu.homework.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.utils.Target26AdaptatUtil;
import com.baidu.homework.router.service.ShareLogService;
import com.baidu.media.LogFiles;
import com.baidu.media.ToastUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * The repair tools' log sharing: the files of the app's log directory, handed to the system's share sheet.
 */
@Route(path = "/app/service/shareLog")
public class ShareLogServiceImpl implements ShareLogService {

    @Override
    public void init(Context context) {
    }

    /** The homework app offers its log for sharing. */
    @Override
    public boolean isShowShareLogBtn() {
        // Always true, so the share button is always offered.
        return true;
    }

    @Override
    public void shareLogToOthers() {
        Context context = BaseApplication.getApplication();
        ArrayList<Uri> logs = new ArrayList<>();
        // listFiles returns null when the directory is missing or cannot be read; that case falls
        // through to the "no logs" toast.
        File[] files = new File(LogFiles.getLogDir(context)).listFiles();
        if (files != null) {
            for (File file : files) {
                // Only files at the top level are shared; subdirectories are skipped.
                if (file.isFile()) {
                    logs.add(Target26AdaptatUtil.fileProviderUri(context, file));
                }
            }
        }
        if (logs.isEmpty()) {
            ToastUtils.showShortToast("暂无日志");
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // The wildcard type lets any app that takes files of any kind receive them.
        send.setType("*/*");
        send.putParcelableArrayListExtra(Intent.EXTRA_STREAM, logs);
        // The read grant lets the receiving app open the content URIs.
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(send, "分享日志");
        // The context is the application, not an activity, so the new-task flag is needed;
        // starting an activity from it without the flag throws.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
